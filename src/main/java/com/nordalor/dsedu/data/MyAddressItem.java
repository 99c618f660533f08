/*
 * Holds one address entry as read-only serializable data: an ifSelect flag, an int type, the full
 * address text and its separate province, city and area parts, each reachable only through a
 * getter.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class MyAddressItem implements Serializable {

    private int ifSelect;
    private int type;
    private String address;
    private String province;
    private String city;
    private String area;

    public int getIfSelect() {
        return ifSelect;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
