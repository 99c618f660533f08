/*
 * Holds a profile record that can be passed between Android components as a Parcelable.
 * writeToParcel flattens all 21 fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must always change
 * together. The getters and setters read and overwrite the fields with no checks.
 */
package com.nordalor.dsedu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivateInfo implements Parcelable {

    private int id;
    private String name;
    private String tel;
    private int remainingQuota;
    private String serviceTag;
    private int grade;
    private int serviceStatus;
    private int experience;//经验值
    /**
     * createTime is a boxed Long so it can be null, unlike the int counters around it, which
     * default to 0; for this reason the parcel code writes a presence byte before it.
     */
    private Long createTime;

    private String loginPassword;
    private int userCount;
    /**
     * frontUser travels inside the parcel through writeParcelable and readParcelable, so its type
     * must implement Parcelable.
     */
    private FrontUser frontUser;
    private String imagePhoto;
    private String introduce;

    private int schedule;
    private int noService;
    private int inService;
    private int complete;
    private int discontinue;
    private int remainingExperience;

    private String serviceTags;

    /**
     * The only constructor; it rebuilds an instance by reading fields in exactly the order
     * writeToParcel wrote them. Each read advances the parcel's position. Swapping two reads of
     * the same kind, such as name and tel, silently puts each value in the other field, and
     * swapping reads of different kinds misaligns every field after them.
     */
    protected PrivateInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        tel = in.readString();
        remainingQuota = in.readInt();
        serviceTag = in.readString();
        grade = in.readInt();
        serviceStatus = in.readInt();
        experience = in.readInt();
        // Reads the presence byte. 0 means createTime was null when written, and any other value
        // means a long follows.
        if (in.readByte() == 0) {
            createTime = null;
        } else {
            createTime = in.readLong();
        }
        loginPassword = in.readString();
        userCount = in.readInt();
        // Passing FrontUser's class loader lets the parcel find that class when it recreates the
        // nested object.
        frontUser = in.readParcelable(FrontUser.class.getClassLoader());
        imagePhoto = in.readString();
        introduce = in.readString();
        schedule = in.readInt();
        noService = in.readInt();
        inService = in.readInt();
        complete = in.readInt();
        discontinue = in.readInt();
        remainingExperience = in.readInt();
        serviceTags = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel just
     * delegates to the Parcel constructor.
     */
    public static final Creator<PrivateInfo> CREATOR = new Creator<PrivateInfo>() {
        @Override
        public PrivateInfo createFromParcel(Parcel in) {
            return new PrivateInfo(in);
        }

        @Override
        public PrivateInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PrivateInfo[size];
        }
    };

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

    public int getRemainingQuota() {
        return remainingQuota;
    }

    public void setRemainingQuota(int remainingQuota) {
        this.remainingQuota = remainingQuota;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public FrontUser getFrontUser() {
        return frontUser;
    }

    public void setFrontUser(FrontUser frontUser) {
        this.frontUser = frontUser;
    }

    public String getImagePhoto() {
        return imagePhoto;
    }

    public void setImagePhoto(String imagePhoto) {
        this.imagePhoto = imagePhoto;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public int getNoService() {
        return noService;
    }

    public void setNoService(int noService) {
        this.noService = noService;
    }

    public int getInService() {
        return inService;
    }

    public void setInService(int inService) {
        this.inService = inService;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getDiscontinue() {
        return discontinue;
    }

    public void setDiscontinue(int discontinue) {
        this.discontinue = discontinue;
    }

    public int getRemainingExperience() {
        return remainingExperience;
    }

    public void setRemainingExperience(int remainingExperience) {
        this.remainingExperience = remainingExperience;
    }

    /**
     * Returns 0, declaring that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. A field added to the class
     * must be added at the matching position in both methods, or its value is lost when the object
     * crosses a parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeInt(remainingQuota);
        dest.writeString(serviceTag);
        dest.writeInt(grade);
        dest.writeInt(serviceStatus);
        dest.writeInt(experience);
        // writeLong takes a primitive, and unboxing a null Long would throw NullPointerException,
        // so a flag byte comes first. For null, only byte 0 is written. For a value such as 5,
        // byte 1 is written and then 5, and the reader restores either case.
        if (createTime == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(createTime);
        }
        dest.writeString(loginPassword);
        dest.writeInt(userCount);
        dest.writeParcelable(frontUser, flags);
        dest.writeString(imagePhoto);
        dest.writeString(introduce);
        dest.writeInt(schedule);
        dest.writeInt(noService);
        dest.writeInt(inService);
        dest.writeInt(complete);
        dest.writeInt(discontinue);
        dest.writeInt(remainingExperience);
        dest.writeString(serviceTags);
    }

    public String getServiceTags() {
        return serviceTags;
    }

    public void setServiceTags(String serviceTags) {
        this.serviceTags = serviceTags;
    }
}
