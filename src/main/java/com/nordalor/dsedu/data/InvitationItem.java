/*
 * Read-only pair of a nick name and a creation time; the time defaults to 0.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class InvitationItem implements Serializable {

    private String nickPayName;
    private long createTime;

    public String getNickPayName() {
        return nickPayName;
    }

    public long getCreateTime() {
        return createTime;
    }
}
