/*
 * Holds a user's questionnaire fields as a serializable value object. hasFile and hasFileTime can
 * be written through setters, while level, inviter and tipsShareCount are read-only here and keep
 * their defaults (0 or null) unless deserialization fills them.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

/**
 * The questionnaire state that comes with a user (UserItem.data).
 */
public class UserQuestionnaireBean implements Serializable {

    private int hasFile;
    private String level;
    private String inviter;
    private int tipsShareCount;
    private long hasFileTime;

    public int getHasFile() {
        return hasFile;
    }

    public void setHasFile(int hasFile) {
        this.hasFile = hasFile;
    }

    public String getLevel() {
        return level;
    }

    public String getInviter() {
        return inviter;
    }

    public int getTipsShareCount() {
        return tipsShareCount;
    }

    public void setHasFileTime(long hasFileTime) {
        this.hasFileTime = hasFileTime;
    }
}
