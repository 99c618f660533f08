/*
 * Holds a Serializable entry that nests an AdvisoryTeacherItem with an anonymousFlag, an image, a
 * name, content text, a creation time and a float grade, all read-only through getters.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class AdvisoryVoiceItem implements Serializable {

    /**
     * Serializing this entry also serializes the nested teacher object, including its lists.
     */
    private AdvisoryTeacherItem consultTeacher;
    private int anonymousFlag;
    private String img;
    private String name;
    private String content;
    private long createTime;
    private float grade;

    public AdvisoryTeacherItem getConsultTeacher() {
        return consultTeacher;
    }

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getGrade() {
        return grade;
    }
}
