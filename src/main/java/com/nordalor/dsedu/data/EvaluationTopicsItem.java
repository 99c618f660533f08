/*
 * Serializable, read-only record of one evaluation topic; the class has no constructor or setter
 * that assigns its fields.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class EvaluationTopicsItem implements Serializable {

    private String title;
    private int id;
    private int type;
    private String image;
    private int toDo;
    private long createTime;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public int getToDo() {
        return toDo;
    }

    /**
     * Gives 0 when createTime was never assigned.
     */
    public long getCreateTime() {
        return createTime;
    }
}
