/*
 * Carries one activity between screens through a Parcel: ids, counts, times, a float amount,
 * texts, coordinates kept as strings, and image references, all read through getters. The Parcel
 * constructor and writeToParcel mirror each other field for field, and CREATOR is the entry
 * Android uses to rebuild an instance or make a typed array. There are no setters, so an instance
 * carries only the values it was built or unparcelled with.
 */
package com.nordalor.dsedu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityItem implements Parcelable {

    private int id;
    private int type;
    private int state;
    private int ifShowSubmit;
    private String buttonText;
    private String address;
    private int viewCount;
    private int shareCount;
    private long beginTime;
    private long endTime;
    private float money;
    private String content;
    private int leaderFree;
    private String longitude;
    private String latitude;
    private String sharePic;
    private String cover;
    private String title;
    private String firstLevelTitle;
    private String prefixTitle;
    private String sharePoster;
    private int posterType;
    private long createTime;
    private int regType;
    private String telephoneNumber;
    private String groupQr;
    private int signRange;

    /**
     * Leaves every field at 0 or null; none of the shown methods change them afterwards.
     */
    public ActivityItem() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A Parcel stores no
     * field names, so one read out of order shifts every later value; swapping the readLong calls
     * for beginTime and endTime, for example, would exchange the two times.
     */
    protected ActivityItem(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        state = in.readInt();
        ifShowSubmit = in.readInt();
        // readString returns null where null was written, so buttonText and the other String
        // fields may be null after unparcelling.
        buttonText = in.readString();
        address = in.readString();
        viewCount = in.readInt();
        shareCount = in.readInt();
        beginTime = in.readLong();
        endTime = in.readLong();
        money = in.readFloat();
        content = in.readString();
        leaderFree = in.readInt();
        longitude = in.readString();
        latitude = in.readString();
        sharePic = in.readString();
        cover = in.readString();
        title = in.readString();
        firstLevelTitle = in.readString();
        prefixTitle = in.readString();
        sharePoster = in.readString();
        posterType = in.readInt();
        createTime = in.readLong();
        regType = in.readInt();
        telephoneNumber = in.readString();
        groupQr = in.readString();
        signRange = in.readInt();
    }

    /**
     * Writes all 27 fields in the order the Parcel constructor reads them, so a new field must go
     * in at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeInt(ifShowSubmit);
        dest.writeString(buttonText);
        dest.writeString(address);
        dest.writeInt(viewCount);
        dest.writeInt(shareCount);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeFloat(money);
        dest.writeString(content);
        dest.writeInt(leaderFree);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(sharePic);
        dest.writeString(cover);
        dest.writeString(title);
        dest.writeString(firstLevelTitle);
        dest.writeString(prefixTitle);
        dest.writeString(sharePoster);
        dest.writeInt(posterType);
        dest.writeLong(createTime);
        dest.writeInt(regType);
        dest.writeString(telephoneNumber);
        dest.writeString(groupQr);
        dest.writeInt(signRange);
    }

    /**
     * Returning 0 tells Android that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay public, static, final and named CREATOR, because Android looks it up by that name
     * when unparcelling.
     */
    public static final Creator<ActivityItem> CREATOR = new Creator<ActivityItem>() {
        @Override
        public ActivityItem createFromParcel(Parcel in) {
            return new ActivityItem(in);
        }

        // Lets the framework build an ActivityItem array of the requested size, with every slot
        // null.
        @Override
        public ActivityItem[] newArray(int size) {
            return new ActivityItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getIfShowSubmit() {
        return ifShowSubmit;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getAddress() {
        return address;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getMoney() {
        return money;
    }

    public String getContent() {
        return content;
    }

    public int getLeaderFree() {
        return leaderFree;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstLevelTitle() {
        return firstLevelTitle;
    }

    public String getPrefixTitle() {
        return prefixTitle;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public int getPosterType() {
        return posterType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getRegType() {
        return regType;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public String getGroupQr() {
        return groupQr;
    }

    public int getSignRange() {
        return signRange;
    }
}
