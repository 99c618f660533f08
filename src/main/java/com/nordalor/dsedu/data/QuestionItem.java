/*
 * Serializable id-and-name pair whose only constructor sets both fields, and it has no setters, so
 * neither value can change after construction.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class QuestionItem implements Serializable {

    private int id;
    private String name;

    public QuestionItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
