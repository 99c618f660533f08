/*
 * Wraps a single id read from the data; it defaults to 0.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class CouponExchangeItem implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
