/*
 * Read-only holder for one service entry: ids, train, state, start time and a nested registration
 * with title and cover; with no setters, its values come only through deserialization or
 * reflection.
 */
package com.nordalor.dsedu.personal.bean;

import java.io.Serializable;

public class PrivateServiceBean implements Serializable {

    private int id;
    private int privateId;
    private RegistrationBean registration;
    private String train;
    private int serviceState;
    /**
     * Boxed, so it is null when unset; unboxing it without a check throws NullPointerException.
     */
    private Long startTime;

    public int getId() {
        return id;
    }

    public int getPrivateId() {
        return privateId;
    }

    public RegistrationBean getRegistration() {
        return registration;
    }

    public String getTrain() {
        return train;
    }

    public int getServiceState() {
        return serviceState;
    }

    public Long getStartTime() {
        return startTime;
    }

    public static class RegistrationBean implements Serializable {

        private String title;
        private String cover;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }
}
