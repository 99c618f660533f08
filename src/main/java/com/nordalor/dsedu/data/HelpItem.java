/*
 * Read-only question-and-answer entry with an id and a type; all four values arrive by
 * deserialization and default to 0 or null.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class HelpItem implements Serializable {

    private int id;
    private String question;
    private int type;
    private String answer;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public int getType() {
        return type;
    }

    public String getAnswer() {
        return answer;
    }
}
