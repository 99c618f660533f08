/*
 * Holds a Serializable address record. phone and nickName are fixed by the constructor, while the
 * region parts and the street address start as null and are filled through their setters.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class AddressItem implements Serializable {

    private String phone;
    private String nickName;
    private String province;
    private String city;
    private String area;
    private String address;

    /**
     * Only these two values can be given here. An item built as new AddressItem(phone, name)
     * returns null from getProvince, getCity, getArea and getAddress until the matching setter
     * runs.
     */
    public AddressItem(String phone, String nickName) {
        this.phone = phone;
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
