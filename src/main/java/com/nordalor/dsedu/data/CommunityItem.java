/*
 * Holds one community/agent summary as plain mutable fields: a nested AgentPlacesBean with
 * per-category counts, two money amounts, level names, a card count and a list of DataBean rows.
 * Callers fill it through the setters and read it back through the getters; no method computes
 * anything. The money pair is reached through getMoney/setMoney and getMoneyVip/setMoneyVip, which
 * map onto fields named differently.
 */
package com.nordalor.dsedu.data;

import java.util.List;

public class CommunityItem{

    /**
     * Nested object that stays null until setAgentPlaces is called; readers of getAgentPlaces must
     * handle null before reading its counts.
     */
    private AgentPlacesBean agentPlaces;
    private int agentType;
    /**
     * Read and written only through getMoney and setMoney, so the property name seen by
     * accessor-based code ("money") differs from this field's name.
     */
    private float areaMoney;
    /**
     * Read and written only through getMoneyVip and setMoneyVip, so accessor-based code sees
     * "moneyVip" while field-based code sees "teamMoney".
     */
    private float teamMoney;
    /**
     * Rows of title/result/total/count values; null until set, so iterate only after a null check.
     */
    private List<DataBean> data;
    private String nowLevel;
    private String nextLevel;
    /**
     * Plain int with default 0, so an unset count cannot be told apart from a real count of zero.
     */
    private int cardNum;

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public String getNowLevel() {
        return nowLevel;
    }

    public void setNowLevel(String nowLevel) {
        this.nowLevel = nowLevel;
    }

    public String getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(String nextLevel) {
        this.nextLevel = nextLevel;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public AgentPlacesBean getAgentPlaces() {
        return agentPlaces;
    }

    public void setAgentPlaces(AgentPlacesBean agentPlaces) {
        this.agentPlaces = agentPlaces;
    }

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    /**
     * Returns areaMoney unchanged; the float may show rounding, e.g. 0.1f is stored as roughly
     * 0.100000001.
     */
    public float getMoney() {
        return areaMoney;
    }

    public void setMoney(float areaMoney) {
        this.areaMoney = areaMoney;
    }

    /**
     * Returns teamMoney; it is kept entirely apart from areaMoney, and neither setter touches the
     * other field.
     */
    public float getMoneyVip() {
        return teamMoney;
    }

    public void setMoneyVip(float teamMoney) {
        this.teamMoney = teamMoney;
    }

    /**
     * Count record tied to an agent and a front user; every count is an int defaulting to 0 and is
     * only stored, never summed or checked here.
     */
    public static class AgentPlacesBean {

        private int id;
        private int agentId;
        /**
         * Held as long while agentId and id are int, so a front-user id above 2147483647 still
         * fits here but would not fit the agent ids.
         */
        private long frontUserId;
        /**
         * Stored as a raw long; no unit or time zone is applied in this class.
         */
        private long createTime;
        private int shareXiyueNum;
        private int shareXingfuNum;
        private int shareZhihuNum;
        private int fissionXiyueNum;
        private int fissionXingfuNum;
        private int shareVipNum;
        private int fissionVipNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAgentId() {
            return agentId;
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
        }

        public long getFrontUserId() {
            return frontUserId;
        }

        public void setFrontUserId(long frontUserId) {
            this.frontUserId = frontUserId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getShareXiyueNum() {
            return shareXiyueNum;
        }

        public void setShareXiyueNum(int shareXiyueNum) {
            this.shareXiyueNum = shareXiyueNum;
        }

        public int getShareXingfuNum() {
            return shareXingfuNum;
        }

        public void setShareXingfuNum(int shareXingfuNum) {
            this.shareXingfuNum = shareXingfuNum;
        }

        public int getShareZhihuNum() {
            return shareZhihuNum;
        }

        public void setShareZhihuNum(int shareZhihuNum) {
            this.shareZhihuNum = shareZhihuNum;
        }

        public int getFissionXiyueNum() {
            return fissionXiyueNum;
        }

        public void setFissionXiyueNum(int fissionXiyueNum) {
            this.fissionXiyueNum = fissionXiyueNum;
        }

        public int getFissionXingfuNum() {
            return fissionXingfuNum;
        }

        public void setFissionXingfuNum(int fissionXingfuNum) {
            this.fissionXingfuNum = fissionXingfuNum;
        }

        public int getShareVipNum() {
            return shareVipNum;
        }

        public void setShareVipNum(int shareVipNum) {
            this.shareVipNum = shareVipNum;
        }

        public int getFissionVipNum() {
            return fissionVipNum;
        }

        public void setFissionVipNum(int fissionVipNum) {
            this.fissionVipNum = fissionVipNum;
        }
    }

    /**
     * One labelled row: numeric total and count as floats, title and result as strings, all
     * settable independently.
     */
    public static class DataBean {

        private float total;
        /**
         * A float rather than an int, so fractional counts are kept, and whole numbers above
         * 16777216 lose exactness.
         */
        private float count;
        private String title;
        private String result;

        public float getTotal() {
            return total;
        }

        public void setTotal(float total) {
            this.total = total;
        }

        public float getCount() {
            return count;
        }

        public void setCount(float count) {
            this.count = count;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
