/*
 * Holds one int, userId, readable only through getUserId, in a Serializable form.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class AgentMemberItem implements Serializable {

    private int userId;

    public int getUserId() {
        return userId;
    }
}
