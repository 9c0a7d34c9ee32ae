/*
 * Holds one row of a ranking list: ig_id, coin and reaction counts, an index, a change value and
 * the idol's IdolDetailModel page. Only the five scalar fields go through the Parcel, so an
 * unparcelled copy has a null page. The only constructor takes a Parcel and is protected, so
 * outside this package and subclasses an instance cannot be made with new.
 */
package com.sollevo.inshow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 站内排行榜数据
 */
public class InRankingModel implements Parcelable {

    private String ig_id;
    private int coin_count;
    private int reaction_count;
    private int idx;
    private int change;
    private IdolDetailModel page;

    /**
     * Reads the string and four ints in the same order writeToParcel writes them. page is not read
     * and stays null.
     */
    protected InRankingModel(Parcel in) {
        ig_id = in.readString();
        coin_count = in.readInt();
        reaction_count = in.readInt();
        idx = in.readInt();
        change = in.readInt();
    }

    public static final Creator<InRankingModel> CREATOR = new Creator<InRankingModel>() {
        @Override
        public InRankingModel createFromParcel(Parcel in) {
            return new InRankingModel(in);
        }

        @Override
        public InRankingModel[] newArray(int size) {
            return new InRankingModel[size];
        }
    };

    /**
     * page is left out here even though IdolDetailModel is Parcelable, so a parcelled copy loses
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ig_id);
        dest.writeInt(coin_count);
        dest.writeInt(reaction_count);
        dest.writeInt(idx);
        dest.writeInt(change);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIg_id() {
        return ig_id;
    }

    public void setIg_id(String ig_id) {
        this.ig_id = ig_id;
    }

    public IdolDetailModel getPage() {
        return page;
    }

    public void setPage(IdolDetailModel page) {
        this.page = page;
    }

    public int getCoin_count() {
        return coin_count;
    }

    public void setCoin_count(int coin_count) {
        this.coin_count = coin_count;
    }

    public int getReaction_count() {
        return reaction_count;
    }

    public void setReaction_count(int reaction_count) {
        this.reaction_count = reaction_count;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }
}
