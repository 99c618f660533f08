/*
 * Holds the extra block of a push message as a nested serializable bean, and getExtra returns null
 * when no extra was set.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class PushItem implements Serializable {

    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * Every extra value is a String, including ids such as bid, aid, cid, campId, periodsId and
     * essayId. A caller that needs a number has to parse it, and a key that was never set leaves
     * its getter returning null.
     */
    public static class ExtraBean implements Serializable {

        private String pushType;
        private String bid;
        private String aid;
        private String type;
        private String cid;
        private String flag;
        private String campId;
        private String campType;
        private String periodsId;
        private String essayId;

        public String getPushType() {
            return pushType;
        }

        public String getBid() {
            return bid;
        }

        public String getAid() {
            return aid;
        }

        public String getType() {
            return type;
        }

        public String getCid() {
            return cid;
        }

        public String getFlag() {
            return flag;
        }

        public String getCampId() {
            return campId;
        }

        public String getCampType() {
            return campType;
        }

        public String getPeriodsId() {
            return periodsId;
        }

        public String getEssayId() {
            return essayId;
        }
    }
}
