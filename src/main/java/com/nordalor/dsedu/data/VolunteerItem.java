/*
 * Holds one serializable volunteer entry with nested types. VolunteerSignUpDTO carries a sign-up
 * state and registration id, VolunteerGradeDTO carries a coupon name and count, and volunteers
 * lists VolunteerJobItem choices. Every field is read-only here and keeps its Java default (null
 * or 0) unless deserialization writes it.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

public class VolunteerItem implements Serializable {

    private String detailCover;
    private String cover;
    private String title;
    /**
     * beginTime and endTime are plain longs whose unit and time zone this class does not fix, so
     * any code that formats them must agree with whatever produced them.
     */
    private long beginTime;
    private long endTime;
    private String address;
    /**
     * Null when no sign-up data was supplied, so check it before reading state.
     */
    private VolunteerSignUpDTO volunteerSignUp;
    private int volunteer;
    /**
     * Coordinates are kept as Strings, so any numeric use must parse them and handle null or
     * malformed text.
     */
    private String longitude;
    private String latitude;
    private int id;
    private String content;
    private List<VolunteerJobItem> volunteers;
    private VolunteerGradeDTO volunteerGrade;

    public String getDetailCover() {
        return detailCover;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public VolunteerSignUpDTO getVolunteerSignUp() {
        return volunteerSignUp;
    }

    public int getVolunteer() {
        return volunteer;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<VolunteerJobItem> getVolunteers() {
        return volunteers;
    }

    public VolunteerGradeDTO getVolunteerGrade() {
        return volunteerGrade;
    }

    public static class VolunteerGradeDTO implements Serializable {

        private String couponsName;
        private int couponsCount;

        public String getCouponsName() {
            return couponsName;
        }

        public int getCouponsCount() {
            return couponsCount;
        }
    }

    public static class VolunteerSignUpDTO implements Serializable {

        private int state;
        private String volunteer;
        private int registrationVolunteerId;

        public int getState() {
            return state;
        }

        public String getVolunteer() {
            return volunteer;
        }

        public int getRegistrationVolunteerId() {
            return registrationVolunteerId;
        }
    }
}
