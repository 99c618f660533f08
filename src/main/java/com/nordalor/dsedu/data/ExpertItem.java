/*
 * Serializable public-field record of one expert, buildable empty or from an id and nickname.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ExpertItem implements Serializable {
    //专家ID
    public int id;
    //专家昵称
    public String nickName;
    //专家头像
    public String headIcon;
    //专家描述
    public String description;
    //专家创建时间
    public long createTime;
    /**
     * A String, unlike the int id, so ordering by it compares text.
     */
    public String orderNum;

    public ExpertItem() {
    }

    /**
     * Sets only id and nickName; the other fields keep null or 0.
     */
    public ExpertItem(int id, String nickName) {
        this.id = id;
        this.nickName = nickName;

    }

}
