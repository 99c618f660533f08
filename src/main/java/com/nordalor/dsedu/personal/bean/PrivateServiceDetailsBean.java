/*
 * Read-only holder for one service's details, with a nested registration holding cover and title;
 * without setters, its values come only from deserialization or reflection.
 */
package com.nordalor.dsedu.personal.bean;

import java.io.Serializable;

public class PrivateServiceDetailsBean implements Serializable {

    private int questionnaireId;
    private int id;
    private RegistrationBean registration;
    private String orderId;
    /**
     * Text, not a number; parsing it is left to callers.
     */
    private String total;
    private long createTime;
    private String train;
    private int serviceState;
    /**
     * These three times are boxed Long and may be null when unset, unlike createTime, so
     * null-check them before unboxing.
     */
    private Long startTime;
    private Long estimateEndTime;
    private Long realityEndTime;
    private int evaluateId;

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public int getId() {
        return id;
    }

    public RegistrationBean getRegistration() {
        return registration;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTotal() {
        return total;
    }

    public long getCreateTime() {
        return createTime;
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

    public Long getEstimateEndTime() {
        return estimateEndTime;
    }

    public Long getRealityEndTime() {
        return realityEndTime;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    /**
     * A separate type from PrivateServiceBean.RegistrationBean despite the same fields; the two
     * cannot be passed for each other.
     */
    public static class RegistrationBean implements Serializable {

        private String cover;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
