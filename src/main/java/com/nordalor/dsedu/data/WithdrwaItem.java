/*
 * Holds one withdrawal record: ids, creation and update times, order number, user name and phone,
 * amounts, state and transfer codes, account strings, a remark and a failure reason. Each value
 * passes through its setter and getter unchanged. There is no constructor, so numbers start at 0
 * and strings at null.
 */
package com.nordalor.dsedu.data;

/**
 * 提现记录item
 */
public class WithdrwaItem {

    private int id;
    private int frontUserId;
    private long createTime;
    /**
     * Kept as a String, so the value is stored and compared as text, and leading zeros survive.
     */
    private String rooOrderNum;
    private String frontUserName;
    private String tel;
    /**
     * money and accountMoney are doubles and hold binary approximations. For example, 0.1 plus 0.2
     * gives 0.30000000000000004, so repeated cent arithmetic on them can drift.
     */
    private double money;
    private String remark;
    /**
     * state and transferType are bare ints; the class defines no constants or range checks, so it
     * accepts any int.
     */
    private int state;
    private String backUserId;
    private String backUserName;
    private long updateTime;
    private int transferType;
    private String nickName;
    private String cardNo;
    private String zhifubao;
    private double accountMoney;
    private String failureReason;

    public String getFrontUserName() {
        return frontUserName;
    }

    public void setFrontUserName(String frontUserName) {
        this.frontUserName = frontUserName;
    }

    /**
     * Returns the String field with Object as its declared type, so a caller must cast to String,
     * or call toString, to use it as text.
     */
    public Object getBackUserName() {
        return backUserName;
    }

    public void setBackUserName(String backUserName) {
        this.backUserName = backUserName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFrontUserId() {
        return frontUserId;
    }

    public void setFrontUserId(int frontUserId) {
        this.frontUserId = frontUserId;
    }

    public long getCreateTime(){
        return createTime;
    }

    public void setCreateTime(long createTime){
        this.createTime=createTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getZhifubao() {
        return zhifubao;
    }

    public void setZhifubao(String zhifubao) {
        this.zhifubao = zhifubao;
    }

    /**
     * Works like getBackUserName: the setter takes a String, but the getter's declared type is
     * Object.
     */
    public Object getBackUserId() {
        return backUserId;
    }

    public void setBackUserId(String backUserId) {
        this.backUserId = backUserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRooOrderNum() {
        return rooOrderNum;
    }

    public void setRooOrderNum(String rooOrderNum) {
        this.rooOrderNum = rooOrderNum;
    }

    public long getUpdateTime(){
        return updateTime;
    }

    public void setUpdateTime(long updateTime){
        this.updateTime=updateTime;
    }

    public int getTransferType(){
        return transferType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCardNo(){
        return cardNo;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }
}
