/*
 * Read-only coupon with name, state, introduction, image, owner, two time fields, a validity
 * length in days and a deduction amount.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class CouponItem implements Serializable {

    private int id;
    private String name;
    private int state;
    private String introduce;
    private String img;
    /**
     * projectId is a String here, unlike the int projectId in other beans, so it cannot be
     * compared with those without parsing.
     */
    private String projectId;
    private int userId;
    private String acceptName;
    private long getTime;
    private long recGetTime;
    private int effectDays;
    /**
     * deductMoney is a float; getTime and recGetTime are longs that default to 0.
     */
    private float deductMoney;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getImg() {
        return img;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getUserId() {
        return userId;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public long getGetTime() {
        return getTime;
    }

    public long getRecGetTime() {
        return recGetTime;
    }

    public int getEffectDays() {
        return effectDays;
    }

    public float getDeductMoney() {
        return deductMoney;
    }
}
