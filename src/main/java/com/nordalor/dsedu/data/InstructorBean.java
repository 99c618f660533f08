/*
 * Holds one instructor's display values: name, icon, scores, homework count, ranking, listen time
 * and a nested StatisticsItem. It has only getters and setters with no validation or derived
 * values.
 */
package com.nordalor.dsedu.data;

public class InstructorBean {

    private String nickName;
    private String headIcon;
    /**
     * Credits and points are floats while homework, ranking and listen time are ints, so only the
     * first two keep fractions.
     */
    private float credits;
    private int homework;
    private float points;
    /**
     * Nested StatisticsItem, null until setPracticeStudent is called; check before reading through
     * it.
     */
    private StatisticsItem practiceStudent;
    private int ranking;
    /**
     * Plain int stored as given; no time unit is applied here.
     */
    private int listenTime;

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

    public float getCredits() {
        return credits;
    }

    public void setCredits(float credits) {
        this.credits = credits;
    }

    public int getHomework() {
        return homework;
    }

    public void setHomework(int homework) {
        this.homework = homework;
    }

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }


    public StatisticsItem getPracticeStudent() {
        return practiceStudent;
    }

    public void setPracticeStudent(StatisticsItem practiceStudent) {
        this.practiceStudent = practiceStudent;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getListenTime() {
        return listenTime;
    }

    public void setListenTime(int listenTime) {
        this.listenTime = listenTime;
    }


}
