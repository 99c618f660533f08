/*
 * Collects an application form field by field through its setters. It holds a type, three image
 * strings, personal and company details, and a region and street address with an address type.
 * money is the one field with a getter but no setter, so it keeps whatever value it had when the
 * instance was made or deserialized. No setter checks its input, so empty or null values reach
 * whoever reads the form unchanged.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ApplyAgentItem implements Serializable {

    /**
     * type, identityType and addressType are plain ints. The class defines no allowed values for
     * them, and each stays 0 until its setter runs.
     */
    private int type;
    private String licenseImage;
    private String identityHeadImage;
    private String identityEmblemImage;
    private int identityType;
    private String realName;
    private String idCardNo;
    private String tel;
    private String licenseNo;
    private String companyName;
    private String province;
    private String city;
    private String area;
    private String address;
    private int addressType;
    /**
     * Unlike every other field here, money has no setter, so a form built with new
     * ApplyAgentItem() reports 0 for it unless deserialization supplies a value.
     */
    private float money;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLicenseImage() {
        return licenseImage;
    }

    public void setLicenseImage(String licenseImage) {
        this.licenseImage = licenseImage;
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

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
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

    /**
     * idCardNo and tel are kept as strings, so leading zeros and separators survive exactly as
     * entered.
     */
    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public float getMoney() {
        return money;
    }
}
