/*
 * Carries one period of a camp between Android components as a Parcelable. Each of its nineteen
 * fields goes through the parcel. The protected constructor reads them in the same order
 * writeToParcel writes them, so a parcel round trip keeps all values. A second constructor sets
 * only description; the other fields stay at zero or null until the setters fill them.
 */
package com.nordalor.dsedu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CampPeriod implements Parcelable {

    private int periodsCount;
    private int groupCount;
    private String sharePic;
    private String campTitle;
    private int cardCount;
    private int id;
    private int campId;
    private int periods;
    private String description;
    /**
     * No check keeps beginTime before endTime; the setters store any values.
     */
    private long beginTime;
    private long endTime;
    private long createTime;
    private int ifDefault;
    private int state;
    /**
     * Stored and parcelled as given; this class does not compare it with any count.
     */
    private int joinNumLimit;
    /**
     * customer, cusTel and cusCode may be null, and Parcel's string calls carry null through a
     * round trip.
     */
    private String customer;
    private String cusTel;
    private String cusCode;
    private int rateType; // 活动类型

    /**
     * Every numeric field starts at 0 and every other string at null, so getId() returns 0 on such
     * an item.
     */
    public CampPeriod(String description) {
        this.description = description;
    }

    /**
     * Order and types must match writeToParcel exactly. Reading beginTime with readInt instead of
     * readLong, for example, would misread it and every field after it.
     */
    protected CampPeriod(Parcel in) {
        periodsCount = in.readInt();
        groupCount = in.readInt();
        sharePic = in.readString();
        campTitle = in.readString();
        cardCount = in.readInt();
        id = in.readInt();
        campId = in.readInt();
        periods = in.readInt();
        description = in.readString();
        beginTime = in.readLong();
        endTime = in.readLong();
        createTime = in.readLong();
        ifDefault = in.readInt();
        state = in.readInt();
        joinNumLimit = in.readInt();
        customer = in.readString();
        cusTel = in.readString();
        cusCode = in.readString();
        rateType = in.readInt();
    }

    /**
     * Writes each field in declaration order, so a new field must be added at the same position
     * here and in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(periodsCount);
        dest.writeInt(groupCount);
        dest.writeString(sharePic);
        dest.writeString(campTitle);
        dest.writeInt(cardCount);
        dest.writeInt(id);
        dest.writeInt(campId);
        dest.writeInt(periods);
        dest.writeString(description);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeLong(createTime);
        dest.writeInt(ifDefault);
        dest.writeInt(state);
        dest.writeInt(joinNumLimit);
        dest.writeString(customer);
        dest.writeString(cusTel);
        dest.writeString(cusCode);
        dest.writeInt(rateType);
    }

    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the framework to rebuild items from a parcel and to allocate arrays whose slots
     * start null.
     */
    public static final Creator<CampPeriod> CREATOR = new Creator<CampPeriod>() {
        @Override
        public CampPeriod createFromParcel(Parcel in) {
            return new CampPeriod(in);
        }

        @Override
        public CampPeriod[] newArray(int size) {
            return new CampPeriod[size];
        }
    };

    public int getPeriodsCount() {
        return periodsCount;
    }

    public void setPeriodsCount(int periodsCount) {
        this.periodsCount = periodsCount;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getCampTitle() {
        return campTitle;
    }

    public void setCampTitle(String campTitle) {
        this.campTitle = campTitle;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCampId() {
        return campId;
    }

    /**
     * Records only the id; it does not look up or link a CampItem.
     */
    public void setCampId(int campId) {
        this.campId = campId;
    }

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIfDefault() {
        return ifDefault;
    }

    /**
     * Takes any int; nothing limits it to 0 or 1.
     */
    public void setIfDefault(int ifDefault) {
        this.ifDefault = ifDefault;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getJoinNumLimit() {
        return joinNumLimit;
    }

    public void setJoinNumLimit(int joinNumLimit) {
        this.joinNumLimit = joinNumLimit;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCusTel() {
        return cusTel;
    }

    public void setCusTel(String cusTel) {
        this.cusTel = cusTel;
    }

    public String getCusCode() {
        return cusCode;
    }

    public void setCusCode(String cusCode) {
        this.cusCode = cusCode;
    }

    public int getRateType() {
        return rateType;
    }

    /**
     * Stores any int, with no check against a set of known types.
     */
    public void setRateType(int rateType) {
        this.rateType = rateType;
    }
}
