/*
 * Holds the full profile of the logged-in user. It covers the identity ids, nick name, head icon,
 * contact details, VIP type and end time, money and coin balances, role types and a token. Most
 * fields have a getter and a setter, while token, privateId, memberType and ifFamily have only
 * getters.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

/**
 * The logged-in user as the server sends it and as AppProvider stores it; id, nickName, headIcon,
 * tel and email are read and written directly.
 */
public class UserItem implements Serializable {

    private int vipType;
    /**
     * Java serialization of a user also writes this UserQuestionnaireBean, so that type must be
     * Serializable or writing the user fails.
     */
    private UserQuestionnaireBean data;
    private int score;
    /**
     * id and tel have no setter, so their values change only through direct writes to these public
     * fields. Those writes skip any setter logic, but every setter shown here is a plain
     * assignment anyway.
     */
    public long id;
    public String nickName;
    public String headIcon;
    public String tel;
    public String email;
    private String promoters;
    private String sex;
    private String unionId;
    private long createTime;
    private String openId;
    private int fromType;
    private String account;
    /**
     * money and rooCoin are floats with setters, so a loaded user's balances can be updated in
     * place.
     */
    private float money;
    private long vipEndTime;
    private float rooCoin;
    private int identityType;
    /**
     * password is a normal non-transient field, so Java serialization of the user writes it out
     * with everything else.
     */
    private String password;
    private String fuwuhaoOpenId;
    private int leaderType;
    private int privateId;
    /**
     * token has a getter but no setter, so it keeps the value the user was built with.
     */
    private String token;
    private String signature;
    private int memberType;
    private int ifFamily;

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public UserQuestionnaireBean getData() {
        return data;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getId() {
        return id;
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

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPromoters() {
        return promoters;
    }

    public void setPromoters(String promoters) {
        this.promoters = promoters;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public float getRooCoin() {
        return rooCoin;
    }

    public void setRooCoin(float rooCoin) {
        this.rooCoin = rooCoin;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFuwuhaoOpenId() {
        return fuwuhaoOpenId;
    }

    public void setFuwuhaoOpenId(String fuwuhaoOpenId) {
        this.fuwuhaoOpenId = fuwuhaoOpenId;
    }

    public int getLeaderType() {
        return leaderType;
    }

    public void setLeaderType(int leaderType) {
        this.leaderType = leaderType;
    }

    public int getPrivateId() {
        return privateId;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getMemberType() {
        return memberType;
    }

    public int getIfFamily() {
        return ifFamily;
    }
}
