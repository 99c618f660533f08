/*
 * Holds one rebate entry as private fields with plain getters and setters, typed to match the
 * sample keys in the class comment.
 */
package com.nordalor.dsedu.data;

public class RebateItem {

    /**
     * id : 8725
     * sonUserId : 14723
     * sonUserName :
     * frontUserId : 4004
     * createTime : 1583222476000
     * type : 0
     * money : 10.0
     * agentType : 2
     * agentId : 22535
     * agentMemberUserId : 9593
     * typeDes : 分销费
     * typeSymbol : 1
     * remark : 友酷课程：一秒系眼睛
     */

    private int id;
    private int sonUserId;
    private String sonUserName;
    private int frontUserId;
    /**
     * createTime is long because values like the sample's 13-digit number exceed the int maximum
     * of 2147483647.
     */
    private long createTime;
    private int type;
    /**
     * money is a float amount. typeSymbol is a separate int, and nothing in this class applies it
     * to money or changes the amount's sign.
     */
    private float money;
    private int agentType;
    /**
     * agentId and agentMemberUserId are held as strings, even though the sample shows them as
     * plain numbers.
     */
    private String agentId;
    private String agentMemberUserId;
    /**
     * typeDes and type are stored independently; no code here maps the int type to its
     * description.
     */
    private String typeDes;
    private int typeSymbol;
    private String remark;

    public String getSonUserName() {
        return sonUserName;
    }

    public void setSonUserName(String sonUserName) {
        this.sonUserName = sonUserName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getFrontUserId() {
        return frontUserId;
    }

    public void setFrontUserId(int frontUserId) {
        this.frontUserId = frontUserId;
    }

    public int getSonUserId() {
        return sonUserId;
    }

    public void setSonUserId(int sonUserId) {
        this.sonUserId = sonUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    /**
     * Returns the String field with a declared type of Object, so callers must cast it or call
     * toString to use it as text.
     */
    public Object getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentMemberUserId() {
        return agentMemberUserId;
    }

    public void setAgentMemberUserId(String agentMemberUserId) {
        this.agentMemberUserId = agentMemberUserId;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public int getTypeSymbol() {
        return typeSymbol;
    }

    public void setTypeSymbol(int typeSymbol) {
        this.typeSymbol = typeSymbol;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
