/*
 * Holds one payment/order record as private fields with getters and setters and no logic. Payer
 * identity, order ids, amount and several integer codes are typed. Many other fields are declared
 * as Object, so whatever value is assigned is kept as is and callers must check its runtime type
 * before use.
 */
package com.nordalor.dsedu.data;

public class ExpensesRecordItem {

    private long frontUserId;
    private String nickName;
    private String headIcon;
    private int orderId;
    /**
     * Declared as Object, so it can hold any value; reading it means an instanceof check and a
     * cast.
     */
    private Object fFrontUser;
    /**
     * Raw long with no unit or conversion applied in this class.
     */
    private long payTime;
    private String wxOrderId;
    private String rooOrderId;
    /**
     * The amount is a double here, unlike the float amounts in CommunityItem, so the same value
     * can round differently between the two classes.
     */
    private double money;
    /**
     * Status, type and project codes are plain ints defaulting to 0; their meanings are not
     * defined in this class.
     */
    private int payStatus;
    private int payType;
    private int payProject;
    private String payProjectDetail;
    /**
     * The String orderType and the int orderTypeInt are independent; neither setter updates the
     * other, so they can disagree.
     */
    private String orderType;
    private int orderTypeInt;
    /**
     * This field and the ones after it are all Object-typed, so no type is enforced on assignment;
     * a number or string may be stored in any of them.
     */
    private Object bid;
    private Object backUserId;
    private Object backUserName;
    private Object state;
    private Object remark;
    private Object totalMoneyFlow;
    private Object dataType;
    /**
     * Two separate create-time values kept as Object rather than long, so they may not be
     * timestamps in the same form as payTime.
     */
    private Object createTime1;
    private Object createTime2;
    private Object moneyFlows;
    private Object backUserOrder;

    public long getFrontUserId() {
        return frontUserId;
    }

    public void setFrontUserId(long frontUserId) {
        this.frontUserId = frontUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * The accessor pair is named getFFrontUser/setFFrontUser, so accessor-based code sees the
     * property under that name, not the field name.
     */
    public Object getFFrontUser() {
        return fFrontUser;
    }

    public void setFFrontUser(Object fFrontUser) {
        this.fFrontUser = fFrontUser;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getWxOrderId() {
        return wxOrderId;
    }

    public void setWxOrderId(String wxOrderId) {
        this.wxOrderId = wxOrderId;
    }

    public String getRooOrderId() {
        return rooOrderId;
    }

    public void setRooOrderId(String rooOrderId) {
        this.rooOrderId = rooOrderId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayProject() {
        return payProject;
    }

    public void setPayProject(int payProject) {
        this.payProject = payProject;
    }

    public String getPayProjectDetail() {
        return payProjectDetail;
    }

    public void setPayProjectDetail(String payProjectDetail) {
        this.payProjectDetail = payProjectDetail;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getOrderTypeInt() {
        return orderTypeInt;
    }

    public void setOrderTypeInt(int orderTypeInt) {
        this.orderTypeInt = orderTypeInt;
    }

    public Object getBid() {
        return bid;
    }

    public void setBid(Object bid) {
        this.bid = bid;
    }

    public Object getBackUserId() {
        return backUserId;
    }

    public void setBackUserId(Object backUserId) {
        this.backUserId = backUserId;
    }

    public Object getBackUserName() {
        return backUserName;
    }

    public void setBackUserName(Object backUserName) {
        this.backUserName = backUserName;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getTotalMoneyFlow() {
        return totalMoneyFlow;
    }

    public void setTotalMoneyFlow(Object totalMoneyFlow) {
        this.totalMoneyFlow = totalMoneyFlow;
    }

    public Object getDataType() {
        return dataType;
    }

    public void setDataType(Object dataType) {
        this.dataType = dataType;
    }

    public Object getCreateTime1() {
        return createTime1;
    }

    public void setCreateTime1(Object createTime1) {
        this.createTime1 = createTime1;
    }

    public Object getCreateTime2() {
        return createTime2;
    }

    public void setCreateTime2(Object createTime2) {
        this.createTime2 = createTime2;
    }

    public Object getMoneyFlows() {
        return moneyFlows;
    }

    public void setMoneyFlows(Object moneyFlows) {
        this.moneyFlows = moneyFlows;
    }

    public Object getBackUserOrder() {
        return backUserOrder;
    }

    public void setBackUserOrder(Object backUserOrder) {
        this.backUserOrder = backUserOrder;
    }
}
