/*
 * Holds a Serializable tag with a name and an int id, both read-only through getters.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class AgentTrainingTagItem implements Serializable {

    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
