/*
 * Holds the current user's collected and liked flags for one post and carries them through a
 * Parcel as one byte each, collected first.
 */
package com.sollevo.inshow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前登录用户对某个帖子的收藏和点赞状态
 */
public class IdolPostMetadataModel implements Parcelable {

    private boolean collected;
    private boolean liked;

    public IdolPostMetadataModel() {
    }

    /**
     * Reads collected before liked. Swapping the order on one side only would swap the two flags
     * on the receiving end.
     */
    protected IdolPostMetadataModel(Parcel in) {
        collected = in.readByte() != 0;
        liked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, collected true and liked false are written as bytes 1 then 0.
        dest.writeByte((byte) (collected ? 1 : 0));
        dest.writeByte((byte) (liked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IdolPostMetadataModel> CREATOR = new Creator<IdolPostMetadataModel>() {
        @Override
        public IdolPostMetadataModel createFromParcel(Parcel in) {
            return new IdolPostMetadataModel(in);
        }

        @Override
        public IdolPostMetadataModel[] newArray(int size) {
            return new IdolPostMetadataModel[size];
        }
    };

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean getCollected() {
        return collected;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean getLiked() {
        return liked;
    }
}
