/*
 * Mutable course price entry with id, title, content and price, each with a getter and setter, so
 * it can be built in code as well as filled by deserialization.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class CustomPriceItem implements Serializable {

    private int id;
    private String courseTitle;
    /**
     * prise is a float, so a stored price such as 0.1 is approximate.
     */
    private float prise;
    private String courseContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public float getPrise() {
        return prise;
    }

    public void setPrise(float prise) {
        this.prise = prise;
    }

    public String getCourseContent() {
        return courseContent;
    }

    public void setCourseContent(String courseContent) {
        this.courseContent = courseContent;
    }
}
