/*
 * Wraps one score, kept as a String rather than a number, behind a getter.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class PracticeEditItem implements Serializable {

    private String score;

    public String getScore() {
        return score;
    }
}
