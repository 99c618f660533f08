/*
 * Order record with teacher, payment and state fields, money amounts, timestamps, and three nested
 * objects: the question, a data bean and the teacher. img, name and teacherId have setters so a
 * caller can fill them in; every other field comes only from deserialization.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ConsultingOrderItem implements Serializable {

    private String img;
    private String name;
    private int teacherId;
    private int id;
    /**
     * payStatue and state are separate int fields, and each defaults to 0 when unset.
     */
    private int payStatue;
    private int state;
    private long createTime;
    private int times;
    /**
     * totalMoney and price are floats, so sums computed from them can carry rounding error.
     */
    private float totalMoney;
    private float price;
    /**
     * The three nested objects are null when absent; serializing this order writes them too.
     */
    private ConsultQuestionItem consultQuestion;
    private ConsultingOrderDataBean data;
    private AdvisoryTeacherItem consultTeacher;
    private String rooOrderNum;
    private long dealTime;
    private long updateTime;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getId() {
        return id;
    }

    public int getPayStatue() {
        return payStatue;
    }

    public int getState() {
        return state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getTimes() {
        return times;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public float getPrice() {
        return price;
    }

    public ConsultQuestionItem getConsultQuestion() {
        return consultQuestion;
    }

    public ConsultingOrderDataBean getData() {
        return data;
    }

    public AdvisoryTeacherItem getConsultTeacher() {
        return consultTeacher;
    }

    public String getRooOrderNum() {
        return rooOrderNum;
    }

    public long getDealTime() {
        return dealTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
