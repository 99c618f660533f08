/*
 * Holds activity totals and the figures of one activity (counts, a float amount, a time span, a
 * state and texts), each read-only through its getter. No setters or value constructor are shown,
 * so each field keeps its default of 0 or null unless filled from outside these methods.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ActivitiesTotalItem implements Serializable {

    private int activitiesNum;
    private int peopleNum;
    private float money;
    private long startTime;
    private long endTime;
    private int view;
    private int signUpNum;
    private int signInNum;
    private int state;
    private String title;
    /**
     * signInRate is stored as a String, so it reaches callers already formatted and is not
     * computed here from signUpNum and signInNum.
     */
    private String signInRate;
    private String adress;

    public int getActivitiesNum() {
        return activitiesNum;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public float getMoney() {
        return money;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getView() {
        return view;
    }

    public int getSignUpNum() {
        return signUpNum;
    }

    public int getSignInNum() {
        return signInNum;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getSignInRate() {
        return signInRate;
    }

    public String getAdress() {
        return adress;
    }
}
