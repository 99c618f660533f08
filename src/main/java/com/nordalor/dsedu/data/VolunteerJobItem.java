/*
 * Holds a serializable, selectable job option with a nested coupon. Only select is mutable, so a
 * list can keep the user's choice on the item itself.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class VolunteerJobItem implements Serializable {

    private boolean select;
    private CouponsDTO coupons;
    private int id;
    private String name;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public CouponsDTO getCoupons() {
        return coupons;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static class CouponsDTO implements Serializable {

        /**
         * A float amount, so values such as 0.1 are not exact and a sum of many can drift.
         */
        private float deductMoney;
        private String name;

        public float getDeductMoney() {
            return deductMoney;
        }

        public String getName() {
            return name;
        }
    }
}
