/*
 * Read-only serializable teacher entry that holds an int identity type, a head icon and a name.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class SchoolTeacherItem implements Serializable {

    private int identityType;
    private String headIcon;
    private String name;

    public int getIdentityType() {
        return identityType;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getName() {
        return name;
    }
}
