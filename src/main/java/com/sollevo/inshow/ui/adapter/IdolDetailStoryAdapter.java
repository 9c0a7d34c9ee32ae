/*
 * Shows a profile's stories as tall tiles on top of BaseQuickAdapter, which inflates
 * item_adol_story and calls convert for each StoryInfoModel. convert sets a video badge, sizes the
 * picture from the screen width and loads the story image through GlideUtils with center cropping.
 */
package com.sollevo.inshow.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.StoryInfoModel;
import com.sollevo.inshow.utils.GlideUtils;
import com.sollevo.inshow.utils.ImageUrlHelper;

/**
 * 偶像story适配器
 */
public class IdolDetailStoryAdapter extends BaseQuickAdapter<StoryInfoModel, BaseViewHolder> {

    public IdolDetailStoryAdapter() {
        super(R.layout.item_adol_story);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryInfoModel model) {
        ImageView iv_type = helper.getView(R.id.iv_type);
        ImageView iv_pic = helper.getView(R.id.iv_pic);

        // Only a story_type of exactly "video" shows the badge. For other stories the more-image
        // drawable is set, but the next statement hides the view anyway.
        if (TextUtils.equals(model.getStory_type(), "video")) {
            iv_type.setImageResource(R.drawable.home_post_type_video);
        } else {
            iv_type.setImageResource(R.drawable.home_post_type_more_image);
        }
        iv_type.setVisibility(TextUtils.equals(model.getStory_type(), "video") ?
                View.VISIBLE : View.GONE);

        // The height is a third of the screen width scaled by 16/9 in integer steps. For example,
        // 1080 gives 1080 / 3 = 360, then 360 * 16 = 5760, then 5760 / 9 = 640 pixels, for a
        // portrait tile.
        iv_pic.getLayoutParams().height = JZUtils.getScreenWidth(mContext) / 3 * 16 / 9;
        GlideUtils.intoWithCropCenter(mContext, iv_pic, ImageUrlHelper.getWholeUrl(model.getSingleImage()));
    }
}
