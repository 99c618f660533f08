/*
 * Read-only serializable school remark that holds an image URL, an int total of times, the remark
 * text, and the writer's nick name, head icon and long creation time.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class SchoolRemarkItem implements Serializable {

    private String imgUrl;
    private int totalTimes;
    private String remark;
    private String nickName;
    private long createTime;
    private String headIcon;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public String getRemark() {
        return remark;
    }

    public String getNickName() {
        return nickName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHeadIcon() {
        return headIcon;
    }
}
