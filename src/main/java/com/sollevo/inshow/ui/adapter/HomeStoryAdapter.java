/*
 * Binds story entries to half-screen-width item_home_story cells. It sizes the thumbnail, sets the
 * relative creation time, shows the posting page's name and avatar and a video badge, and loads
 * the story's single image.
 */
package com.sollevo.inshow.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendador.android.base_lib.utils.DateUtil;
import com.zendador.android.base_lib.widget.roundimage.RoundedImageView;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.StoryInfoModel;
import com.sollevo.inshow.utils.GlideUtils;
import com.sollevo.inshow.utils.ImageUrlHelper;

/**
 * 首页 story 列表 适配器
 */
public class HomeStoryAdapter extends BaseQuickAdapter<StoryInfoModel, BaseViewHolder> {

    public HomeStoryAdapter() {
        super(R.layout.item_home_story);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryInfoModel model) {

        ImageView imvThumbnail = helper.getView(R.id.iv_thumbnail);
        ImageView imvVideoIcon = helper.getView(R.id.iv_video_icon);
        TextView imvNickName = helper.getView(R.id.tv_nike_name);
        TextView imvStoryTime = helper.getView(R.id.tv_time);

        // Half of the screen width minus 30dp. For example, a 1080px screen at density 3 gives
        // (1080 − 90) / 2 = 495px, and the next line sets the height to 495 × 4 / 3 = 660px, a 3:4
        // cell.
        int imageWidth = (JZUtils.getScreenWidth(mContext) - JZUtils.dip2px(mContext, 30)) / 2;
        imvThumbnail.getLayoutParams().height = imageWidth * 4 / 3;

        imvStoryTime.setText(DateUtil.getTimeFormatText(model.getStory_create_time()));

        RoundedImageView imvAvatar = helper.getView(R.id.iv_avatar);
        IdolDetailModel pageModel = model.getPage();
        // Without a page, name and avatar are left as they were, so a recycled cell keeps the
        // previous story's values.
        if (pageModel != null) {
            imvNickName.setText(pageModel.getDisplay_name());
            Glide.with(mContext).load (ImageUrlHelper.getWholeUrl(pageModel.getAvatar_s3()))
                    .placeholder(R.color.default_image_bg)
                    .into(imvAvatar);
        }

        // Visibility is reset on every bind so a recycled cell that showed a video does not keep
        // the badge.
        imvVideoIcon.setVisibility(TextUtils.equals(model.getStory_type(), "video") ? View.VISIBLE : View.GONE);
        if (TextUtils.equals(model.getStory_type(), "video")) {
            imvVideoIcon.setImageResource(R.drawable.home_post_type_video);
        }

        GlideUtils.intoRounded4RadiusWithCropCenter(mContext, imvThumbnail, ImageUrlHelper.getWholeUrl(model.getSingleImage()),
                8, 8, 0, 0);
    }
}
