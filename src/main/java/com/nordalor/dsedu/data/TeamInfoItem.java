/*
 * Holds team figures for a user: binding counts, an upper agent as a BindUserItem, a user id,
 * study counters, and member and agent totals, each with a plain getter and setter. There is no
 * constructor, so counts start at 0 and object references at null until set.
 */
package com.nordalor.dsedu.data;

public class TeamInfoItem {

    /**
     * 绑定用户个数
     */
    private int bindingCount;

    /**
     * 绑定VIP用户个数
     */
    private int bindingVIPCount;

    /**
     * 上级代理
     */
    private BindUserItem bindingAgent;

    /**
     * 绑定代理个数
     */
    private int bindingAgentCount;

    /**
     * The only field with the m prefix; its accessors are named getUserId and setUserId without
     * it.
     */
    private long mUserId;

    /**
     * Typed as the StudyBean nested in UserDetailsItem, while UserDetailsItem in turn holds a
     * TeamInfoItem, so the two classes refer to each other.
     */
    private UserDetailsItem.StudyBean study;

    /**
     * 会员数量
     */
    private int memeberNum;

    /**
     * 代理数量
     */
    private int dailiNum;

    public int getBindingCount() {
        return bindingCount;
    }

    public void setBindingCount(int bindingCount) {
        this.bindingCount = bindingCount;
    }

    public int getBindingVIPCount() {
        return bindingVIPCount;
    }

    public void setBindingVIPCount(int bindingVIPCount) {
        this.bindingVIPCount = bindingVIPCount;
    }

    public BindUserItem getBindingAgent() {
        return bindingAgent;
    }

    public void setBindingAgent(BindUserItem bindingAgent) {
        this.bindingAgent = bindingAgent;
    }

    public int getBindingAgentCount() {
        return bindingAgentCount;
    }

    public void setBindingAgentCount(int bindingAgentCount) {
        this.bindingAgentCount = bindingAgentCount;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public UserDetailsItem.StudyBean getStudy() {
        return study;
    }

    public void setStudy(UserDetailsItem.StudyBean study) {
        this.study = study;
    }

    public int getMemeberNum() {
        return memeberNum;
    }

    public void setMemeberNum(int memeberNum) {
        this.memeberNum = memeberNum;
    }

    public int getDailiNum() {
        return dailiNum;
    }

    public void setDailiNum(int dailiNum) {
        this.dailiNum = dailiNum;
    }
}
