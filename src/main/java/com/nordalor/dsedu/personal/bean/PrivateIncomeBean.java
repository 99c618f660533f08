/*
 * Read-only holder for one income record, with its user's name and its registration's title in
 * nested holders; having only getters and no constructor, its fields take values only through
 * deserialization or reflection.
 */
package com.nordalor.dsedu.personal.bean;

import java.io.Serializable;

public class PrivateIncomeBean implements Serializable {

    private int type;
    private int money;
    private int id;
    /**
     * Not set by any constructor, so it is null unless filled; check it before reading the name.
     */
    private PrivateEducationUser privateEducationUser;
    private Registration registration;
    private long createTime;

    public int getType() {
        return type;
    }

    public int getMoney() {
        return money;
    }

    public int getId() {
        return id;
    }

    public PrivateEducationUser getPrivateEducationUser() {
        return privateEducationUser;
    }

    public Registration getRegistration() {
        return registration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public static class PrivateEducationUser implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Registration implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
