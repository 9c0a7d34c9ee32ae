/*
 * Carries one feed post for display: server fields, values derived from them, and UI state such as
 * translation and caption line count. getItemType chooses a list row type, either from an explicit
 * override or from media_type. getImageList lazily parses the attachments JSON into ImagesModel
 * entries, which getSingleImage then reads. The class is Parcelable, so the Parcel constructor and
 * writeToParcel must keep the same field order. imageList and mChangePosition are not parcelled,
 * so after a restore imageList is rebuilt from attachments and mChangePosition is back at -1.
 */
package com.sollevo.inshow.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendador.android.base_lib.utils.ListUtil;

import java.util.List;

public class PostDetailModel implements Parcelable {

    /**
     * Default caption line limit; it equals the initial value of captionMaxLines.
     */
    public static final int CAPTION_MAX_LINES = 2;

    /**
     * Row type codes returned by getItemType. Only SINGLE_IMAGE, MORE_IMAGE and VIDEO are derived
     * from media_type; the others reach a row only through setItemType.
     */
    public static final int ITEM_TYPE_FOLLOWS_EMPTY = 0;
    public static final int ITEM_TYPE_RECOMMENT = 1;
    public static final int ITEM_TYPE_SINGLE_IMAGE = 2;
    public static final int ITEM_TYPE_MORE_IMAGE = 3;
    public static final int ITEM_TYPE_VIDEO = 4;
    public static final int ITEM_TYPE_AD = 5;

    private IdolDetailModel page;
    private IdolPostMetadataModel metadata;

    private String page_id;
    private String media_id;
    private String media_create_time;
    private String media_type;
    private String media_link;
    private String comments_count;
    private String like_count;

    private String media_url;
    private String thumbnail_url;
    private String thumbnail_url_s3;
    private String caption;
    private String attachments;

    /**
     * Kept together with its two flags through parcelling, so a restored item keeps its
     * translation state.
     */
    private String captionTranslated;
    private boolean isTranslated =false;    // 是否已翻译
    private boolean captionTranslatedShowing =false; // 翻译内容是否显示出

    private boolean showPraiseBigIcon = false;  //是否显示点赞Big Icon

    /**
     * Current caption line limit, starting at 2 and parcelled as the last int.
     */
    private int captionMaxLines = 2;

    /**
     * Null means getItemType derives the type from media_type; a non-null value overrides that and
     * is parcelled behind a presence byte.
     */
    private Integer itemType;   // 条目类型
    /**
     * Lazy cache filled by getImageList from attachments; it is not parcelled.
     */
    private List<ImagesModel> imageList; //图片信息
    private List<IdolDetailModel> recomentList; // 推荐的明星信息

    /**
     * Public mutable position, -1 by default and not parcelled, so a restored item starts at -1.
     */
    public int mChangePosition = -1;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change on one side must be
     * made on the other, or every later field is read from the wrong bytes.
     */
    protected PostDetailModel(Parcel in) {
        page = in.readParcelable(IdolDetailModel.class.getClassLoader());
        metadata = in.readParcelable(IdolPostMetadataModel.class.getClassLoader());

        page_id = in.readString();
        media_id = in.readString();
        media_create_time = in.readString();
        media_type = in.readString();
        media_link = in.readString();
        comments_count = in.readString();
        like_count = in.readString();
        media_url = in.readString();
        thumbnail_url = in.readString();
        thumbnail_url_s3 = in.readString();
        caption = in.readString();
        attachments = in.readString();
        comments_count = in.readString();

        // Booleans travel as single bytes, and any nonzero byte reads as true.
        isTranslated = in.readByte() != 0;
        captionTranslatedShowing = in.readByte() != 0;
        captionTranslated = in.readString();
        showPraiseBigIcon = in.readByte() != 0;

        // A 0 byte marks a null itemType; an int follows only after a 1 byte.
        if (in.readByte() == 0) {
            itemType = null;
        } else {
            itemType = in.readInt();
        }
        // Pairs with writeTypedList, using IdolDetailModel.CREATOR to rebuild each recommended
        // entry.
        recomentList = in.createTypedArrayList(IdolDetailModel.CREATOR);
        captionMaxLines = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(page, flags);
        dest.writeParcelable(metadata, flags);

        dest.writeString(page_id);
        dest.writeString(media_id);
        dest.writeString(media_create_time);
        dest.writeString(media_type);
        dest.writeString(media_link);
        dest.writeString(comments_count);
        dest.writeString(like_count);
        dest.writeString(media_url);
        dest.writeString(thumbnail_url);
        dest.writeString(thumbnail_url_s3);
        dest.writeString(caption);
        dest.writeString(attachments);
        dest.writeString(comments_count);

        dest.writeByte((byte) (isTranslated ? 1 : 0));
        dest.writeByte((byte) (captionTranslatedShowing ? 1 : 0));
        dest.writeString(captionTranslated);
        dest.writeByte((byte) (showPraiseBigIcon ? 1 : 0));

        // A presence byte goes before itemType so that a null Integer is restored as null and not
        // unboxed.
        if (itemType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(itemType);
        }
        dest.writeTypedList(recomentList);
        dest.writeInt(captionMaxLines);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostDetailModel> CREATOR = new Creator<PostDetailModel>() {
        @Override
        public PostDetailModel createFromParcel(Parcel in) {
            return new PostDetailModel(in);
        }

        @Override
        public PostDetailModel[] newArray(int size) {
            return new PostDetailModel[size];
        }
    };

    public PostDetailModel() {

    }

    public IdolPostMetadataModel getMetadata() {
        return metadata;
    }

    public void setMetadata(IdolPostMetadataModel metadata) {
        this.metadata = metadata;
    }

    public IdolDetailModel getPage() {
        return page;
    }

    public void setPage(IdolDetailModel page) {
        this.page = page;
    }

    /**
     * The ig_id accessors read and write the page_id field; there is no separate ig_id field.
     */
    public void setIg_id(String ig_id) {
        this.page_id = ig_id;
    }

    public String getIg_id() {
        return page_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getMedia_id() {
        return media_id;
    }



    public void setMedia_create_time(String media_create_time) {
        this.media_create_time = media_create_time;
    }
    public String getCaptionTranslated() {
        return captionTranslated;
    }

    public void setCaptionTranslated(String captionTranslated) {
        this.captionTranslated = captionTranslated;
    }



    /**
     * Turns an ISO-style timestamp into display form by replacing every T with a space and keeping
     * the first 16 characters, so yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm. A null value
     * throws NullPointerException, and a string shorter than 16 characters throws
     * StringIndexOutOfBoundsException.
     */
    public String getMedia_create_time() {
        return media_create_time.replace("T"," ").substring(0, 16);
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_link(String media_link) {
        this.media_link = media_link;
    }

    public String getMedia_link() {
        return media_link;
    }

    public void setComment_count(String comment_count) {
        this.comments_count = comment_count;
    }

    public String getComment_count() {
        return comments_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
    public void setThumbnail_url_s3(String thumbnail_url_s3) {
        this.thumbnail_url_s3 = thumbnail_url_s3;
    }

    public String getThumbnail_url_s3() {
        return thumbnail_url_s3;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getAttachments() {
        return attachments;
    }

    /**
     * Writes the same comments_count field as setComment_count.
     */
    public void setComment_count_f(String comment_count_f) {
        this.comments_count = comment_count_f;
    }

    public boolean isTranslated() {
        return isTranslated;
    }

    public void setIsTranslated(boolean isTranslated) {
        this.isTranslated = isTranslated;
    }

    public boolean isCaptionTranslatedShowing() {
        return captionTranslatedShowing;
    }

    public void setCaptionTranslatedShowing(boolean captionTranslatedShowing) {
        this.captionTranslatedShowing = captionTranslatedShowing;
    }

    public boolean isShowPraiseBigIcon() {
        return showPraiseBigIcon;
    }

    public void setShowPraiseBigIcon(boolean showPraiseBigIcon) {
        this.showPraiseBigIcon = showPraiseBigIcon;
    }

    public int getCaptionMaxLines() {
        return captionMaxLines;
    }

    public void setCaptionMaxLines(int captionMaxLines) {
        this.captionMaxLines = captionMaxLines;
    }

    /**
     * An explicit itemType wins. Otherwise media_type picks the row type, and a null or
     * unrecognised value falls back to a single image; for example, sidecar with no override
     * yields 3.
     */
    public int getItemType() {
        if (itemType != null) {
            return itemType;
        }
        if (media_type == null) {
            return ITEM_TYPE_SINGLE_IMAGE;
        }

        switch (media_type) {
            case "video":
                return ITEM_TYPE_VIDEO;


            case "sidecar":
                return ITEM_TYPE_MORE_IMAGE;

            case "image":
            default:
                return ITEM_TYPE_SINGLE_IMAGE;
        }
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    /**
     * Parses attachments as a JSON list of ImagesModel on the first call and caches the result, so
     * a later setAttachments does not change the returned list. Null or empty attachments return
     * null and nothing is cached.
     */
    public List<ImagesModel> getImageList() {
        if (imageList != null) {
            return imageList;
        }
        if (TextUtils.isEmpty(attachments)) {
            return null;
        }
        // Malformed JSON throws here. If Gson yields null, for example from a JSON null, the cache
        // stays null and the next call parses again.
        imageList = new Gson().fromJson(attachments, new TypeToken<List<ImagesModel>>() {
        }.getType());
        if (imageList != null && imageList.size() > 0) {
            // 没有视频地址的视频按图片处理
            for (ImagesModel imagesModel : imageList) {
                // An entry typed video with an empty video_src is changed to image inside the
                // cached list, so every later caller sees it as an image.
                if (imagesModel.getType() != null && imagesModel.getType().equals("video")) {
                    if (TextUtils.isEmpty(imagesModel.getVideo_src())) {
                        imagesModel.setType("image");
                    }
                }
            }
        }
        return imageList;
    }

    /**
     * 这部分内容是获取当前image的
     */
    public String getSingleImage() {
        // Falls back to thumbnail_url_s3 when there are no attachments. Otherwise it uses the
        // first entry's getSrc, which itself puts a placeholder path in place of a missing URL.
        List<ImagesModel> imageList = getImageList();
        if (ListUtil.isEmpty(imageList)) {
            return thumbnail_url_s3;
        } else {
            String src = imageList.get(0).getSrc();
            if (TextUtils.isEmpty(src)) {
                return thumbnail_url_s3;
            } else {
                return src;
            }
        }
    }

    public List<IdolDetailModel> getRecomentList() {
        return recomentList;
    }

    public void setRecomentList(List<IdolDetailModel> recomentList) {
        this.recomentList = recomentList;
    }

    /**
     * One attachment entry. Gson fills the fields by their own names, while the accessors use
     * other names such as getSrc and getW.
     */
    public static class ImagesModel {
        String media_url_s3;
        Integer width;
        Integer height;
        String media_type;
        String video_url_s3;

        public ImagesModel() {
        }

        /**
         * An empty URL is replaced with a placeholder path and stored, so this getter changes the
         * object the first time it sees an empty value.
         */
        public String getSrc() {
            if (TextUtils.isEmpty(media_url_s3)) {
                media_url_s3 = "static/image/blank-black.jpg";
            }
            return media_url_s3;
        }

        public void setSrc(String src) {
            this.media_url_s3 = src;
        }

        /**
         * A missing width is stored and returned as 0; getH does the same for height.
         */
        public Integer getW() {
            if (null == width) {
                width = 0;
            }
            return width;
        }

        public void setW(Integer w) {
            this.width = w;
        }

        public Integer getH() {
            if (null == height) {
                height = 0;
            }
            return height;
        }

        public void setH(Integer h) {
            this.height = h;
        }

        public String getType() {
            return media_type;
        }

        public void setType(String type) {
            this.media_type = type;
        }

        public String getVideo_src() {
            return video_url_s3;
        }

        public void setVideo_src(String video_src) {
            this.video_url_s3 = video_src;
        }

    }
}
