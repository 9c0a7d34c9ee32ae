/*
 * Shows one banner passed in the launching intent: a back button, the banner's title, and its
 * image scaled to the screen width. If the "banner" extra is absent, only the back button is
 * wired.
 */
package com.sollevo.inshow.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.BannerBean;

/**
 * 功能描述：banner详情
 */

public class BannerDetailActivity extends BaseActivity {

    BannerBean banner;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.banner_detail_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.common_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The banner arrives as a Serializable extra under the key "banner", read directly from
        // the intent rather than through getBundleExtras.
        banner = (BannerBean) getIntent().getSerializableExtra("banner");

        if (banner != null) {
            ((TextView) findViewById(R.id.common_tv_title)).setText(banner.getTitle());
            ImageView ivImage = (ImageView) findViewById(R.id.banner_image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
            params.width = JZUtils.getScreenWidth(mContext);
            // Height keeps the image's aspect ratio: a screen width of 1080 with a 750x300 image
            // gives 1080*300/750 = 432. Multiplying before dividing avoids losing integer
            // precision.
            params.height = params.width * banner.getImage().getHeight() / banner.getImage().getWidth();
            ivImage.setLayoutParams(params);
            Glide.with(mContext)
                    .load(banner.getImage().getSrc())
                    .placeholder(R.color.default_image_bg)
                    .into(ivImage);
        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
}
