/*
 * Opens one URL in a WebView under a title bar built in code, with a thin progress bar between
 * them. actionStart packs the title and URL into the Intent, getBundleExtras reads them back, and
 * initViewsAndEvents builds the views, sets up the WebView and loads the URL. http and https links
 * stay inside the WebView and other schemes go to the system. Back first walks the WebView's
 * history before leaving, and onDestroy detaches and destroys the WebView.
 */
package com.sollevo.inshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendador.android.base_lib.utils.DensityUtil;
import com.sollevo.inshow.BaseActivity;

/**
 * Shows a web page (protocol, privacy policy, brand shop links, rules) under a title bar. The
 * views are built in code.
 */
public class WebActivity extends BaseActivity {

    private String title;
    private String url;

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView tv_title;

    /**
     * Resolves the string resource first, so both entry points put the same String extras.
     */
    public static void actionStart(Context context, int titleRes, String url) {
        actionStart(context, context.getString(titleRes), url);
    }

    public static void actionStart(Context context, String title, String url) {
        // The keys "title" and "url" must match the ones getBundleExtras reads.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Either may be null; a null url loads nothing, and a null title lets the page's own title
        // show.
        title = extras.getString("title");
        url = extras.getString("url");
    }

    @Override
    protected int getContentViewLayoutID() {
        // The content view is set from buildViews in initViewsAndEvents rather than from a layout
        // resource.
        return 0;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run before the WebView is set up, since buildViews is what creates mWebView,
        // mProgressBar and tv_title.
        setContentView(buildViews());

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Wide viewport with overview mode scales a page laid out for a wider width down to fit
        // the screen.
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning false lets the WebView load web links itself; every other scheme is
                // consumed here.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                // Other schemes (shop apps and the like) go to the app that handles them, if any.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // For example progress 40 shows the bar at 40 of 100; at 100 it hides until a new
                // load reports less.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Pages opened without a title show their own.
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText(pageTitle);
                }
            }
        });

        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    private View buildViews() {
        // 48 dp converted to pixels; it is also reused to reserve room beside the title.
        int barHeight = DensityUtil.dip2px(mContext, 48f);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setFitsSystemWindows(true);

        FrameLayout titleBar = new FrameLayout(mContext);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        TextView tv_back = new TextView(mContext);
        tv_back.setText("返回");
        tv_back.setTextColor(Color.BLACK);
        tv_back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_back.setGravity(Gravity.CENTER);
        tv_back.setPadding(DensityUtil.dip2px(mContext, 15f), 0, DensityUtil.dip2px(mContext, 15f), 0);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackEvent();
            }
        });
        titleBar.addView(tv_back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        tv_title = new TextView(mContext);
        tv_title.setText(title);
        tv_title.setTextColor(Color.BLACK);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv_title.setSingleLine(true);
        tv_title.setEllipsize(TextUtils.TruncateAt.END);
        tv_title.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Equal margins keep the centred title clear of the back button; at 3x density that is 144
        // + 60 = 204 px a side.
        titleParams.leftMargin = titleParams.rightMargin = barHeight + DensityUtil.dip2px(mContext, 20f);
        titleBar.addView(tv_title, titleParams);

        // Horizontal style with max 100 matches the 0 to 100 values that onProgressChanged
        // receives.
        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 2f)));

        mWebView = new WebView(mContext);
        // Height 0 with weight 1 gives the WebView all the height left under the title bar and
        // progress bar.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    protected void onBackEvent() {
        // Sends the bar's back button through the same history check as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the pages visited first.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before destroy takes the WebView out of the view tree, and clearing the field
        // makes the null check in onBackPressed skip it.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
