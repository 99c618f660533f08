/*
 * Holds one account record as plain mutable fields, each with a getter and setter that read or
 * overwrite it directly, with no checks and no derived values. Four numeric fields are primitives,
 * and every other data field except nickName is typed Object, so it can hold any value, including
 * null. A separate boolean flag with its own accessors sits apart from the data fields.
 */
package com.nordalor.dsedu.data;

public class MoneyItem {
    /**
     * vipType, money, score and rooCoin are primitives, so a new instance holds 0 or 0.0f in each
     * until its setter runs, and an unset value cannot be told apart from zero.
     */
    private int vipType;
    /**
     * money and rooCoin are float, so decimal amounts are held in binary floating point; 0.1f, for
     * example, is stored as the nearest float, not exactly one tenth.
     */
    private float money;
    private int score;
    private float rooCoin;

    /**
     * Object-typed fields start as null and accept any value; each getter returns exactly what was
     * set, so a String stored here comes back as Object and must be cast before use.
     */
    private Object promoters;
    private Object id;
    private String nickName;
    private Object headIcon;
    private Object sex;
    private Object unionId;
    private Object createTime;
    private Object openId;
    private Object fromType;

    private Object tel;
    private Object account;

    private Object vipEndTime;

    private Object identityType;
    private Object password;
    private Object fuwuhaoOpenId;

    private Object email;

    public Object getPromoters() {
        return promoters;
    }

    public void setPromoters(Object promoters) {
        this.promoters = promoters;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Object getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(Object headIcon) {
        this.headIcon = headIcon;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public Object getUnionId() {
        return unionId;
    }

    public void setUnionId(Object unionId) {
        this.unionId = unionId;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getOpenId() {
        return openId;
    }

    public void setOpenId(Object openId) {
        this.openId = openId;
    }

    public Object getFromType() {
        return fromType;
    }

    public void setFromType(Object fromType) {
        this.fromType = fromType;
    }

    public Object getTel() {
        return tel;
    }

    public void setTel(Object tel) {
        this.tel = tel;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public Object getAccount() {
        return account;
    }

    public void setAccount(Object account) {
        this.account = account;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Object getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(Object vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public float getRooCoin() {
        return rooCoin;
    }

    public void setRooCoin(float rooCoin) {
        this.rooCoin = rooCoin;
    }

    public Object getIdentityType() {
        return identityType;
    }

    public void setIdentityType(Object identityType) {
        this.identityType = identityType;
    }

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public Object getFuwuhaoOpenId() {
        return fuwuhaoOpenId;
    }

    public void setFuwuhaoOpenId(Object fuwuhaoOpenId) {
        this.fuwuhaoOpenId = fuwuhaoOpenId;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    /**
     * Declared apart from the data fields; it starts false and only setRefresh changes it.
     */
    private boolean mIsRefresh;

    public boolean isRefresh() {
        return mIsRefresh;
    }

    public void setRefresh(boolean refresh) {
        mIsRefresh = refresh;
    }
}
