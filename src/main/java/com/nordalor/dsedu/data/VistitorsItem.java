/*
 * Holds one visitor entry: contact and avatar strings, ids and times, a promotion count, linked
 * content in two AudioItem slots and a BookItem, a class type, a broadTime int and a display flag.
 * Every field is set only through its setter. There is no constructor, so references start as
 * null, numbers as 0 and the flag as false.
 */
package com.nordalor.dsedu.data;

/**
 * 我的推广访客
 */
public class VistitorsItem {

    private String tel;
    private String headIcon;
    private String nickName;
    private long createTime;
    private long frontUserId;
    private long bingdingTime;
    private int promotNum;
    /**
     * catalog and shortAudio share the AudioItem type, so only the field a value was read from
     * tells a caller which slot it fills.
     */
    private AudioItem catalog;
    private AudioItem shortAudio;
    private BookItem book;
    private int classType;
// 1精品分类目录   2有声书   4短视频  7  听力
    private int broadTime;
    // 上级用户名字,为空 代表为顶级用户
    private String superiorName;


    /**
     * 是否显示信息图标
     */
    private boolean mIsShowTime;

    /**
     * The boolean getter uses the is prefix and setShowTime drops the m prefix, so neither
     * accessor name matches the field mIsShowTime.
     */
    public boolean isShowTime() {
        return mIsShowTime;
    }

    public void setShowTime(boolean showTime) {
        mIsShowTime = showTime;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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


    public long getBingdingTime() {
        return bingdingTime;
    }

    public void setBingdingTime(long bingdingTime) {
        this.bingdingTime = bingdingTime;
    }

    public int getPromotNum() {
        return promotNum;
    }

    public void setPromotNum(int promotNum) {
        this.promotNum = promotNum;
    }

    public BookItem getBook() {
        return book;
    }

    public void setBook(BookItem book) {
        this.book = book;
    }

    public AudioItem getCatalog() {
        return catalog;
    }

    public void setCatalog(AudioItem catalog) {
        this.catalog = catalog;
    }

    public AudioItem getShortAudio() {
        return shortAudio;
    }

    public void setShortAudio(AudioItem shortAudio) {
        this.shortAudio = shortAudio;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    /**
     * broadTime is an int, while createTime and bingdingTime are longs. A long assigned to it
     * needs an explicit cast, which keeps only the low 32 bits.
     */
    public int getBroadTime() {
        return broadTime;
    }

    public void setBroadTime(int broadTime) {
        this.broadTime = broadTime;
    }

    public String getSuperiorName() {
        return superiorName;
    }

    public void setSuperiorName(String superiorName) {
        this.superiorName = superiorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFrontUserId() {
        return frontUserId;
    }

    public void setFrontUserId(long frontUserId) {
        this.frontUserId = frontUserId;
    }

}
