package com.nordalor.dsedu.data;

import java.io.Serializable;

/**
 * Read-only serializable sign-up record for an activity. It holds an int state, a float money
 * amount, name and real name, phone, type, a sign-up time and a head portrait.
 */
public class UserActivityItem implements Serializable {

    private int state;
    private float money;
    private String name;
    private String realName;
    private String tel;
    private String type;
    /**
     * signUpTime is a String, unlike the long time fields of the other items, so it cannot be
     * compared as a number without parsing.
     */
    private String signUpTime;
    private String kangarooId;
    private String headPortrait;

    public int getState() {
        return state;
    }

    public float getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public String getSignUpTime() {
        return signUpTime;
    }

    public String getKangarooId() {
        return kangarooId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
