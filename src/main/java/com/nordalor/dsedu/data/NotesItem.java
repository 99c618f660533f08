/*
 * Read-only serializable note entry that carries the writer's head icon and nick name, a long
 * creation time and the remark text, each exposed only through a getter.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class NotesItem implements Serializable {

    private String headIcon;
    private String nickName;
    private long createTime;
    private String remark;

    public String getHeadIcon() {
        return headIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }
}
