/*
 * Holds one bound user's profile, rank and counters as private fields behind plain getters and
 * setters, with no logic or checks. It implements neither Serializable nor Parcelable, so it
 * cannot be put in an Intent extra as is.
 */
package com.nordalor.dsedu.data;

public class BindUserItem {

    /**
     * bingdingTime and date are raw long values; this class does no date conversion.
     */
    private long bingdingTime;
    private String tel;
    private String headIcon;
    /**
     * id and uid are separate longs, and setting one leaves the other untouched.
     */
    private long id;
    /**
     * levelScore is the only int here; the counters below it are longs.
     */
    private int levelScore;
    private long date;
    private String nickName;
    private String identity;
    private String agentIdentity;
    private long tsNum;    // 推荐
    private long ttNum;    // 团队人数
    private long uid;
    private long practiceCount;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }


    public long getBingdingTime() {
        return bingdingTime;
    }

    public void setBingdingTime(long bingdingTime) {
        this.bingdingTime = bingdingTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public int getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAgentIdentity() {
        return agentIdentity;
    }

    public void setAgentIdentity(String agentIdentity) {
        this.agentIdentity = agentIdentity;
    }

    public long getTsNum() {
        return tsNum;
    }

    public void setTsNum(long tsNum) {
        this.tsNum = tsNum;
    }

    public long getTtNum() {
        return ttNum;
    }

    public long getPracticeCount() {
        return practiceCount;
    }

    public void setPracticeCount(long practiceCount) {
        this.practiceCount = practiceCount;
    }

    /**
     * Stores any value, including negatives; nothing ties the team count to tsNum.
     */
    public void setTtNum(long ttNum) {
        this.ttNum = ttNum;
    }
}
