/*
 * Carries a read-only, serializable snapshot of a visited user's profile: counts, level, sex,
 * children and account. Only ifFocus has a setter, so a caller can change it in place on the
 * existing object without rebuilding it.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

public class UserVisitItem implements Serializable {

    private int ifTch;
    private String headIcon;
    private int focusCount;
    private int fansCount;
    private int level;
    private String inviter;
    private String signature;
    private String nickName;
    private int sex;
    /**
     * Null, not empty, when nothing has filled it, so callers that iterate it need a null check.
     */
    private List<BabyItem> childrenList;
    private int id;
    private int ifFocus;
    private String account;

    public int getIfTch() {
        return ifTch;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getLevel() {
        return level;
    }

    public String getInviter() {
        return inviter;
    }

    public String getSignature() {
        return signature;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public List<BabyItem> getChildrenList() {
        return childrenList;
    }

    public int getId() {
        return id;
    }

    public int getIfFocus() {
        return ifFocus;
    }

    /**
     * Changes only this object's copy; nothing here notifies views or a server.
     */
    public void setIfFocus(int ifFocus) {
        this.ifFocus = ifFocus;
    }

    public String getAccount() {
        return account;
    }
}
