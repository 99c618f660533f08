/*
 * Read-only pair of head icon and nick name; both stay null unless deserialization fills them.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class CampOrderInfoItem implements Serializable {

    private String headIcon;
    private String nickName;

    public String getHeadIcon() {
        return headIcon;
    }

    public String getNickName() {
        return nickName;
    }
}
