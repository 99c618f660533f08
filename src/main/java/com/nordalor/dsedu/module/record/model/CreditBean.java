/*
 * Holds one row of a credit breakdown as ready-to-show strings: a row heading, the captions for
 * its compulsory and elective parts, the score earned for each part, and the maximum for each
 * part. CreditListViewModel builds three of these on each load and sends them as one list through
 * its refresh event. Every value is already text, so nothing here parses or checks numbers.
 */
package com.nordalor.dsedu.module.record.model;

public class CreditBean {

    /**
     * Labels only: the row heading and the captions shown next to the compulsory and elective
     * values.
     */
    private String title, compulsoryDescription, electiveDescription;

    /**
     * Scores are stored as text. As CreditListViewModel builds them, each is either a formatted
     * number or "-" for a score of zero or below, so any caller doing arithmetic must parse the
     * value and handle "-".
     */
    private String compulsoryCount, electiveCount, maxCompulsoryCount, maxElectiveCount;

    /**
     * Arguments come in this order: labels first, then earned compulsory, earned elective, maximum
     * compulsory, maximum elective. Every argument is a String, so swapping two of them still
     * compiles.
     */
    public CreditBean(String title, String compulsoryDescription, String electiveDescription, String compulsoryCount, String electiveCount, String maxCompulsoryCount, String maxElectiveCount) {
        this.title = title;
        this.compulsoryDescription = compulsoryDescription;
        this.electiveDescription = electiveDescription;
        this.compulsoryCount = compulsoryCount;
        this.electiveCount = electiveCount;
        this.maxCompulsoryCount = maxCompulsoryCount;
        this.maxElectiveCount = maxElectiveCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompulsoryDescription() {
        return compulsoryDescription;
    }

    public void setCompulsoryDescription(String compulsoryDescription) {
        this.compulsoryDescription = compulsoryDescription;
    }

    public String getElectiveDescription() {
        return electiveDescription;
    }

    public void setElectiveDescription(String electiveDescription) {
        this.electiveDescription = electiveDescription;
    }

    public String getCompulsoryCount() {
        return compulsoryCount;
    }

    public void setCompulsoryCount(String compulsoryCount) {
        this.compulsoryCount = compulsoryCount;
    }

    public String getElectiveCount() {
        return electiveCount;
    }

    public void setElectiveCount(String electiveCount) {
        this.electiveCount = electiveCount;
    }

    public String getMaxCompulsoryCount() {
        return maxCompulsoryCount;
    }

    public void setMaxCompulsoryCount(String maxCompulsoryCount) {
        this.maxCompulsoryCount = maxCompulsoryCount;
    }

    public String getMaxElectiveCount() {
        return maxElectiveCount;
    }

    public void setMaxElectiveCount(String maxElectiveCount) {
        this.maxElectiveCount = maxElectiveCount;
    }
}
