/*
 * Shows one account's profile header above a three-column grid of its posts, for the id passed as
 * the ig_id extra, and lets the user follow, special-follow, urge, add a remark, translate the
 * biography, share and report. initViewsAndEvents wires a PullRefreshAndLoadMoreHelper whose page
 * loads call loadData and, for the first page, getIdolInfo. getIdolInfo stores the profile in
 * adolInfo; the header listeners read it, and the follow and remark callbacks update its metadata
 * in place. Tapping a post hands the loaded posts over through the static
 * IdolPostsActivity.listPost and the paging state through extras, and a RESULT_OK return refetches
 * the header. Successful follow changes set followStatusChanged, so handleBack returns RESULT_OK
 * to the caller.
 */
package com.sollevo.inshow.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.utils.KeyboardUtil;
import com.zendador.android.base_lib.utils.ToastUtil;
import com.zendador.android.base_lib.widget.CustomDialog;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.InshowActivityManager;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.model.TranslateModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.ui.adapter.IdolDetailAdapter;
import com.sollevo.inshow.ui.adapter.OnItemClickListener;
import com.sollevo.inshow.ui.widget.ExpandableTextView;
import com.sollevo.inshow.ui.widget.NoVipPop;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;
import com.sollevo.inshow.utils.ShareHelper;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.UserUsagesCount;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * igId must be set by getBundleExtras before the first page load, because loadData, getIdolInfo
 * and every follow, urge and remark request send it as the account key.
 */
public class IdolDetailNewActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_tv_title)
    TextView common_tv_title;
    @BindView(R.id.common_iv_more)
    ImageView common_tv_more;

    /**
     * Account id read from the ig_id extra; it keys every request here and is passed on to
     * IdolPostsActivity.
     */
    private String igId;
    private IdolDetailAdapter mAdapter;
    private PullRefreshAndLoadMoreHelper mPLHelper;
    /**
     * Request code for IdolPostsActivity; onActivityResult refetches the header only for this code
     * combined with RESULT_OK.
     */
    private final int RC_TO_POST_LIST = 100;
    /**
     * Posts per request; the same value goes to loadingSuccessByTotalCount and to
     * IdolPostsActivity as page_size, so that screen pages in step with this one.
     */
    final int PAGE_SIZE = 30;

    /**
     * Screen width in pixels, read once in initViewsAndEvents; it sets the biography's wrap width
     * and the width of the share and report dialogs.
     */
    private int displayWidth;
    private int dp_15;

    /**
     * Profile from the last successful getIdolInfo, null until then. Handlers that guard on null
     * do nothing before it arrives, and follow, special-follow and remark results are written into
     * its metadata so the header stays in step without a refetch.
     */
    private IdolDetailModel adolInfo;

    /**
     * Request code used by actionStartForResult; the caller gets RESULT_OK back from handleBack
     * when the follow state changed on this screen.
     */
    public static final int RC_TO_IDOL_DETAIL = 2002;

    /**
     * Starts the screen without expecting a result; the id travels under the ig_id key that
     * getBundleExtras reads.
     */
    public static void actionStart(Context context, String igId) {
        Intent intent = new Intent(context, IdolDetailNewActivity.class);
        intent.putExtra("ig_id", igId);
        context.startActivity(intent);
    }

    public static void actionStartForResult(Activity activity, String igId) {
        Intent intent = new Intent(activity, IdolDetailNewActivity.class);
        intent.putExtra("ig_id", igId);
        activity.startActivityForResult(intent, RC_TO_IDOL_DETAIL);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key must match the one written by actionStart and actionStartForResult.
        igId = extras.getString("ig_id");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_idol_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        // Of the two refresh containers in the layout, only the SwipeRefreshLayout is used; the
        // other is hidden so it takes no space.
        findViewById(R.id.smart_refresh_layout).setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
        // Hides the soft keyboard a second after setup; posting through the view runs the call on
        // the main thread.
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.hideSoftKeyboard((Activity) mContext);
            }
        }, 1000);

        // Posts event code 211 on the default EventBus; this class has no subscriber method of its
        // own.
        EventBus.getDefault().post(new EventCenter<>(211));

        displayWidth = DeviceUtil.getDisplayWidth(mContext);

        // 15 dp in pixels, used as the side margin of the report dialog, whose width is
        // displayWidth minus twice this value.
        dp_15 = DensityUtil.dip2px(mContext, 15);

        mAdapter = new IdolDetailAdapter(mContext);
        // Opens IdolPostsActivity at the tapped post. The loaded posts go through the static
        // IdolPostsActivity.listPost, cleared first so no earlier screen's posts remain, while
        // has_more_data, page and page_size let that screen keep loading where this one stopped.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Without a loaded profile there is no verification, name or follow state to pass,
                // so taps before getIdolInfo succeeds are ignored.
                if (adolInfo == null) {
                    return;
                }

                List<PostDetailModel> list = mAdapter.getList();

                Intent it = new Intent(mContext, IdolPostsActivity.class);
                it.putExtra("current_position", position);
                it.putExtra("ig_id", igId);
                it.putExtra("verification", adolInfo.getVerification());
                // The name handed on is built the same way as the title, from display name and
                // remark.
                it.putExtra("display_name", NickNameUtils.getNickName(mContext, adolInfo.getDisplay_name(), adolInfo.getMetadata().getRemark(), true));
                it.putExtra("is_followed", adolInfo.getMetadata().getFollowed());
                it.putExtra("has_more_data", mPLHelper.isHasMoreData());
                it.putExtra("page", mPLHelper.getTempPage());
                it.putExtra("page_size", PAGE_SIZE);

                IdolPostsActivity.listPost.clear();

                // Copies the header's special-follow flag into each post's page metadata, so the
                // posts on the next screen match the current state, including changes made here
                // after the list was loaded.
                for(int i=0;i<list.size();i++){
                    list.get(i).getPage().getMetadata().setSpecial_followed(adolInfo.getMetadata().getSpecial_followed());
                }
                IdolPostsActivity.listPost.addAll(list);

                // Started for a result so onActivityResult can refetch the profile when the post
                // screen returns RESULT_OK.
                startActivityForResult(it, RC_TO_POST_LIST);
            }
        });

        // The layout manager is set before the helper wraps the adapter; its span lookup places
        // the header and footer rows by position.
        mRecyclerView.setLayoutManager(getLayoutManager());

        // The helper drives paging: it calls loadListData with a page number and gets the results
        // back through loadingSuccessByTotalCount in loadData.
        mPLHelper = new PullRefreshAndLoadMoreHelper<>(
                mContext, mRecyclerView,
                mAdapter,
                new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
                    @Override
                    public void loadListData(int page) {
                        // The profile is fetched alongside page 1 only while adolInfo is null, so
                        // a later page-1 load leaves the header as it is.
                        if (page == 1 && adolInfo == null) {
                            getIdolInfo(false);
                        }
                        loadData(page);
                    }

                    @Override
                    public boolean checkCanDoRefresh() {
                        return false;
                    }
                }
        );

        // The share sheet reads the profile for names, counts and links, so the more icon does
        // nothing until adolInfo is set.
        common_tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adolInfo == null) {
                    return;
                }
                showShareDialog();
            }
        });

        // The swipe layout, load-more footer and header are attached before loadingStart is
        // called; notifyItemInserted(0) tells the wrapping adapter about the header row added at
        // position 0.
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        mPLHelper.addHeader(initTopViews());
        mPLHelper.getHeaderFooterAdapter().notifyItemInserted(0);
        mPLHelper.loadingStart();

    }

    /**
     * Header views, found in initTopViews and later filled by getIdolInfo and the follow and
     * remark callbacks; they are null until initTopViews runs.
     */
    ImageView iv_avatar;
    TextView tv_post_num;
    TextView tv_fans_num;
    TextView tv_followed_num;
    TextView tv_nick_name;
    ExpandableTextView tv_biography;
    TextView tv_website;
    TextView tv_translate;
    LinearLayout ll_follow_status;
    Button btn_follow;
    Button btn_follow_more;
    Button btn_urge;

    /**
     * Inflates the profile header without a parent, because the helper adds it as the first list
     * row, keeps references to its views for later binding, and attaches the header's click
     * handlers.
     */
    private View initTopViews() {
        View topView = LayoutInflater.from(mContext).inflate(R.layout.activity_idol_top, null);

        iv_avatar = topView.findViewById(R.id.iv_avatar);
        tv_post_num = topView.findViewById(R.id.tv_post_num);
        tv_fans_num = topView.findViewById(R.id.tv_fans_num);
        tv_followed_num = topView.findViewById(R.id.tv_followed_num);
        tv_nick_name = topView.findViewById(R.id.tv_nick_name);
        tv_biography = topView.findViewById(R.id.tv_biography);
        tv_website = topView.findViewById(R.id.tv_website);
        tv_translate = topView.findViewById(R.id.tv_translate);
        ll_follow_status = topView.findViewById(R.id.ll_follow_status);
        btn_follow = topView.findViewById(R.id.btn_follow);
        btn_follow_more = topView.findViewById(R.id.btn_follow_more);
        btn_urge = topView.findViewById(R.id.btn_urge);

        tv_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Translation is allowed for a VIP, while slot 0 of the usage counter has uses
                // left, or when isSameTransUsages returns true for this page id; otherwise the
                // else branch decides whether to show the purchase prompt.
                if(SpHelper.getUserInfo(mContext).getVip_status() || UserUsagesCount.getInstance().getUsagesCount(0)>0 || UserUsagesCount.getInstance().isSameTransUsages(adolInfo.getPage_id())) {
                    translate();

                    try {
                        // After translate() is called, useUsages takes one from slot 0 and records
                        // the page id against it. Any exception is swallowed, so the translation
                        // already requested goes ahead even if this step fails.
                        UserUsagesCount.getInstance().useUsages(0, adolInfo.getPage_id());
                    }catch (Exception e){

                    }

                }else {
                    //弹框提示

                    if (tv_translate.getText().equals("正在翻译...")) {
                        return;
                    }

                    if (adolInfo.isCaptionTranslatedShowing()) {
                        return;
                    }

                    String translation = adolInfo.getCaptionTranslated();
                    if (!TextUtils.isEmpty(translation)) {
                        return;
                    }

                    // Reached only when no translation is running, showing or cached, so the
                    // purchase prompt never covers a translation the user already has; type 4 is
                    // handed to NoVipPop unchanged.
                    showBuyDialog(mContext.getResources().getString(R.string.vip_dialog_hint_video),4);
                }
            }
        });

        btn_urge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageUrge();
            }
        });

        // Opens a full-size preview of the avatar; an empty avatar path means there is nothing to
        // preview, so the tap is ignored.
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adolInfo == null) {
                    return;
                }
                String avatarUrl = adolInfo.getAvatar_s3();
                if (TextUtils.isEmpty(avatarUrl)) {
                    return;
                }

                String key = ImageUrlHelper.getWholeUrl(avatarUrl);

                PhotoPreviewActivity.actionStart(mContext, key);
            }
        });

        // This button only follows; unfollowing goes through btn_follow_more's dialog. A followed
        // state returns early, and getIdolInfo and chageFollowStatus hide the button in that state
        // anyway.
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adolInfo == null) {
                    return;
                }
                boolean isFollowed = adolInfo.getMetadata().getFollowed();
                if (isFollowed) {
                    return;
                }

                chageFollowStatus(true);
            }
        });

        // Special follow, remark and unfollow apply only to a followed account, so an unfollowed
        // one gets a toast instead of the dialog.
        btn_follow_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isFollowed = adolInfo.getMetadata().getFollowed();
                if (isFollowed) {
                    showMoreDialog();
                } else {
                    showToast("请先关注");
                }

            }
        });

        return topView;
    }

    /**
     * The prompt is anchored on mSwipeLayout and needs an Activity, so mContext is cast.
     */
    private void showBuyDialog(String message,int type){
        NoVipPop noVipPop = new NoVipPop();
        noVipPop.showInviteDialog((Activity) mContext, mSwipeLayout, type);
    }

    /**
     * Toggles the biography between original and translation. captionTranslatedShowing on adolInfo
     * says which text is shown and captionTranslated caches the result, so only the first
     * translation of a page makes a request. A request in flight is detected by the '正在翻译...'
     * label, so repeated taps do not start a second one.
     */
    private void translate() {
        // An empty biography has nothing to translate; getIdolInfo also hides the translate label
        // in that case.
        if (TextUtils.isEmpty(adolInfo.getBiography())) {
            return;
        }
        if (tv_translate.getText().equals("正在翻译...")) {
            return;
        }
        if (adolInfo.isCaptionTranslatedShowing()) {
            // 再次点击，恢复原文
            tv_biography.setMaxLines(Integer.MAX_VALUE);
            tv_biography.setOriginalText(adolInfo.getBiography());
            tv_translate.setText("查看翻译");
            adolInfo.setCaptionTranslatedShowing(false);
        } else {
            // 如果已经获得翻译结果则直接显示
            String translation = adolInfo.getCaptionTranslated();
            if (!TextUtils.isEmpty(translation)) {
                adolInfo.setCaptionTranslatedShowing(true);
                tv_biography.setMaxLines(Integer.MAX_VALUE);
                tv_biography.setOriginalText(translation);
                tv_translate.setText("查看原文");
            } else {
                // 翻译中...
                tv_translate.setText("正在翻译...");
                // Only the page id is sent; the server looks up the text to translate, and the
                // biography string itself is not part of the request.
                ApiHome.translateHome(mContext, adolInfo.getPage_id(), new ResponseCallback<TranslateModel>() {
                    @Override
                    public void onSuccess(TranslateModel model) {
                        // isTranslated flips on every successful response. Starting from false it
                        // becomes true, and the result is cached and shown; had it already been
                        // true, it flips to false and only the label is reset, leaving the
                        // original text on screen.
                        adolInfo.setIsTranslated(!adolInfo.isTranslated());
                        if (adolInfo.isTranslated()) {
                            String translation = model.getTrans_result();
                            adolInfo.setCaptionTranslatedShowing(true);
                            adolInfo.setCaptionTranslated(translation);
                            tv_biography.setMaxLines(Integer.MAX_VALUE);
                            tv_biography.setOriginalText(translation);
                            tv_translate.setText("查看原文");
                        } else {
                            tv_translate.setText("查看翻译");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure only the label is restored, which also releases the
                        // in-progress guard so the user can tap again.
                        tv_translate.setText("查看翻译");
                    }
                });
            }
        }
    }

    /**
     * Three columns, with full-width rows for the header and one footer slot. Example with 30
     * posts loaded: position 0 (the header) spans 3, positions 1–30 take one column each for ten
     * rows, and position 31, just past the last post, spans 3.
     */
    private GridLayoutManager getLayoutManager() {

        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                } else if (position == mAdapter.getItemCount() + 1) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        return manager;

    }

    /**
     * Fetches the profile and binds it into the header. showLoading drives the swipe spinner,
     * shown for the refresh started from onActivityResult, while the first load and the refetch
     * after an urge pass false. The isDestroyed checks keep callbacks that arrive after the
     * activity is gone from touching its views.
     */
    private void getIdolInfo(final boolean showLoading) {
        if (showLoading) {
            mSwipeLayout.setRefreshing(true);
        }
        ApiHome.getIdolDetail(mContext, igId, new ResponseCallback<IdolDetailModel>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (isDestroyed()) {
                    return;
                }
                if (showLoading) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(final IdolDetailModel model) {
                if (isDestroyed()) {
                    return;
                }
                if (showLoading) {
                    mSwipeLayout.setRefreshing(false);
                }

                // Stored before binding so the click handlers and the later bindFollowStatusViews
                // call see the new profile.
                adolInfo = model;

                // The urged label is only ever set here, never cleared, so a refetch reporting
                // urged false keeps whatever label the button already has.
                if(adolInfo.getMetadata().getUrged()){
                    btn_urge.setText("已催更");
                }

                // The follow button shows only for an unfollowed account; actions for a followed
                // one are reached through btn_follow_more.
                if(model.getMetadata().getFollowed()){
                    btn_follow.setVisibility(View.GONE);
                }else{
                    btn_follow.setVisibility(View.VISIBLE);
                }

                common_tv_title.setText(NickNameUtils.getNickName(mContext, adolInfo.getDisplay_name(), adolInfo.getMetadata().getRemark(), true));

                RequestBuilder requestBuilder = Glide.with(mContext)
                        .load(ImageUrlHelper.getWholeUrl(adolInfo.getAvatar_s3()))
                        .placeholder(R.color.default_image_bg);
                requestBuilder.into(iv_avatar);

                tv_post_num.setText(String.valueOf(adolInfo.getMedia_count()));

                // Shortens the follower count with 万 (10,000) and 亿 (100,000,000), same thresholds
                // as getFollowersString: below 10,000 as is; up to 999,999 with one decimal, e.g.
                // 12,345 gives 1.2345 and "1.2万"; up to 99,999,999 with none, e.g. 2,345,678 gives
                // 234.5678 and "235万"; from 100,000,000 in 亿 with one decimal, e.g. 150,000,000
                // gives "1.5亿".
                int count = adolInfo.getFollowers_count();
                String res = String.valueOf(count);
                if (count < 10000){
                    res = count + "";
                }else if (count >= 10000 && count < 1000000 ){
                    DecimalFormat df = new DecimalFormat("0.0");
                    double r = count / 10000.0;
                    String y = df.format(r);
                    res = y+"万";
                } else if (count >= 1000000 && count < 100000000 ){
                    DecimalFormat df = new DecimalFormat("0");
                    double r = count / 10000.0;
                    String y = df.format(r);
                    res = y+"万";
                } else{
                    DecimalFormat df = new DecimalFormat("0.0");
                    double r = count / 100000000.0;
                    String y = df.format(r);
                    res = y+"亿";
                }

                tv_fans_num.setText(String.valueOf(res));

                // String.valueOf never returns an empty string, so the count is always written; a
                // count of exactly 0 is shown in the light grey colour.
                String follows = String.valueOf(adolInfo.getFollows_count());
                if (!TextUtils.isEmpty(follows)) {
                    tv_followed_num.setText(follows);
                    if(follows.equals("0")){
                        tv_followed_num.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_light));
                    }
                }

                if (TextUtils.isEmpty(adolInfo.getDisplay_name())) {
                    tv_nick_name.setVisibility(View.GONE);
                } else {
                    tv_nick_name.setVisibility(View.VISIBLE);
                    tv_nick_name.setText(NickNameUtils.getNickName(mContext, adolInfo.getDisplay_name(), adolInfo.getMetadata().getRemark(), true));
                }

                // With a biography, the view is given the display width to measure wrapping and
                // starts collapsed to two lines; translate() lifts that limit when it swaps the
                // text.
                if (TextUtils.isEmpty(adolInfo.getBiography())) {
                    tv_biography.setVisibility(View.GONE);
                    tv_translate.setVisibility(View.GONE);
                } else {
                    tv_biography.setVisibility(View.VISIBLE);
                    tv_translate.setVisibility(View.VISIBLE);
                    tv_biography.initWidth(displayWidth);
                    tv_biography.setMaxLines(2);
                    tv_biography.setOriginalText(adolInfo.getBiography());
                }

                if (TextUtils.isEmpty(adolInfo.getWebsite())) {
                    tv_website.setVisibility(View.GONE);
                } else {
                    tv_website.setVisibility(View.VISIBLE);
                    tv_website.setText(adolInfo.getWebsite());
                }

                // The follow area stays hidden until the first profile arrives;
                // bindFollowStatusViews then styles the follow button from the metadata.
                ll_follow_status.setVisibility(View.VISIBLE);
                bindFollowStatusViews();
            }
        });
    }

    /**
     * Maps follow metadata to the follow button: unfollowed gives '关注' on the off background with
     * white text; followed gives '已关注', or '特别关注' when special_followed is also true, on the on
     * background and colour. It is called after each change so the button matches adolInfo.
     */
    private void bindFollowStatusViews() {

        if (adolInfo == null) {
            return;
        }

        boolean isFollowed = adolInfo.getMetadata().getFollowed();
        int bgResId = isFollowed ? R.drawable.bg_adol_detail_follow_on : R.drawable.bg_adol_detail_follow_off;
        int txtColorResId = isFollowed ? R.color.adol_detai_follow_status_on : R.color.white;
        String txt = "关注";
        if (isFollowed) {

            if(adolInfo.getMetadata().getSpecial_followed()){
                txt = "特别关注";
            }else{
               txt = "已关注";
            }

        }
        btn_follow.setBackgroundResource(bgResId);
        btn_follow.setTextColor(getResources().getColor(txtColorResId));
        btn_follow.setText(txt);
    }

    /**
     * Requests one page of posts and hands the results with the total count to the helper, which
     * gets PAGE_SIZE alongside to work out paging. A page with no results switches the load-more
     * view to status 6 and shows the '这里空荡荡~' message, which covers an account with no posts at
     * all.
     */
    private void loadData(int page) {
        ApiHome.getIdolPostList(mContext, igId, page, PAGE_SIZE, new ResponseCallback<ListResultModel<PostDetailModel>>() {
            @Override
            public void onSuccess(ListResultModel<PostDetailModel> model) {
                mPLHelper.loadingSuccessByTotalCount(model.getResults(), model.getCount(), PAGE_SIZE);
                if (model.getResults().size() == 0) {
                    mPLHelper.getLoadMoreView().changeStatus(6);
                    mPLHelper.getLoadMoreView().setIconEmptyString("这里空荡荡~");
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    /**
     * The share handles are created on first use in the share dialog and reused for later shares;
     * dp_0_5 is set in showReportDialog as the divider height.
     */
    private int dp_0_5;
    private IWXAPI wxApi;
    private IWBAPI mWBAPI;
    private Tencent mTencent;
    private Bitmap mUserBitmap;

    /**
     * Same count shortening as in getIdolInfo, used for the share summaries; e.g. 9,999 stays
     * "9999", and 999,999 becomes 99.9999, which the one-decimal pattern prints as "100.0万".
     */
    private String getFollowersString(int count){
        String res = String.valueOf(count);
        if (count < 10000){
            res = count + "";
        }else if (count >= 10000 && count < 1000000 ){
            DecimalFormat df = new DecimalFormat("0.0");
            double r = count / 10000.0;
            String y = df.format(r);
            res = y+"万";
        } else if (count >= 1000000 && count < 100000000 ){
            DecimalFormat df = new DecimalFormat("0");
            double r = count / 10000.0;
            String y = df.format(r);
            res = y+"万";
        } else{
            DecimalFormat df = new DecimalFormat("0.0");
            double r = count / 100000000.0;
            String y = df.format(r);
            res = y+"亿";
        }
        return res;
    }

    /**
     * Bottom sheet with the share targets, report and, for a followed account, remark. show() runs
     * before the window is configured, so setContentView replaces the dialog's content once its
     * window exists. The shield, unfollow, dislike and remark sections are hidden first, and
     * remark comes back only when following.
     */
    private void showShareDialog() {

        final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_home_share);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(displayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomShowAnimation);

        ImageButton btn_cancel = window.findViewById(R.id.btn_cancel);
        TextView tv_wx = window.findViewById(R.id.tv_wx);
        TextView tv_wx_friend = window.findViewById(R.id.tv_wx_friend);
        TextView tv_qq = window.findViewById(R.id.tv_qq);
        TextView tv_qzone = window.findViewById(R.id.tv_qzone);
        TextView tv_wb = window.findViewById(R.id.tv_wb);
        TextView btn_report = window.findViewById(R.id.btn_report);
        ImageView iv_pic = window.findViewById(R.id.iv_pic);
        final TextView btn_unfollow = window.findViewById(R.id.btn_unfollow);
        final TextView btn_shield = window.findViewById(R.id.btn_shield);

        LinearLayout ll_shield = window.findViewById(R.id.ll_shield);
        ll_shield.setVisibility(View.GONE);

        LinearLayout ll_unfollow = window.findViewById(R.id.ll_unfollow);
        ll_unfollow.setVisibility(View.GONE);

        LinearLayout ll_dislike = window.findViewById(R.id.ll_dislike);
        ll_dislike.setVisibility(View.GONE);

        final LinearLayout ll_remark = window.findViewById(R.id.ll_remark);
        ll_remark.setVisibility(View.GONE);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        // Each target closes the sheet first. wxApi is created once and reused; if the app is not
        // installed a toast is shown and nothing is shared. The avatar is downloaded off the main
        // thread, and mHandler, on message 0, does the share.
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();

                if (wxApi == null) {
                    wxApi = ShareHelper.initWxSdk(mContext);
                }
                if (!wxApi.isWXAppInstalled()) {
                    showToast(R.string.wx_app_not_installed);
                    return;
                }

                String url = ImageUrlHelper.getWholeUrl(adolInfo.getAvatar_s3());
                returnBitMap(url, 0);

            }
        });

        // Same flow as tv_wx, but message 1 makes mHandler pass scene 1 to shareToWxDetail.
        tv_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();

                if (wxApi == null) {
                    wxApi = ShareHelper.initWxSdk(mContext);
                }
                if (!wxApi.isWXAppInstalled()) {
                    showToast(R.string.wx_app_not_installed);
                    return;
                }

                String url = ImageUrlHelper.getWholeUrl(adolInfo.getAvatar_s3());
                returnBitMap(url, 1);
            }
        });

        // Builds the title, a summary of post count and shortened follower count, and a link to
        // the page by id, then shares with req_type 1. setIsPermissionGranted(true) runs on each
        // tap, before the Tencent instance is created once and then reused.
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();


                String title = adolInfo.getDisplay_name()+"的最新动态资讯都在这里，快来看看吧！";
                int postNum =  adolInfo.getMedia_count();
                String postNum2 = postNum + "条动态,"+getFollowersString(adolInfo.getFollowers_count())+"粉丝";

                String imageUrl = ImageUrlHelper.getWholeUrl(adolInfo.getAvatar_s3());
                String targetUrl = "https://api.example/api/share/page/" + adolInfo.getPage_id();

                Tencent.setIsPermissionGranted(true);
                if (mTencent == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, "com.sollevo.inshow.fileprovider");
                }
                if (!mTencent.isQQInstalled(mContext)) {
                    showToast(R.string.qq_app_not_installed);
                    return;
                }

                Bundle params = new Bundle();
                params.putString("imageUrl", imageUrl);
                params.putString("appName", getString(R.string.app_name));
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("summary",postNum2);
                params.putString("targetUrl", targetUrl);

                mTencent.shareToQQ((Activity) mContext, params, null);

            }
        });

        // Identical to the QQ handler above except that cflag 1 is added to the parameters.
        tv_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();

                String title = adolInfo.getDisplay_name()+"的最新动态资讯都在这里，快来看看吧！";
                int postNum =  adolInfo.getMedia_count();
                String postNum2 = postNum + "条动态,"+getFollowersString(adolInfo.getFollowers_count())+"粉丝";

                String imageUrl = ImageUrlHelper.getWholeUrl(adolInfo.getAvatar_s3());
                String targetUrl = "https://api.example/api/share/page/" + adolInfo.getPage_id();

                Tencent.setIsPermissionGranted(true);
                if (mTencent == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, "com.sollevo.inshow.fileprovider");
                }
                if (!mTencent.isQQInstalled(mContext)) {
                    showToast(R.string.qq_app_not_installed);
                    return;
                }

                Bundle params = new Bundle();
                params.putString("imageUrl", imageUrl);
                params.putString("appName", getString(R.string.app_name));
                params.putInt("req_type", 1);
                params.putInt("cflag", 1);
                params.putString("title", title);
                params.putString("summary",postNum2);
                params.putString("targetUrl", targetUrl);

                mTencent.shareToQQ((Activity) mContext, params, null);
            }
        });

        // mWBAPI is created on first use; the avatar download and the share itself both happen on
        // a worker thread in shareWbBitmap.
        tv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();

                if (mWBAPI == null) {
                    mWBAPI = ShareHelper.initWbSdk(mContext);
                }

                if (!mWBAPI.isWBAppInstalled()) {
                    showToast(R.string.wb_app_not_installed);
                    return;
                }

                String url = ImageUrlHelper.getWholeUrl(adolInfo.getAvatar_s3());

                shareWbBitmap(url);

            }
        });


        // Remark is offered only for a followed account, the same condition btn_follow_more
        // checks.
        if (adolInfo.getMetadata().getFollowed()) {
            // 已关注
            ll_remark.setVisibility(View.VISIBLE);
        }

        window.findViewById(R.id.ll_remark)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.cancel();
                        showRemarkDialog();
                    }
                });

        // The report row opens the reason list in its own dialog after the sheet closes.
        window.findViewById(R.id.ll_report)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.cancel();
                        showReportDialog();
                    }
                });

    }


    /**
     * Downloads the avatar and shares on a new thread, keeping the network call off the main
     * thread; ShareHelper.shareToWb is called from that worker thread. A malformed URL is printed
     * and leaves myFileUrl null, which is still passed to downloadBitmap; an IOException during
     * the download skips the share.
     */
    public void shareWbBitmap(final String url){

        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    Bitmap userBitmap = ShareHelper.downloadBitmap(myFileUrl);

                    String title = adolInfo.getDisplay_name()+"的最新动态资讯都在这里，快来看看吧！";
                    String content = " ,更多爱豆新鲜资讯,尽在Sample APP~~下载戳:https://app.example/download.html (分享自@sample_app)";
                    String postId = adolInfo.getPage_id();
                    // This local url is the page link and shadows the captured avatar url, which
                    // was only needed for myFileUrl above.
                    String url = "https://api.example/api/share/page/"+postId;
                    String wbContent = title+url+content;

                    ShareHelper.shareToWb(IdolDetailNewActivity.this, mWBAPI, wbContent, userBitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }


    /**
     * Starts a thread that downloads the avatar into the bitmap field and then sends what (0 or 1)
     * to mHandler, which shares on the main thread. Callers here ignore the return value; the
     * share happens when the message arrives.
     */
    public Bitmap returnBitMap(final String url, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    bitmap = ShareHelper.downloadBitmap(myFileUrl);
                    mHandler.sendEmptyMessage(what);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmap;
    }

    /**
     * Written by returnBitMap's worker thread and read by mHandler once the message arrives; each
     * download overwrites it.
     */
    Bitmap bitmap = null;

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so handleMessage runs there. Message codes 0 and 1 become the scene argument of
     * shareToWxDetail; other codes do nothing, though the title, summary and link are built before
     * the switch.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String title = adolInfo.getDisplay_name()+"的最新动态资讯都在这里，快来看看吧！";
            int postNum =  adolInfo.getMedia_count();
            String postNum2 = postNum + "条动态,"+getFollowersString(adolInfo.getFollowers_count())+"粉丝";
            String targetUrl = "https://api.example/api/share/page/" + adolInfo.getPage_id();
            switch (msg.what) {
                case 0: {
                    ShareHelper.shareToWxDetail(mContext, wxApi, 0, title, postNum2, bitmap, targetUrl);
                    break;
                }
                case 1: {
                    ShareHelper.shareToWxDetail(mContext, wxApi, 1, title, postNum2, bitmap, targetUrl);
                    break;
                }
                default: {
                    break;
                }
            }
        }

    };


    private int dp_16;
    private ReportModel[] reportArray;

    /**
     * The 18 reasons are built once and kept in reportArray, but the rows are created anew each
     * time the dialog opens. Each row shows content and sends type to report(); a 0.5 dp divider
     * follows every row except the last, so 18 rows get 17 dividers.
     */
    private void showReportDialog() {
        dp_16 = DensityUtil.dip2px(mContext, 16);
        dp_0_5 = DensityUtil.dip2px(mContext, 0.5f);

        if (reportArray == null) {
            reportArray = new ReportModel[18];

            reportArray[0] = new ReportModel("违法违规", "illegal");
            reportArray[1] = new ReportModel("色情低俗", "sexually");
            reportArray[2] = new ReportModel("诈骗信息", "scam");
            reportArray[3] = new ReportModel("售卖假货", "counterfeit");
            reportArray[4] = new ReportModel("低差广告", "deceptive_ad");
            reportArray[5] = new ReportModel("虚假不实", "deceptive");
            reportArray[6] = new ReportModel("搬运抄袭洗稿", "plagiarism");
            reportArray[7] = new ReportModel("谩骂攻击", "abusive");
            reportArray[8] = new ReportModel("危险行为", "risk_behavior");
            reportArray[9] = new ReportModel("未成年人不宜观看", "parental_guidance");
            reportArray[10] = new ReportModel("侵害未成年人", "harm_minors");
            reportArray[11] = new ReportModel("未成年人不当行为", "inappropriate");
            reportArray[12] = new ReportModel("时政不实信息", "misinformation");
            reportArray[13] = new ReportModel("引人不适", "unsettling");
            reportArray[14] = new ReportModel("诱导关注点赞", "like_bait");
            reportArray[15] = new ReportModel("疑似自残自杀", "suicidal_behavior");
            reportArray[16] = new ReportModel("侵权投诉", "ip_complaint");
            reportArray[17] = new ReportModel("其他", "other");
        }

        final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_report);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Leaves a 15 dp margin on each side: at a density where 15 dp is 45 px, a 1080 px wide
        // screen gives a 990 px dialog.
        window.setLayout(displayWidth - dp_15 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        LinearLayout ll_container = window.findViewById(R.id.ll_container);

        for (int i = 0; i < reportArray.length; i++) {
            final ReportModel model = reportArray[i];

            TextView tv = new TextView(mContext);
            tv.setText(model.content);
            tv.setTextSize(15);
            tv.setPadding(dp_16, dp_16, dp_16, dp_16);
            tv.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams llParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(llParams);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    report(model.type);
                }
            });
            ll_container.addView(tv);

            if (i < reportArray.length - 1) {
                // 分隔线
                View line = new View(mContext);
                line.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dp_0_5));
                line.setBackgroundColor(mContext.getResources().getColor(R.color.dividing_line_color));
                ll_container.addView(line);
            }
        }

        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    /**
     * Sends the chosen reason type for this page id, with null as the first argument. A loading
     * dialog covers the request and is closed on both outcomes, with a toast only on success.
     */
    private void report(String type) {
        showLoadingDialog();
        ApiHome.complaintsUser(null,adolInfo.getPage_id(), type, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object model) {
                cancelLoadingDialog();
                ToastUtil.show(mContext, "举报成功");
            }

            @Override
            public void onFailure(int errCode, String msg) {
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Bottom dialog with the success layout, sized and placed like the report dialog.
     */
    private void showReportSuccess() {
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_report_success);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(displayWidth - dp_15 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Sheet for a followed account: the special-follow label reflects the current flag, and the
     * rows lead to chageSpecialFollowStatus, chageFollowStatus(false) and showRemarkDialog, each
     * closing the sheet first. Its width comes from JZUtils' screen width.
     */
    private void showMoreDialog() {

        final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();

        window.setContentView(R.layout.dialog_idol_detail_more);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(JZUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        ImageButton btn_cancel = window.findViewById(R.id.btn_cancel);
        TextView tv_special_follow = window.findViewById(R.id.tv_special_follow);
        TextView tv_set_remark = window.findViewById(R.id.tv_set_remark);
        TextView tv_follow_off = window.findViewById(R.id.tv_follow_off);

        String specialTxt = adolInfo.getMetadata().getSpecial_followed() ? "移出特别关注" : "加入特别关注";
        tv_special_follow.setText(specialTxt);

        TextView tv_display_name = window.findViewById(R.id.tv_display_name);
        TextView tv_user_name = window.findViewById(R.id.tv_user_name);

        tv_display_name.setText(adolInfo.getDisplay_name());
        tv_user_name.setText(adolInfo.getUsername());

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        tv_special_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();

                chageSpecialFollowStatus();
            }
        });

        tv_follow_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();

                chageFollowStatus(false);
            }
        });

        tv_set_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                showRemarkDialog();
            }
        });


    }

    /**
     * While metadata says urged, the server is not called and a toast explains why. On success the
     * label changes at once and the profile is refetched without spinner, so adolInfo's urged flag
     * catches up and the next tap takes the early return.
     */
    private void pageUrge() {

        if (adolInfo.getMetadata().getUrged()) {
            showToast("下次更新前不能再提醒哦~\n请持续关注此博主的动态!");
            return;
        }

        showLoadingDialog();
        ApiHome.pageUrge(mContext, igId, new ResponseCallback<Object>() {
            @Override
            public void onFailure(int errCode, String msg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(Object model) {
                cancelLoadingDialog();
                showToast("催更提醒发送成功啦!");
                btn_urge.setText("已催更");
                getIdolInfo(false);

            }
        });

    }

    /**
     * Follows or unfollows through followAdol with special set to false. Local state changes only
     * on success: the follow button is hidden after following and shown after unfollowing, the
     * metadata is updated, special follow is cleared on unfollow, followStatusChanged makes
     * handleBack return RESULT_OK, and EventBus code 202 is posted.
     */
    private void chageFollowStatus(final boolean isFollow) {
        showLoadingDialog();
        ApiHome.followAdol(mContext, igId, isFollow, false, new ResponseCallback<Object>() {
            @Override
            public void onFailure(int errCode, String msg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(Object model) {
                cancelLoadingDialog();

                if(isFollow){
                    btn_follow.setVisibility(View.GONE);
                }else{
                    btn_follow.setVisibility(View.VISIBLE);
                }

                adolInfo.getMetadata().setFollowed(isFollow);
                if(!isFollow){
                    adolInfo.getMetadata().setSpecial_followed(false);
                }

                bindFollowStatusViews();
                followStatusChanged = true;

                EventBus.getDefault().post(new EventCenter<>(202));

            }
        });
    }
    /**
     * Requests the opposite of the current special-follow flag with followAdol's special argument
     * true, e.g. a current false sends true. The flag is written only on success, so a failed
     * request leaves the header and the more-dialog label unchanged.
     */
    private void chageSpecialFollowStatus() {

        showLoadingDialog();
        final boolean isSpecialFollow = !adolInfo.getMetadata().getSpecial_followed();
        ApiHome.followAdol(mContext, igId, isSpecialFollow, true, new ResponseCallback<Object>() {
            @Override
            public void onFailure(int errCode, String msg) {
                UserModel user = SpHelper.getUserInfo(mContext);

                // Code 21005 shows its explanatory dialog here, before the switch, where it then
                // falls to the default case; the loading dialog is closed for every failure code.
                if(errCode==21005){
                    //当前不可移动特别关注
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("当月加入特别关注的博主，当月不能移出特别关注，请在下月进行此操作。")
                            .setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.show();
                }
                cancelLoadingDialog();
                switch (errCode) {
                    // For 403 the dialog depends on the stored user's VIP status: a VIP only gets
                    // an upper-limit notice, while a non-VIP gets a prompt whose positive button
                    // opens VipCenterActivity.
                    case 403:
                        if (user.getVip_status()) {
                            // 已经是VIP
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext)
                                    .setIcon(R.drawable.dialog_icon_money)
                                    .setTitle("您的特别关注已达\n上限，姐妹墙头不要太多哦～")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            CustomDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            // 提示引导充值
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext)
                                    .setIcon(R.drawable.dialog_icon_money)
                                    .setTitle("您的特别关注已达\n上限，成为VIP才可以增加哦～")
                                    .setPositiveButton("去付费", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            VipCenterActivity.actionStartForResult(IdolDetailNewActivity.this);
                                        }
                                    })
                                    .setNegativeButton("取消");
                            CustomDialog dialog = builder.create();
                            dialog.show();
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onSuccess(Object model) {
                cancelLoadingDialog();

                adolInfo.getMetadata().setSpecial_followed(isSpecialFollow);
                bindFollowStatusViews();
                ToastUtil.show(mContext, isSpecialFollow ? "已加入特别关注" : "已移出特别关注");

                followStatusChanged = true;
                EventBus.getDefault().post(new EventCenter<>(202));

            }
        });
    }

    private void showBuyVipDialog() {

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext)
                .setIcon(R.drawable.dialog_icon_money)
                .setTitle("您还不是VIP，是否去付费？")
                .setPositiveButton("去付费", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        VipCenterActivity.actionStartForResult(IdolDetailNewActivity.this);
                    }
                })
                .setNegativeButton("取消");
        CustomDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Remark editor that only its own buttons close, since outside taps are disabled. The text is
     * trimmed and sent as is, so an empty entry is sent as an empty remark. After success the
     * remark is stored in metadata and both the header name and the title are rebuilt from display
     * name and remark.
     */
    private void showRemarkDialog() {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_idol_remark);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(BaseConstants.getCommonDialogWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText et_content = window.findViewById(R.id.et_content);

        LinearLayout ll_cancel = window.findViewById(R.id.ll_cancel);
        LinearLayout ll_confirm = window.findViewById(R.id.ll_confirm);

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String remark = et_content.getText().toString().trim();

                mDialog.cancel();

                showLoadingDialog();
                ApiHome.AdolRemarks(mContext, igId, remark, new ResponseCallback<Object>() {
                    @Override
                    public void onFailure(int errCode, String msg) {
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        cancelLoadingDialog();
                        adolInfo.getMetadata().setRemark(remark);
                        ToastUtil.show(mContext, "设置备注成功");

                        tv_nick_name.setText(NickNameUtils.getNickName(mContext, adolInfo.getDisplay_name(), adolInfo.getMetadata().getRemark(),true));
                        common_tv_title.setText(NickNameUtils.getNickName(mContext, adolInfo.getDisplay_name(), adolInfo.getMetadata().getRemark(), true));

                    }
                });

            }
        });

    }

    /**
     * Set by each successful follow or special-follow change; read only by handleBack.
     */
    private boolean followStatusChanged;

    /**
     * Only RESULT_OK from the post list refetches the header, with the spinner shown; other
     * request codes and results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RC_TO_POST_LIST:
                getIdolInfo(true);
                break;
            default:
                break;
        }

    }

    /**
     * The toolbar back and the system back both go through handleBack, so either can return a
     * result or open the main screen.
     */
    @Override
    protected void onBackEvent() {
        if (!handleBack()) {
            super.onBackEvent();
        }
    }

    @Override
    public void onBackPressed() {
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when it has handled back itself. If InshowActivityManager reports no
     * MainActivity, one is started and this screen finishes. Otherwise a follow change sets
     * RESULT_OK and finishes, and with no change false lets the default back behaviour run. The
     * MainActivity check comes first, so in that case no result is set.
     */
    boolean handleBack() {
        if (!InshowActivityManager.getInstance().containsMainActivity()) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
            return true;
        }
        if (followStatusChanged) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * One report reason: content is the label shown in the dialog, type the code passed to
     * report().
     */
    static class ReportModel {
        String content;
        String type;

        public ReportModel(String content, String type) {
            this.content = content;
            this.type = type;
        }
    }

    public boolean isShowRemarkItem = false;
}
