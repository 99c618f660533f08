/*
 * Holds one user record (identity, verification state, education, profession, birthday and
 * creation time), each value stored and returned unchanged by a getter and setter pair. There is
 * no constructor, so ints and longs start at 0 and String and Object fields at null.
 */
package com.nordalor.dsedu.data;

/**
 * 用户信息
 */
public class UserInfoItem {

    private int id;
    private int frontUserId;
    /**
     * Declared as Object, so the getter returns no specific type. A caller must check with
     * instanceof and cast before using the value as anything narrower.
     */
    private Object frontUser;
    private int verificationState;
    private String realName;
    private String idCardNo;
    private String identityHeadImage;
    private String identityEmblemImage;
    private long createTime;
    private String eduBack;
    private String professional;
    /**
     * A long, like createTime, and it matches the long birthday in UserDetailsItem.UserBean, so it
     * copies across without conversion.
     */
    private long birthday;

    /**
     * Also Object, unlike the int roleType in UserDetailsItem.UserBean. A value moved between the
     * two needs a type check and a conversion.
     */
    private Object roleType;

    public Object getRoleType() {
        return roleType;
    }

    public void setRoleType(Object roleType) {
        this.roleType = roleType;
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

    public Object getFrontUser() {
        return frontUser;
    }

    public void setFrontUser(Object frontUser) {
        this.frontUser = frontUser;
    }

    public int getVerificationState() {
        return verificationState;
    }

    public void setVerificationState(int verificationState) {
        this.verificationState = verificationState;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdentityHeadImage() {
        return identityHeadImage;
    }

    public void setIdentityHeadImage(String identityHeadImage) {
        this.identityHeadImage = identityHeadImage;
    }

    public String getIdentityEmblemImage() {
        return identityEmblemImage;
    }

    public void setIdentityEmblemImage(String identityEmblemImage) {
        this.identityEmblemImage = identityEmblemImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEduBack() {
        return eduBack;
    }

    public void setEduBack(String eduBack) {
        this.eduBack = eduBack;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
