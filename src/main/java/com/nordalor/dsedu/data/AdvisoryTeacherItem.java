/*
 * Holds one teacher's profile: identity texts, service and price figures, ratings, quotas, a tag
 * list and a list of CustomPriceItem entries. Only name and consultNumber have setters, and every
 * other field is read-only. Java serialization writes both lists along with the item, so their
 * elements must be serializable as well or writeObject fails.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

public class AdvisoryTeacherItem implements Serializable {

    private int id;
    private String img;
    private String name;
    private String introduce;
    private int consultNumber;
    private String imagePhoto;
    private int serviceStatus;
    private float hourCost;
    private int priceType;
    private String serviceTag;
    private List<String> tagList;
    private float averageGrade;
    private int remainingQuota;
    private int commentNumber;
    private int experienceYears;
    private String goodAt;
    private int freeCount;
    private List<CustomPriceItem> consultCourse;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getConsultNumber() {
        return consultNumber;
    }

    public void setConsultNumber(int consultNumber) {
        this.consultNumber = consultNumber;
    }

    public String getImagePhoto() {
        return imagePhoto;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public float getHourCost() {
        return hourCost;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this item. The
     * result is null when the field was never filled.
     */
    public List<String> getTagList() {
        return tagList;
    }

    public float getAverageGrade() {
        return averageGrade;
    }

    public int getRemainingQuota() {
        return remainingQuota;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public int getExperienceYears() {
        return experienceYears;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public int getFreeCount() {
        return freeCount;
    }

    /**
     * Hands out the stored list in the same way, with no copy and null when never filled.
     */
    public List<CustomPriceItem> getConsultCourse() {
        return consultCourse;
    }
}
