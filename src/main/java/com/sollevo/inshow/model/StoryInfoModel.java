/*
 * Holds one story and keeps its attachments as a raw JSON string, which getImageList parses on
 * demand into a cached list of images and videos. getSingleImage builds on that list to pick a
 * picture, falling back to the thumbnail field. The Parcelable half writes nine fields in a fixed
 * order, and the protected constructor reads them back in that same order. The parsed list is not
 * written, so a copy rebuilt from a Parcel parses attachments again on first use.
 */
package com.sollevo.inshow.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendador.android.base_lib.utils.ListUtil;

import java.util.List;

/**
 * 状态的状态信息
 */
public class StoryInfoModel implements Parcelable {
    /**
     * Written with writeParcelable, so IdolDetailModel must itself be Parcelable; reading uses
     * that class's loader.
     */
    private IdolDetailModel page;
    private String page_id;
    /**
     * Raw JSON array of media entries; this string is the only form of the media that crosses a
     * Parcel.
     */
    private String attachments;
    private String thumbnail_url_s3;
    private String story_id;
    private String story_create_time;
    private String story_expire_time;
    private String story_type;//index类型
    private String story_link;
    /**
     * Lazy cache filled by getImageList; null until first parsed, and left null when attachments
     * is empty.
     */
    private List<PostDetailModel.ImagesModel> imageList;

    public IdolDetailModel getPage() {
        return page;
    }

    public void setPage(IdolDetailModel page) {
        this.page = page;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getThumbnail_url_s3() {
        return thumbnail_url_s3;
    }

    public void setThumbnail_url_s3(String thumbnail_url_s3) {
        this.thumbnail_url_s3 = thumbnail_url_s3;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getStory_create_time() {
        return story_create_time;
    }

    /**
     * Turns a timestamp shaped like yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd HH:mm by replacing each T
     * with a space and keeping the first 16 characters. A null or empty value gives an empty
     * string, and a non-empty value shorter than 16 characters makes substring throw.
     */
    public String getFormatTime(){
        if(TextUtils.isEmpty(story_create_time)){
            return "";
        }
        return story_create_time.replace("T"," ").substring(0,16);
    }

    public void setStory_create_time(String story_create_time) {
        this.story_create_time = story_create_time;
    }

    public String getStory_expire_time() {
        return story_expire_time;
    }

    public void setStory_expire_time(String story_expire_time) {
        this.story_expire_time = story_expire_time;
    }

    public String getStory_type() {
        return story_type;
    }

    public void setStory_type(String story_type) {
        this.story_type = story_type;
    }

    public String getStory_link() {
        return story_link;
    }

    public void setStory_link(String story_link) {
        this.story_link = story_link;
    }

    /**
     * Returns the cached list when there is one. Otherwise it parses attachments with Gson, stores
     * the result and returns it, or returns null when attachments is empty. Once the list is
     * cached, a later setAttachments does not change the result. Malformed JSON makes Gson throw.
     */
    public List<PostDetailModel.ImagesModel> getImageList() {
        if(imageList != null){
            return imageList;
        }
        if (TextUtils.isEmpty(attachments)) {
            return null;
        }
        imageList =  new Gson().fromJson(attachments, new TypeToken<List<PostDetailModel.ImagesModel>>() {
        }.getType());
        // Entries typed video whose video_src is empty are relabelled image in place; because the
        // list is cached, this runs once per parse.
        if(imageList != null && imageList.size() > 0){
            for(PostDetailModel.ImagesModel img : imageList){
                if(img.getType() != null && img.getType().equals("video") && TextUtils.isEmpty(img.getVideo_src())){
                    img.setType("image");
                }
            }
        }
        return imageList;
    }

    /**
     * Returns the src of the first parsed entry when it is non-empty. A null or empty list, or an
     * empty first src, falls back to thumbnail_url_s3, which may itself be null.
     */
    public String getSingleImage() {
        List<PostDetailModel.ImagesModel> list = getImageList();
        if (!ListUtil.isEmpty(list)) {
            String src = list.get(0).getSrc();
            if (!TextUtils.isEmpty(src)) {
                return src;
            }
        }
        return thumbnail_url_s3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor field for field; a new
        // field has to go in at the same position in both.
        dest.writeParcelable(this.page, flags);
        dest.writeString(this.page_id);
        dest.writeString(this.attachments);
        dest.writeString(this.thumbnail_url_s3);
        dest.writeString(this.story_id);
        dest.writeString(this.story_create_time);
        dest.writeString(this.story_expire_time);
        dest.writeString(this.story_type);
        dest.writeString(this.story_link);
    }

    protected StoryInfoModel(Parcel in) {
        this.page = in.readParcelable(IdolDetailModel.class.getClassLoader());
        this.page_id = in.readString();
        this.attachments = in.readString();
        this.thumbnail_url_s3 = in.readString();
        this.story_id = in.readString();
        this.story_create_time = in.readString();
        this.story_expire_time = in.readString();
        this.story_type = in.readString();
        this.story_link = in.readString();
    }

    public static final Parcelable.Creator<StoryInfoModel> CREATOR = new Parcelable.Creator<StoryInfoModel>() {
        @Override
        public StoryInfoModel createFromParcel(Parcel source) {
            return new StoryInfoModel(source);
        }

        @Override
        public StoryInfoModel[] newArray(int size) {
            return new StoryInfoModel[size];
        }
    };
}
