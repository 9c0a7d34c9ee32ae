/*
 * Shows a profile's posts as thumbnail tiles on top of BaseQuickAdapter, which inflates
 * item_adol_post for each row and calls convert with the matching PostDetailModel. convert uses
 * the same thumbnail and badge selection as IdolDetailAdapter: it picks the URL and the badge from
 * the item type, then loads the image with Glide into the row's picture view.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.utils.ImageUrlHelper;

import java.util.List;

/**
 * 偶像动态适配器
 */
public class IdolDetailPostAdapter extends BaseQuickAdapter<PostDetailModel, BaseViewHolder> {

    public IdolDetailPostAdapter() {
        // The layout id given here is what BaseQuickAdapter inflates for every row; convert
        // expects it to contain iv_type and iv_pic.
        super(R.layout.item_adol_post);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostDetailModel model) {
        ImageView iv_type = helper.getView(R.id.iv_type);
        ImageView iv_pic = helper.getView(R.id.iv_pic);

        int iv_type_RId = 0;
        String thumbnailUrl = null;
        // Type 3 takes the first image's src and the more-image badge. Type 4 takes
        // thumbnail_url_s3 and the video badge. Other types take thumbnail_url_s3 with no badge,
        // and an empty image list leaves the URL null.
        switch (model.getItemType()) {
            case 3:
                iv_type_RId = R.drawable.home_post_type_more_image;
                List<PostDetailModel.ImagesModel> images = model.getImageList();
                if (images != null && images.size() > 0) {
                    thumbnailUrl = images.get(0).getSrc();
                }
                break;
            case 4:
                iv_type_RId = R.drawable.home_post_type_video;
                thumbnailUrl = model.getThumbnail_url_s3();
                break;
            default:
                thumbnailUrl = model.getThumbnail_url_s3();
                break;
        }
        // Visibility is reset both ways because BaseViewHolder rows are recycled between posts.
        if (iv_type_RId == 0) {
            iv_type.setVisibility(View.GONE);
        } else {
            iv_type.setVisibility(View.VISIBLE);
            iv_type.setImageResource(iv_type_RId);
        }
        Glide.with(mContext)
                .load(ImageUrlHelper.getWholeUrl(thumbnailUrl))
                .placeholder(R.color.default_image_bg)
                .into(iv_pic);
    }
}
