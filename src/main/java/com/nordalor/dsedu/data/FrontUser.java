/*
 * User summary with head icon, nick name, phone, id and agent id, passed between Android
 * components as a Parcelable. The Parcel constructor reads the strings and then the ints in
 * exactly the order writeToParcel writes them; changing either order without the other mixes up
 * the values.
 */
package com.nordalor.dsedu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FrontUser implements Parcelable {

    private String headIcon;
    private String nickName;
    private String tel;
    private int id;
    private int agentId;

    public FrontUser() {
    }

    protected FrontUser(Parcel in) {
        headIcon = in.readString();
        nickName = in.readString();
        tel = in.readString();
        id = in.readInt();
        agentId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headIcon);
        dest.writeString(nickName);
        dest.writeString(tel);
        dest.writeInt(id);
        dest.writeInt(agentId);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a FrontUser, or an array of them, from a Parcel for the framework.
     */
    public static final Creator<FrontUser> CREATOR = new Creator<FrontUser>() {
        @Override
        public FrontUser createFromParcel(Parcel in) {
            return new FrontUser(in);
        }

        @Override
        public FrontUser[] newArray(int size) {
            return new FrontUser[size];
        }
    };

    public String getHeadIcon() {
        return headIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTel() {
        return tel;
    }

    public int getId() {
        return id;
    }

    public int getAgentId() {
        return agentId;
    }
}
