/*
 * Carries five profile strings that are fixed at construction, plus an openid that is mutable and
 * starts null.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class WeixiItem implements Serializable {

    private String unionid;
    private String refreshToken;
    private String nickname;
    private String headimgurl;
    private String sex;
    private String openid;

    /**
     * Built from the third-party login map: name, gender, iconurl, uid (the union id) and
     * refreshToken. The open id is set afterwards.
     */
    public WeixiItem(String nickname, String sex, String headimgurl, String unionid, String refreshToken) {
        // The parameter order (nickname, sex, headimgurl, unionid, refreshToken) differs from the
        // field order, and all parameters are Strings, so swapped arguments compile without error.
        this.nickname = nickname;
        this.sex = sex;
        this.headimgurl = headimgurl;
        this.unionid = unionid;
        this.refreshToken = refreshToken;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSex() {
        return sex;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * Any getOpenid() call made before this one returns null.
     */
    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
