/*
 * Team summary with identity type, team id and name, share image and project id. Only teamName and
 * teamId can be changed after creation; the other three come from deserialization and default to 0
 * or null.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ClassSerItem implements Serializable {

    private int identityType;
    private String teamName;
    private int teamId;
    private String shareImg;
    private int projectId;

    public int getIdentityType() {
        return identityType;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getProjectId() {
        return projectId;
    }
}
