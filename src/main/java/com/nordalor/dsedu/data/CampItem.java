/*
 * Carries a camp's details between Android components as a Parcelable. The protected constructor
 * reads fields from a Parcel in the exact order writeToParcel writes them, and CREATOR exposes
 * that constructor to the framework. Nineteen number and string fields travel through the parcel.
 * orderNum, campPeriods, campType and catalogList do not, so a copy rebuilt from a parcel has them
 * null. The remaining methods are plain accessors without checks.
 */
package com.nordalor.dsedu.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CampItem implements Parcelable {

    private int id;
    private String title;
    private String summary;
    private String description;
    private float originalPrice;
    private float realPrice;
    private int joinCount;
    private String courseDescription;
    private long createTime;
    /**
     * Typed Object and left out of the parcel.
     */
    private Object orderNum;
    private int deleteFlag;
    private String cover;
    private String detailCover;
    /**
     * A long beside the int joinCount, so it is written and read with the long calls.
     */
    private long joinCountVirtual;
    private int ifStartDay;
    private String sharePic;
    private String sharePoster;
    private int posterType;
    private int state;
    private int type;

    /**
     * These three are set only through their setters; the parcel constructor leaves them null.
     */
    private CampPayBean.PeriodsListBean campPeriods;
    private CampPayBean.TypeListBean campType;
    private List<AudioItem> catalogList;

    /**
     * Reads must keep the same order and types as writeToParcel, because a Parcel carries no field
     * names. Swapping two reads, say title and summary, silently swaps their values. Pairing a
     * readInt with a writeLong shifts every later field.
     */
    protected CampItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        summary = in.readString();
        description = in.readString();
        originalPrice = in.readFloat();
        realPrice = in.readFloat();
        joinCount = in.readInt();
        courseDescription = in.readString();
        createTime = in.readLong();
        deleteFlag = in.readInt();
        cover = in.readString();
        detailCover = in.readString();
        joinCountVirtual = in.readLong();
        ifStartDay = in.readInt();
        sharePic = in.readString();
        sharePoster = in.readString();
        posterType = in.readInt();
        state = in.readInt();
        type = in.readInt();
    }

    /**
     * Any field added here needs a matching read at the same position in the parcel constructor,
     * or every later value is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(description);
        dest.writeFloat(originalPrice);
        dest.writeFloat(realPrice);
        dest.writeInt(joinCount);
        dest.writeString(courseDescription);
        dest.writeLong(createTime);
        dest.writeInt(deleteFlag);
        dest.writeString(cover);
        dest.writeString(detailCover);
        dest.writeLong(joinCountVirtual);
        dest.writeInt(ifStartDay);
        dest.writeString(sharePic);
        dest.writeString(sharePoster);
        dest.writeInt(posterType);
        dest.writeInt(state);
        dest.writeInt(type);
    }

    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls createFromParcel to rebuild an item and newArray to allocate arrays of
     * them, whose slots all start null.
     */
    public static final Creator<CampItem> CREATOR = new Creator<CampItem>() {
        @Override
        public CampItem createFromParcel(Parcel in) {
            return new CampItem(in);
        }

        @Override
        public CampItem[] newArray(int size) {
            return new CampItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public float getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(float realPrice) {
        this.realPrice = realPrice;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Object orderNum) {
        this.orderNum = orderNum;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDetailCover() {
        return detailCover;
    }

    public void setDetailCover(String detailCover) {
        this.detailCover = detailCover;
    }

    public long getJoinCountVirtual() {
        return joinCountVirtual;
    }

    public void setJoinCountVirtual(long joinCountVirtual) {
        this.joinCountVirtual = joinCountVirtual;
    }

    /**
     * Returns whatever was set, and is null on an item rebuilt from a parcel until set again.
     */
    public CampPayBean.PeriodsListBean getCampPeriods() {
        return campPeriods;
    }

    public void setCampPeriods(CampPayBean.PeriodsListBean campPeriods) {
        this.campPeriods = campPeriods;
    }

    public int getIfStartDay() {
        return ifStartDay;
    }

    public void setIfStartDay(int ifStartDay) {
        this.ifStartDay = ifStartDay;
    }

    public CampPayBean.TypeListBean getCampType() {
        return campType;
    }

    public void setCampType(CampPayBean.TypeListBean campType) {
        this.campType = campType;
    }

    public List<AudioItem> getCatalogList() {
        return catalogList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes made through the caller's
     * reference show here.
     */
    public void setCatalogList(List<AudioItem> catalogList) {
        this.catalogList = catalogList;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
    }

    public int getPosterType() {
        return posterType;
    }

    public void setPosterType(int posterType) {
        this.posterType = posterType;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
