package com.nordalor.dsedu.data;

import java.io.Serializable;

/**
 * The user shown on one row of the volunteer ranking (VolunteerRankItem.frontUser).
 */
public class VolunteerFrontUserBean implements Serializable {

    private String headIcon;
    private String nickName;

    public String getHeadIcon() {
        return headIcon;
    }

    public String getNickName() {
        return nickName;
    }
}
