/*
 * Holds three int values (lover, leaderType, aid) with getters and setters; each defaults to 0
 * when unset.
 */
package com.nordalor.dsedu.data;

public class LeaderInfoItem {

    private int lover;
    private int leaderType;
    private int aid;

    public int getLover() {
        return lover;
    }

    public void setLover(int lover) {
        this.lover = lover;
    }

    public int getLeaderType() {
        return leaderType;
    }

    public void setLeaderType(int leaderType) {
        this.leaderType = leaderType;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }
}
