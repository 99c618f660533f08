/*
 * Holds one int, user, readable only through getUser, in a Serializable form.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class AchievementItem implements Serializable {

    private int user;

    public int getUser() {
        return user;
    }
}
