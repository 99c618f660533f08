/*
 * Exposes seven wrapped answers of different types, from an Integer or Boolean up to lists and an
 * AchievementItem, each through its own getter. A wrapper missing from the data is null, and its
 * result can be null too, so callers check both levels before using a value.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

/**
 * Several of the user's states fetched in one request. Each field is named after the query that
 * produced it and wraps that query's answer in result.
 */
public class FrontUserStatusRes implements Serializable {

    private ResultBean<Integer> queryUserAgentState;
    private ResultBean<Integer> queryFamilyUser;
    /**
     * Reading this result into a plain boolean throws NullPointerException when result is null.
     */
    private ResultBean<Boolean> getConsulterIdentity;
    private ResultBean<List<SchoolInfoBean>> getSchoolListByUidV2;
    private ResultBean<List<CampItem>> getTeamCampByGrouper;
    private ResultBean<List<CampItem>> getUserCampClass;
    private ResultBean<AchievementItem> user;

    public ResultBean<Integer> getQueryUserAgentState() {
        return queryUserAgentState;
    }

    public ResultBean<Integer> getQueryFamilyUser() {
        return queryFamilyUser;
    }

    public ResultBean<Boolean> getGetConsulterIdentity() {
        return getConsulterIdentity;
    }

    public ResultBean<List<SchoolInfoBean>> getGetSchoolListByUidV2() {
        return getSchoolListByUidV2;
    }

    public ResultBean<List<CampItem>> getGetTeamCampByGrouper() {
        return getTeamCampByGrouper;
    }

    public ResultBean<List<CampItem>> getGetUserCampClass() {
        return getUserCampClass;
    }

    public ResultBean<AchievementItem> getUser() {
        return user;
    }

    /**
     * One generic wrapper serves every field; because T is erased at runtime, the element type
     * comes from each field's declared type.
     */
    public static class ResultBean<T> implements Serializable {

        private T result;

        public T getResult() {
            return result;
        }
    }
}
