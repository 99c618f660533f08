/*
 * Parcelable holder for the personal-info fields edited on one screen: title, id, name, tel,
 * introduce, imagePhoto and serviceStatus. It can travel in an Intent or Bundle. writeToParcel and
 * the Parcel constructor write and read the fields in the same fixed order, which the two must
 * keep matching.
 */
package com.nordalor.dsedu.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditPrivateInfo implements Parcelable {

    private String title;
    private int id;
    private String name;
    private String tel;
    private String introduce;
    private String imagePhoto;
    /**
     * -1: unchanged; the save requests leave the service status out.
     */
    private int serviceStatus = -1;

    /**
     * Fields start at their defaults: strings null, id 0 and serviceStatus -1 (unchanged).
     */
    public EditPrivateInfo() {
    }

    /**
     * The read order must match writeToParcel exactly. Moving or adding one field on only one side
     * shifts every later value, and tel would then be read as name.
     */
    protected EditPrivateInfo(Parcel in) {
        title = in.readString();
        id = in.readInt();
        name = in.readString();
        tel = in.readString();
        introduce = in.readString();
        imagePhoto = in.readString();
        // Carried through the parcel, so the -1 "unchanged" value survives the trip.
        serviceStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeString(introduce);
        dest.writeString(imagePhoto);
        dest.writeInt(serviceStatus);
    }

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by its exact name CREATOR when it rebuilds the object from a
     * parcel.
     */
    public static final Creator<EditPrivateInfo> CREATOR = new Creator<EditPrivateInfo>() {
        @Override
        public EditPrivateInfo createFromParcel(Parcel in) {
            return new EditPrivateInfo(in);
        }

        @Override
        public EditPrivateInfo[] newArray(int size) {
            return new EditPrivateInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getImagePhoto() {
        return imagePhoto;
    }

    public void setImagePhoto(String imagePhoto) {
        this.imagePhoto = imagePhoto;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }
}
