/*
 * Holds one ranking entry: a user id, a sign count, a nested VolunteerFrontUserBean, a name and an
 * int sort value, each with a plain getter and setter.
 */
package com.nordalor.dsedu.data;

/**
 *    榜单数据
 */
public class VolunteerRankItem {

    private int frontUserId;
    private int signCount;
    private VolunteerFrontUserBean frontUser;
    private String name;
    /**
     * Stored as given; nothing in this class orders entries by it or checks it against signCount.
     */
    private int sort;

    public int getFrontUserId() {
        return frontUserId;
    }

    public void setFrontUserId(int frontUserId) {
        this.frontUserId = frontUserId;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public VolunteerFrontUserBean getFrontUser() {
        return frontUser;
    }

    public void setFrontUser(VolunteerFrontUserBean frontUser) {
        this.frontUser = frontUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
