/*
 * Holds a serializable verification result: a boolean flag and roleType at the top, with the state
 * and real name nested in EntityBean, all read through getters only.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class VerifiedItem implements Serializable {

    private boolean flag;
    private int roleType;
    /**
     * Null until filled, so getEntity() can return null.
     */
    private EntityBean entity;

    public boolean isFlag() {
        return flag;
    }

    public int getRoleType() {
        return roleType;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        private int verificationState;
        private String realName;

        public int getVerificationState() {
            return verificationState;
        }

        public String getRealName() {
            return realName;
        }
    }
}
