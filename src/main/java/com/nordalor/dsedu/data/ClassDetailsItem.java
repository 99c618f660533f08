/*
 * Flat record of one class membership, with listening, practice and rating figures plus team,
 * school and user ids. Only className, projectId and frontUserId have setters; every other field
 * is filled by deserialization and otherwise stays 0 or null.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ClassDetailsItem implements Serializable {

    private String className;
    private int projectId;
    private int levelScore;
    /**
     * totalListenTimes and allListenTime are longs while totalPracticeTimes is an int, so only the
     * listening totals can hold values past 2147483647.
     */
    private long totalListenTimes;
    private int totalPracticeTimes;
    private int rating;
    private int identityType;
    private long allListenTime;
    private String teamName;
    private int classIDType;
    /**
     * drate is the only double field; a missing value reads as 0.0 rather than null, so an absent
     * value cannot be told from zero.
     */
    private double drate;
    private int remarkNum;
    /**
     * frontUserId is a long while id, teamId and schoolId are ints; copying it into an int would
     * truncate ids above the int range.
     */
    private long frontUserId;
    private int schoolClassId;
    private int schoolId;
    private int type;
    private int teamId;
    private int id;
    private String cname;
    private String studentName;
    private String headIcon;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getLevelScore() {
        return levelScore;
    }

    public long getTotalListenTimes() {
        return totalListenTimes;
    }

    public int getTotalPracticeTimes() {
        return totalPracticeTimes;
    }

    public int getRating() {
        return rating;
    }

    public int getIdentityType() {
        return identityType;
    }

    public long getAllListenTime() {
        return allListenTime;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getClassIDType() {
        return classIDType;
    }

    public double getDrate() {
        return drate;
    }

    public int getRemarkNum() {
        return remarkNum;
    }

    public long getFrontUserId() {
        return frontUserId;
    }

    public void setFrontUserId(long frontUserId) {
        this.frontUserId = frontUserId;
    }

    public int getSchoolClassId() {
        return schoolClassId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getType() {
        return type;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getHeadIcon() {
        return headIcon;
    }
}
