/*
 * Holds one payment entry (an id, a registration id, a user type, a description and two float
 * amounts), each read-only through its getter.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ActivityPayItem implements Serializable {

    private int id;
    /**
     * frontMoney and money are separate floats, and nothing here relates one to the other.
     */
    private float frontMoney;
    private float money;
    private String description;
    private int registrationId;
    private int userType;

    public int getId() {
        return id;
    }

    public float getFrontMoney() {
        return frontMoney;
    }

    public float getMoney() {
        return money;
    }

    public String getDescription() {
        return description;
    }

    public int getRegistrationId() {
        return registrationId;
    }

    public int getUserType() {
        return userType;
    }
}
