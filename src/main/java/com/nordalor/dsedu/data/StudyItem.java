/*
 * Carries one study entry (ids; start, end and sign-up times as longs; text and image strings;
 * type and state codes; a nested CampPeriod) so it can be written into an Android Parcel and
 * rebuilt from one. writeToParcel writes the fields in a fixed sequence. The protected
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two lists
 * must stay aligned field for field.
 */
package com.nordalor.dsedu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyItem implements Parcelable {

    /**
     * Android looks up this public static field by name to rebuild StudyItem objects from a
     * Parcel, and unmarshalling fails without it.
     */
    public static final Creator<StudyItem> CREATOR = new Creator<StudyItem>() {
        @Override
        public StudyItem createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the values in the order they
            // were written.
            return new StudyItem(in);
        }

        @Override
        public StudyItem[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when it
            // unmarshals typed arrays.
            return new StudyItem[size];
        }
    };
    private int id;
    private int periodsId;
    private long startTime;
    private long endTime;
    private String cover;
    private String title;
    private int type;
    private int secondaryType;
    private int state;
    private long signUpTime;
    private String sharePic;
    private String sharePoster;

    private String detailCover;

    private CampPeriod campPeriods;


    /**
     * Each value is read with the reader that matches its writer in writeToParcel (int, int, long,
     * long, then strings and ints in turn). Reading one field out of turn shifts every later value
     * onto the wrong field.
     */
    protected StudyItem(Parcel in) {
        id = in.readInt();
        periodsId = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        cover = in.readString();
        title = in.readString();
        type = in.readInt();
        secondaryType = in.readInt();
        state = in.readInt();
        signUpTime = in.readLong();
        sharePic = in.readString();
        sharePoster = in.readString();
        detailCover = in.readString();
        // Passes CampPeriod's class loader so the nested object can be resolved. A null written by
        // writeParcelable comes back as null.
        campPeriods = in.readParcelable(CampPeriod.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Reports no flag bits for this object's contents.
        return 0;
    }

    /**
     * Follows exactly the order the Parcel constructor reads. Any field added here needs a
     * matching read at the same position there, or every field after it is restored wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(periodsId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(cover);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(secondaryType);
        dest.writeInt(state);
        dest.writeLong(signUpTime);
        dest.writeString(sharePic);
        dest.writeString(sharePoster);
        dest.writeString(detailCover);
        dest.writeParcelable(campPeriods, flags);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPeriodsId() {
        return periodsId;
    }

    public void setPeriodsId(int periodsId) {
        this.periodsId = periodsId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSecondaryType() {
        return secondaryType;
    }

    public void setSecondaryType(int secondaryType) {
        this.secondaryType = secondaryType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getSignUpTime() {
        return signUpTime;
    }

    public void setSignUpTime(long signUpTime) {
        this.signUpTime = signUpTime;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
    }

    public String getDetailCover() {
        return detailCover;
    }

    public void setDetailCover(String detailCover) {
        this.detailCover = detailCover;
    }

    public CampPeriod getCampPeriods() {
        return campPeriods;
    }

    public void setCampPeriods(CampPeriod campPeriods) {
        this.campPeriods = campPeriods;
    }


}
