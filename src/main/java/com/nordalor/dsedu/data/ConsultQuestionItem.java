/*
 * Read-only question with the asker's name, age and phone; age is an int, so a missing age reads
 * as 0 and cannot be told from zero.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ConsultQuestionItem implements Serializable {

    private String question;
    private String name;
    private int age;
    private String tel;

    public String getQuestion() {
        return question;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getTel() {
        return tel;
    }
}
