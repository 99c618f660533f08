/*
 * Practice record passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order, because a Parcel is read back in the order it was
 * written; reordering one side mixes up the values.
 */
package com.nordalor.dsedu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ClockInPracticeItem implements Parcelable {

    private String title;
    private long createTime;
    private String content;
    private int deleteFlag;
    private String imgs;
    private int id;

    public ClockInPracticeItem() {
    }

    /**
     * Reads title, createTime, content, deleteFlag, imgs and id in exactly the order writeToParcel
     * wrote them, so a new field must go at the same position in both.
     */
    protected ClockInPracticeItem(Parcel in) {
        title = in.readString();
        createTime = in.readLong();
        content = in.readString();
        deleteFlag = in.readInt();
        imgs = in.readString();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(createTime);
        dest.writeString(content);
        dest.writeInt(deleteFlag);
        dest.writeString(imgs);
        dest.writeInt(id);
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<ClockInPracticeItem> CREATOR = new Creator<ClockInPracticeItem>() {
        @Override
        public ClockInPracticeItem createFromParcel(Parcel in) {
            return new ClockInPracticeItem(in);
        }

        @Override
        public ClockInPracticeItem[] newArray(int size) {
            return new ClockInPracticeItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public String getImgs() {
        return imgs;
    }

    public int getId() {
        return id;
    }
}
