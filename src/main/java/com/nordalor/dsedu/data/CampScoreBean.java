/*
 * Holds one member's group camp scores, with nickname and avatar, as private fields behind plain
 * accessors, with no logic or checks.
 */
package com.nordalor.dsedu.data;

/**
 * 小组训练营评分实体
 */

public class CampScoreBean {
    private double biXiuListen;//必修课试听平均分
    private int biXiuListenTime;//必修课试听时长
    private double biXiuParctice;//必修课打卡平均分
    private double xuanXiuListen;//选修课试听平均分
    private double xuanXiuParctice;//选修课打卡平均分
    /**
     * Set on its own: changing an average through its setter leaves totalScore unchanged until
     * setTotalScore is called, so the caller must keep the two consistent.
     */
    private double totalScore;//总分
    private String nickName;
    private String headIcon;

    public double getBiXiuListen() {
        return biXiuListen;
    }

    public void setBiXiuListen(double biXiuListen) {
        this.biXiuListen = biXiuListen;
    }

    /**
     * Returned as an int, unlike the double averages around it.
     */
    public int getBiXiuListenTime() {
        return biXiuListenTime;
    }

    public void setBiXiuListenTime(int biXiuListenTime) {
        this.biXiuListenTime = biXiuListenTime;
    }

    public double getBiXiuParctice() {
        return biXiuParctice;
    }

    public void setBiXiuParctice(double biXiuParctice) {
        this.biXiuParctice = biXiuParctice;
    }

    public double getXuanXiuListen() {
        return xuanXiuListen;
    }

    public void setXuanXiuListen(double xuanXiuListen) {
        this.xuanXiuListen = xuanXiuListen;
    }

    public double getXuanXiuParctice() {
        return xuanXiuParctice;
    }

    public void setXuanXiuParctice(double xuanXiuParctice) {
        this.xuanXiuParctice = xuanXiuParctice;
    }

    public double getTotalScore() {
        return totalScore;
    }

    /**
     * Accepts any value, including one that does not match the stored averages.
     */
    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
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
}
