/*
 * Holds two lists that arrive together: a list of periods and a list of types, each element a
 * nested bean. Neither class has setters or constructors, so all values come from deserialization.
 * A list field left unset is null, not empty, so callers must check it before iterating.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

public class CampPayBean implements Serializable {

    private List<PeriodsListBean> periodsList;
    private List<TypeListBean> typeList;

    public List<PeriodsListBean> getPeriodsList() {
        return periodsList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    /**
     * Static nested, so it can be created without a CampPayBean instance. It must stay
     * Serializable because serializing the outer bean writes every list element.
     */
    public static class PeriodsListBean implements Serializable {

        private int id;
        private String cusCode;
        private String customer;
        private String cusTel;
        private int state;
        private String description;
        private int periods;
        /**
         * beginTime and endTime are longs, so they can hold values beyond the int range; an unset
         * one reads as 0.
         */
        private long beginTime;
        private long endTime;
        private int campId;
        private long groupCount;
        private long periodsCount;

        public int getId() {
            return id;
        }

        public String getCusCode() {
            return cusCode;
        }

        public String getCustomer() {
            return customer;
        }

        public String getCusTel() {
            return cusTel;
        }

        public int getState() {
            return state;
        }

        public String getDescription() {
            return description;
        }

        public int getPeriods() {
            return periods;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getCampId() {
            return campId;
        }

        public long getGroupCount() {
            return groupCount;
        }

        public long getPeriodsCount() {
            return periodsCount;
        }
    }

    public static class TypeListBean implements Serializable {

        private int id;
        /**
         * price is a float, so amounts like 0.1 are stored approximately.
         */
        private float price;
        private String title;

        public int getId() {
            return id;
        }

        public float getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }
    }
}
