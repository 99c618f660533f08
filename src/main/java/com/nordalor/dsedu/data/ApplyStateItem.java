/*
 * Holds a Serializable state record in which type and state can change through setters, while name
 * stays read-only once the instance exists.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ApplyStateItem implements Serializable {

    private int type;
    private int state;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }
}
