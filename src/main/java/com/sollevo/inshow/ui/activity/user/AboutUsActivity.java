/*
 * Shows the About screen as a vertical white root holding a 48dp title bar, the launcher icon, the
 * app name and the version name, then sets that root as the content view. The back label in the
 * bar calls onBackEvent; nothing else on the screen reacts to input. Sizes are given in dp and
 * converted to pixels with DensityUtil.
 */
package com.sollevo.inshow.ui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendador.android.base_lib.utils.AppUtil;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;

/**
 * About screen from the settings: app icon, name and version. The views are built in code.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        // No layout id is returned; the content view is set at the end of initViewsAndEvents
        // instead.
        return 0;
    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Lets the root take padding for system windows, keeping the title bar out from under the
        // status bar.
        root.setFitsSystemWindows(true);

        // Both children of this FrameLayout are placed by gravity alone, so the title stays
        // centred across the whole bar whatever the back label's width.
        FrameLayout titleBar = new FrameLayout(mContext);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 48f)));

        TextView tv_back = new TextView(mContext);
        tv_back.setText("返回");
        tv_back.setTextColor(Color.BLACK);
        tv_back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_back.setGravity(Gravity.CENTER);
        // 15dp of padding on each side widens the back label's tap area, and the label fills the
        // bar's full height.
        tv_back.setPadding(DensityUtil.dip2px(mContext, 15f), 0, DensityUtil.dip2px(mContext, 15f), 0);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackEvent();
            }
        });
        titleBar.addView(tv_back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        TextView tv_title = new TextView(mContext);
        tv_title.setText("关于我们");
        tv_title.setTextColor(Color.BLACK);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleBar.addView(tv_title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageView iv_logo = new ImageView(mContext);
        iv_logo.setImageResource(R.mipmap.ic_launcher);
        // The icon is a 72dp square, centred horizontally, 60dp below the bar.
        int logoSize = DensityUtil.dip2px(mContext, 72f);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoSize, logoSize);
        logoParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoParams.topMargin = DensityUtil.dip2px(mContext, 60f);
        root.addView(iv_logo, logoParams);

        TextView tv_name = new TextView(mContext);
        tv_name.setText(R.string.app_name);
        tv_name.setTextColor(Color.BLACK);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.CENTER_HORIZONTAL;
        nameParams.topMargin = DensityUtil.dip2px(mContext, 12f);
        root.addView(tv_name, nameParams);

        TextView tv_version = new TextView(mContext);
        // A version name of 1.2.0, for example, shows as V1.2.0.
        tv_version.setText("V" + AppUtil.getVersionName(mContext));
        tv_version.setTextColor(Color.GRAY);
        tv_version.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        versionParams.gravity = Gravity.CENTER_HORIZONTAL;
        versionParams.topMargin = DensityUtil.dip2px(mContext, 6f);
        root.addView(tv_version, versionParams);

        // Runs last, after every view has been added to root.
        setContentView(root);
    }
}
