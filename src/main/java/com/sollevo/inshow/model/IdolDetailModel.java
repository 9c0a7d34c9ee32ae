/*
 * Carries one idol's profile between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the same fields in the same order. The four UI-state fields
 * (isCheck, isTranslated, captionTranslatedShowing, captionTranslated) are never written, so after
 * a parcel round trip they are back at their defaults. getNickname, getWebsite and getBiography
 * return "" where the field is null.
 */
package com.sollevo.inshow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 某个idol的详细信息
 */
public class IdolDetailModel implements Parcelable {

    /**
     * Nested Parcelable; it is written first and so must also be read first.
     */
    private IdolPageMetadataModel metadata;
    private String page_id;
    private String nickname;
    private String display_name;
    private String about;
    private String website;
    private String username;
    private String avatar_s3;
    private boolean verification;
    private String link;
    private int followers_count;
    private int follows_count;
    private int media_count;
    /**
     * Local selection and translation state, set through its own accessors and not carried across
     * a parcel.
     */
    private boolean isCheck = false;
    private boolean isTranslated = false;
    private boolean captionTranslatedShowing = false;
    private String captionTranslated;

    public IdolDetailModel() {
    }

    /**
     * The reads must follow writeToParcel's order: metadata, then seven strings, then the
     * verification byte, then link, then three ints. Reordering or adding a field on one side only
     * shifts every later value.
     */
    protected IdolDetailModel(Parcel in) {
        // The class loader is used to find IdolPageMetadataModel's CREATOR. Metadata that was
        // written as null reads back as null.
        metadata = in.readParcelable(IdolDetailModel.class.getClassLoader());
        page_id = in.readString();
        nickname = in.readString();
        display_name = in.readString();
        about = in.readString();
        website = in.readString();
        username = in.readString();
        avatar_s3 = in.readString();
        // The boolean travels as a byte, and any nonzero byte reads back as true.
        verification = in.readByte() != 0;
        link = in.readString();
        followers_count = in.readInt();
        follows_count = in.readInt();
        media_count = in.readInt();
    }


    public boolean isTranslated() {
        return isTranslated;
    }

    public void setIsTranslated(boolean translated) {
        isTranslated = translated;
    }

    public boolean isCaptionTranslatedShowing() {
        return captionTranslatedShowing;
    }

    public void setCaptionTranslatedShowing(boolean captionTranslatedShowing) {
        this.captionTranslatedShowing = captionTranslatedShowing;
    }

    public String getCaptionTranslated() {
        return captionTranslated;
    }

    public void setCaptionTranslated(String captionTranslated) {
        this.captionTranslated = captionTranslated;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.metadata, flags);
        dest.writeString(this.page_id);
        dest.writeString(this.nickname);
        dest.writeString(this.display_name);
        dest.writeString(this.about);
        dest.writeString(this.website);
        dest.writeString(this.username);
        dest.writeString(this.avatar_s3);
        // For example, verification true is written as byte 1 and false as byte 0. This matches
        // the read in the constructor.
        dest.writeByte((byte) (this.verification ? 1 : 0));
        dest.writeString(this.link);
        dest.writeInt(this.followers_count);
        dest.writeInt(this.follows_count);
        dest.writeInt(this.media_count);
    }

    public IdolPageMetadataModel getMetadata() {
        return metadata;
    }

    public void setMetadata(IdolPageMetadataModel metadata) {
        this.metadata = metadata;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        // A null nickname comes back as "", so callers can call isEmpty or concatenate without a
        // null check. The stored field itself stays null.
        return nickname == null ? "" : nickname;
    }


    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }


    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getDisplay_name() {
        return display_name;
    }


    public void setAvatar_s3(String avatar_s3) {
        this.avatar_s3 = avatar_s3;
    }

    public String getAvatar_s3() {
        return avatar_s3;
    }


    public void setVerification(boolean verification) {
        this.verification = verification;
    }

    public boolean getVerification() {
        return verification;
    }


    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }


    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWebsite() {
        // Same rule as getNickname: a null website reads as "".
        return website == null ? "" : website;
    }


    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getFollowers_count() {
        return followers_count;
    }


    public void setFollows_count(int follows_count) {
        this.follows_count = follows_count;
    }

    public int getFollows_count() {
        return follows_count;
    }


    public void setMedia_count(int media_count) {
        this.media_count = media_count;
    }

    public int getMedia_count() {
        return media_count;
    }


    /**
     * setBiography and getBiography are backed by the about field, which is also what the parcel
     * writes. The getter returns "" when about is null.
     */
    public void setBiography(String about) {
        this.about = about;
    }

    public String getBiography() {
        return about == null ? "" : about;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild instances from a Parcel. newArray allocates a typed array
     * when a parcel holds arrays of this class.
     */
    public static final Creator<IdolDetailModel> CREATOR = new Creator<IdolDetailModel>() {
        @Override
        public IdolDetailModel createFromParcel(Parcel in) {
            return new IdolDetailModel(in);
        }

        @Override
        public IdolDetailModel[] newArray(int size) {
            return new IdolDetailModel[size];
        }
    };
}
