/*
 * Read-only pair of state and id; both are ints that read as 0 when unset.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class LeaderApplyItem implements Serializable {

    private int state;
    private int id;

    public int getState() {
        return state;
    }

    public int getId() {
        return id;
    }
}
