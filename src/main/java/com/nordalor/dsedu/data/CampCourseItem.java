/*
 * Carries a camp course through a Parcel and nests two objects: a Registration, which is itself
 * Parcelable, and a CampPayBean.PeriodsListBean carried as a Serializable. writeToParcel and the
 * Parcel constructor walk the 14 fields in the same order. The two CREATOR objects let Android
 * rebuild both the outer item and the nested Registration. All fields are read through getters
 * only.
 */
package com.nordalor.dsedu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CampCourseItem implements Parcelable {

    private Registration registration;
    private long beginTime;
    private String description;
    private String title;
    private String address;
    private int id;
    private CampPayBean.PeriodsListBean campPeriods;
    private int type;
    private long endTime;
    private double ratio;
    private int ifStartDay;
    private String latitude;
    private String longitude;
    private int signRange;

    public CampCourseItem() {
    }

    protected CampCourseItem(Parcel in) {
        // readParcelable needs Registration's class loader to find its CREATOR. It returns null
        // when a null registration was written.
        registration = in.readParcelable(Registration.class.getClassLoader());
        beginTime = in.readLong();
        description = in.readString();
        title = in.readString();
        address = in.readString();
        id = in.readInt();
        // readSerializable returns a plain Serializable, which is why the cast is needed. The cast
        // holds because writeToParcel stored this exact type at this position, and a null written
        // there comes back as null.
        campPeriods = (CampPayBean.PeriodsListBean) in.readSerializable();
        type = in.readInt();
        endTime = in.readLong();
        // ratio is the only double here, so writeDouble and readDouble must stay paired at this
        // slot; reading it with readFloat would misread every field after it.
        ratio = in.readDouble();
        ifStartDay = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        signRange = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the wire format, and each write must match the read at the same
        // position in the Parcel constructor. Moving writeInt(id) ahead of writeString(address),
        // for example, would make the constructor read the id's bytes as a string.
        dest.writeParcelable(registration, flags);
        dest.writeLong(beginTime);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeInt(id);
        // This compiles only because PeriodsListBean implements Serializable. Java serialization
        // writes the whole object graph beneath it into the Parcel.
        dest.writeSerializable(campPeriods);
        dest.writeInt(type);
        dest.writeLong(endTime);
        dest.writeDouble(ratio);
        dest.writeInt(ifStartDay);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeInt(signRange);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CampCourseItem> CREATOR = new Creator<CampCourseItem>() {
        @Override
        public CampCourseItem createFromParcel(Parcel in) {
            return new CampCourseItem(in);
        }

        @Override
        public CampCourseItem[] newArray(int size) {
            return new CampCourseItem[size];
        }
    };

    public Registration getRegistration() {
        return registration;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public CampPayBean.PeriodsListBean getCampPeriods() {
        return campPeriods;
    }

    public int getType() {
        return type;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getRatio() {
        return ratio;
    }

    public int getIfStartDay() {
        return ifStartDay;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getlongitude() {
        return longitude;
    }

    public int getSignRange() {
        return signRange;
    }

    /**
     * Nested Parcelable that the outer item writes through writeParcelable. Its seven fields
     * follow the same matched write and read order, and its own CREATOR is the factory that
     * readParcelable finds.
     */
    public static class Registration implements Parcelable {

        private String task;
        private int id;
        private String title;
        private String sharePoster;
        private String sharePic;
        private String description;
        private String template;

        public Registration() {
        }

        protected Registration(Parcel in) {
            task = in.readString();
            id = in.readInt();
            title = in.readString();
            sharePoster = in.readString();
            sharePic = in.readString();
            description = in.readString();
            template = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(task);
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(sharePoster);
            dest.writeString(sharePic);
            dest.writeString(description);
            dest.writeString(template);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay public, static, final and named CREATOR, because readParcelable in the outer
         * constructor finds Registration's factory by that name.
         */
        public static final Creator<Registration> CREATOR = new Creator<Registration>() {
            @Override
            public Registration createFromParcel(Parcel in) {
                return new Registration(in);
            }

            @Override
            public Registration[] newArray(int size) {
                return new Registration[size];
            }
        };

        public String getTask() {
            return task;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSharePoster() {
            return sharePoster;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getDescription() {
            return description;
        }

        public String getTemplate() {
            return template;
        }
    }
}
