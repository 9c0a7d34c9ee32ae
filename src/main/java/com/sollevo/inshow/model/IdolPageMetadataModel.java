/*
 * Holds the current user's follow and special-follow state, an urged flag and a remark for one
 * idol page. The class can be passed by parcel as well as by Java serialization. The parcel order
 * is remark, urged, followed, special_followed. This differs from the order the fields are
 * declared in, so a change must follow writeToParcel, not the field list.
 */
package com.sollevo.inshow.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;

/**
 * 当前登录用户对某个idol的关注状态和备注信息
 */
public class IdolPageMetadataModel implements Parcelable, Serializable {
    private boolean followed;
    private boolean special_followed;
    private String remark;
    private boolean urged;


    public IdolPageMetadataModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: remark string first, then three booleans
     * stored as bytes.
     */
    protected IdolPageMetadataModel(Parcel in) {
        remark = in.readString();
        urged = in.readByte() != 0;
        followed = in.readByte() != 0;
        special_followed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remark);
        dest.writeByte((byte) (urged ? 1 : 0));
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeByte((byte) (special_followed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<IdolPageMetadataModel> CREATOR = new Creator<IdolPageMetadataModel>() {
        @Override
        public IdolPageMetadataModel createFromParcel(Parcel in) {
            return new IdolPageMetadataModel(in);
        }

        @Override
        public IdolPageMetadataModel[] newArray(int size) {
            return new IdolPageMetadataModel[size];
        }
    };

    public void setFollowed(boolean followed) {
        this.followed = followed;
        // Each call also writes an error-level log line tagged "follow__" besides storing the
        // flag.
        Log.e("follow__","follow==");
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setSpecial_followed(boolean special_followed) {
        this.special_followed = special_followed;
    }

    public boolean getSpecial_followed() {
        return special_followed;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setUrged(boolean urged) {
        this.urged = urged;
    }

    public boolean getUrged() {
        return urged;
    }
}
