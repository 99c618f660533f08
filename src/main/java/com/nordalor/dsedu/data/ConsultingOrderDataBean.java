/*
 * Carries six free-text fields describing a consulting order, each a nullable String with a getter
 * and setter and no checks.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
 * adding or renaming fields breaks reading data serialized earlier.
 */
public class ConsultingOrderDataBean implements Serializable {

    /**
     * Every field here starts as null, and setters accept null or empty values without complaint.
     */
    private String confused;
    private String vice;
    private String methods;
    private String expected;
    private String main;
    private String direction;

    public String getConfused() {
        return confused;
    }

    public void setConfused(String confused) {
        this.confused = confused;
    }

    public String getVice() {
        return vice;
    }

    public void setVice(String vice) {
        this.vice = vice;
    }

    public String getMethods() {
        return methods;
    }

    public void setMethods(String methods) {
        this.methods = methods;
    }

    public String getExpected() {
        return expected;
    }

    public void setExpected(String expected) {
        this.expected = expected;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
