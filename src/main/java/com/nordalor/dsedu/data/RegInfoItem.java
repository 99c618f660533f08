/*
 * Holds one registration payment record as private fields with plain getters and setters. Field
 * types follow the sample in the class comment: keys shown there as null are typed Object, and
 * large numeric ids are long.
 */
package com.nordalor.dsedu.data;

public class RegInfoItem {

    /**
     * id : 3169
     * frontUserId : 14930
     * createTime : 1582944019556
     * registrationId : 1582940940665
     * registrationPayId : 1582544542528
     * count : 1
     * singalMoney : 1.0
     * totalMoney : 1.0
     * payStatus : 1
     * updateTime : null
     * wxOrderId : null
     * wxOpenId : null
     * rooOrderNum : 20200229111359
     * realName :
     * tel :
     * fromType : 0
     * hostUserId : null
     */

    private int id;
    private int frontUserId;
    /**
     * createTime, registrationId and registrationPayId are long because sample values such as
     * 1582940940665 exceed the int maximum of 2147483647 and would not fit in an int.
     */
    private long createTime;
    private long registrationId;
    private long registrationPayId;
    /**
     * count, singalMoney and totalMoney are stored as given. Nothing here multiplies count by
     * singalMoney, so totalMoney can differ from that product; with count 1 and singalMoney 1.0 in
     * the sample, it happens to equal 1.0.
     */
    private int count;
    private float singalMoney;
    private float totalMoney;
    /**
     * payStatus and fromType are ints passed through unchanged; this class gives no meaning to any
     * of their values.
     */
    private int payStatus;
    /**
     * updateTime, wxOrderId, wxOpenId and hostUserId are Object and start null, so callers must
     * check for null and for the runtime type before use.
     */
    private Object updateTime;
    private Object wxOrderId;
    private Object wxOpenId;
    /**
     * rooOrderNum is a String. Its 14-digit sample value would overflow an int, and keeping it as
     * text also keeps any leading zeros.
     */
    private String rooOrderNum;
    private String realName;
    private String tel;
    private int fromType;
    private Object hostUserId;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(long registrationId) {
        this.registrationId = registrationId;
    }

    public long getRegistrationPayId() {
        return registrationPayId;
    }

    public void setRegistrationPayId(long registrationPayId) {
        this.registrationPayId = registrationPayId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getSingalMoney() {
        return singalMoney;
    }

    public void setSingalMoney(float singalMoney) {
        this.singalMoney = singalMoney;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getWxOrderId() {
        return wxOrderId;
    }

    public void setWxOrderId(Object wxOrderId) {
        this.wxOrderId = wxOrderId;
    }

    public Object getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(Object wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getRooOrderNum() {
        return rooOrderNum;
    }

    public void setRooOrderNum(String rooOrderNum) {
        this.rooOrderNum = rooOrderNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public Object getHostUserId() {
        return hostUserId;
    }

    public void setHostUserId(Object hostUserId) {
        this.hostUserId = hostUserId;
    }
}
