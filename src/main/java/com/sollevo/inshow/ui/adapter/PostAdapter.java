/*
 * Binds a mixed feed of PostDetailModel rows into a RecyclerView, where each model's item type
 * picks a holder: empty-follows placeholder, recommendation strip, image banner, video, native
 * express ad, or single image by default. Post holders extend BaseItemViewHolder, whose click
 * handlers call ApiHome or ApiUser and update the model in getList() and the row's views only on
 * success. Video rows use the Jzvd player and its global Jzvd.CURRENT_JZVD; scrolling can
 * auto-start a player only for VIP users and only when the isAutoPlaying preference read by
 * onAdapterResume is on. Ad rows load asynchronously and are cached per adapter position through
 * weak references. Non-VIP users draw on UserUsagesCount counters before translating or playing
 * video, and otherwise see the NoVipPop purchase pop-up. Link shares download the image on a
 * worker thread and finish in mHandler.
 */
package com.sollevo.inshow.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.utils.FileUtil;
import com.zendador.android.base_lib.utils.ListUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.utils.ToastUtil;
import com.zendador.android.base_lib.widget.CustomDialog;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.InputTextMsgDialog;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.api.ApiMedia;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.CommentModel;
import com.sollevo.inshow.model.CommentResultModel;
import com.sollevo.inshow.model.CommentUserModel;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.model.PostDetailModel2;
import com.sollevo.inshow.model.SpecialNumEntity;
import com.sollevo.inshow.model.TranslateModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.PhoneVideoActivity;
import com.sollevo.inshow.ui.activity.PhotoPreviewActivity;
import com.sollevo.inshow.ui.activity.RecommendActivity;
import com.sollevo.inshow.ui.activity.search.SearchActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.ui.fragment.MainHomeFragment;
import com.sollevo.inshow.ui.widget.ExpandableTextView;
import com.sollevo.inshow.ui.widget.FlyBanner2;
import com.sollevo.inshow.ui.widget.NoVipPop;
import com.sollevo.inshow.ui.widget.ScreenShotDialog;
import com.sollevo.inshow.ui.widget.SoftKeyBoardListener;
import com.sollevo.inshow.utils.AutoPlayUtils;
import com.sollevo.inshow.utils.ImageLoader;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;
import com.sollevo.inshow.utils.RecyclerViewUtil;
import com.sollevo.inshow.utils.ShareHelper;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.TTAdHelper;
import com.sollevo.inshow.utils.UserUsagesCount;
import com.sollevo.inshow.utils.ZxingUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class PostAdapter extends BaseAdapter<PostDetailModel,RecyclerView.ViewHolder> implements IPostAdapter{

    private String TAG = "PostAdapter";
     /**
      * Inner horizontal list of the most recently created recommend holder, overwritten in
      * onCreateViewHolder; removeRecommendItem and recomendDataChanged act on it.
      */
     private RecyclerView recommendRecyclerView;
    /**
     * Exactly one of mActivity and mFragment is set, depending on which constructor ran;
     * getActivity, the loading-dialog helpers, showToast and getApiTag branch on which one is
     * non-null.
     */
    private BaseActivity mActivity;
    private BaseFragment mFragment;

    private LayoutInflater mLayoutInflater;
    private RecommendSpacesItemDecoration spacesItemDecoration;
    /**
     * The emptyView given to the constructor, reused as the anchor view for NoVipPop and as the
     * view VideoHolder posts delayed work to.
     */
    private View mRootView;

    /**
     * Screen width in pixels, read once in init; banner heights, video heights, the share dialog
     * and the report dialog are all sized from it.
     */
    private int displayWidth;
    private int dp_12;
    private int dp_15;
    private int dp_16;
    private int dp_0_5;
    private int pointsBottomPadding;
    private int flybannerBottomMargin;
    private int adWidth;
    private int ttAdHeight;
    private boolean isFollowed;
    /**
     * Chooses which options showShareDialog offers: 1 and 2 get their own layouts of the unfollow,
     * shield and special-follow rows, and any other value gets the default layout.
     */
    private int postType;
    private IWXAPI wxApi;

    /**
     * Loaded from the default preferences by onAdapterResume; onScrollPlayVideo starts videos only
     * while it is true, and VideoHolder's mergeStop resets a paused player only while it is false.
     */
    private boolean isAutoPlaying;
    private IWBAPI mWBAPI;

    private final Object TAG_DOWNLOAD_VIDEO = new Object();
    private float mDownLoadTime = 0.0F;


    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }
    /** ad start */
    private static final int NO_START_VIDEO = 0;
    /**
     * With NO_START_VIDEO above, these are the type codes handed through showBuyDialog to
     * NoVipPop; the shown code passes NO_START_VIDEO for video plays and NO_TRANS_TYPE for
     * translations.
     */
    private static final int NO_SAVE_VIDEO = 1;
    private static final int NO_SAVE_IMAGE = 2;
    private static final int NO_OTHER_TYPE = 3;
    private static final int NO_TRANS_TYPE = 4;
    /**
     * WeakHashMap keyed by AdHolder, so an entry goes away once its holder is garbage collected;
     * bindDownloadListener fills it and also passes the map into each listener.
     */
    private Map<AdHolder, TTAppDownloadListener> mTTAppDownloadListenerMap;
     private TTAdNative mTTAdNative;
    /**
     * One request description shared by every ad load; it asks for up to three ads, but
     * handleTTAdView uses only the first ad of each batch.
     */
    private AdSlot adSlot;
    private int mVideoPosition = 0;

    /**
     * Maps adapter position to the ad loaded for it. Because the values are weak references, a
     * collected ad is dropped and reloaded on the next bind of that position; dislike also removes
     * the entry.
     */
    private SparseArray<WeakReference<TTNativeExpressAd>> ttNativeAds;
    /** ad end */

    private ReportModel[] reportArray;
    /**
     * Position of the ad row bound most recently. A finished load attaches its view only when its
     * own position still equals this, so a load answered after another ad row was bound does not
     * fill the current holder.
     */
    private int currentAdPosition;


    /**
     * One report reason: content is the label shown in the report dialog and type is the code sent
     * to ApiHome.complaints.
     */
    static class ReportModel {
        String content;
        String type;

        public ReportModel(String content, String type) {
            this.content = content;
            this.type = type;
        }
    }

    /**
     * Defaults to true. When true, rows show the follow button; when false, they hide it and show
     * the special-follow icon instead.
     */
    private boolean usedInHome = true;

    /**
     * The base class receives the activity as its context, and init then reads screen metrics and
     * builds the ad client from that context.
     */
    public PostAdapter(BaseActivity activity, View emptyView) {
        super(activity);
        this.mActivity = activity;
        init(emptyView);
    }

    /**
     * The fragment must already be attached, since its getContext() becomes the adapter context
     * that init reads resources and display metrics from.
     */
    public PostAdapter(BaseFragment fragment, View emptyView) {
        super(fragment.getContext());
        this.mFragment = fragment;
        init(emptyView);
    }
    private OnItemClickListener mOnItemClickListener=null;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        public void onFollowClick(int position);
    }

    /**
     * Only rows bound after this call change; rows already on screen keep their follow views until
     * they are rebound.
     */
    public void setUsedInHome(boolean used) {
        this.usedInHome = used;
    }

    /**
     * Prefers the activity given to the constructor; in fragment mode it returns the fragment's
     * current activity, which is null while the fragment is detached.
     */
    private Activity getActivity() {
        if (this.mActivity != null) {
            return this.mActivity;
        } else if (this.mFragment != null) {
            return this.mFragment.getActivity();
        } else {
            return null;
        }
    }

    /**
     * Caches pixel sizes for binding, reads the autoplay preference through onAdapterResume, and
     * then creates the ad client and its shared AdSlot once for the adapter's lifetime.
     */
    private void init(View emptyView) {
        this.mRootView = emptyView;
        mLayoutInflater = LayoutInflater.from(mContext);

        displayWidth = DeviceUtil.getDisplayWidth(mContext);
        dp_12 = DensityUtil.dip2px(mContext, 12);
        dp_15 = DensityUtil.dip2px(mContext, 15);
        dp_16 = DensityUtil.dip2px(mContext, 16);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Screen width in dp minus 30, for example 1080 px at density 3 gives 360 - 30 = 330.
        adWidth = (int) (dm.widthPixels/dm.density) - 30;
        flybannerBottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.flybanner_bottom_margin);
        dp_0_5 = DensityUtil.dip2px(mContext, 0.5f);
        pointsBottomPadding = DensityUtil.dip2px(mContext, 5);
        mDecimalFormat = new DecimalFormat("#,###");
        onAdapterResume();
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        // Every ad load reuses this slot: the accepted width is JZUtils' screen width, the height
        // is left at 0, and three ads are requested per load.
        adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setExpressViewAcceptedSize(JZUtils.getScreenWidth(mContext), 0)
                .setAdCount(3)
                .build();

        mTTAppDownloadListenerMap = new WeakHashMap<>();
    }

    /**
     * Called for recycled rows. A banner row's current player or a video row's player is released
     * only if it is the globally playing one, so scrolling a playing video off screen stops it.
     */
    @Override
    public void onViewDetachedFromWindow(View view) {
        LogUtil.i(TAG, "onViewDetachedFromWindow ");
        FlyBanner2 flyBanner2 = view.findViewById(R.id.flybanner);

        Jzvd jzvd = null;
        if (flyBanner2 != null) {
            jzvd = flyBanner2.getCurrenJzvd();
        } else {
            jzvd = (Jzvd) view.findViewById(R.id.videoplayer);
        }
        // Rows with neither a banner nor a player, such as ad or recommend rows, yield null and
        // are left alone.
        if (jzvd != null ) {
            releaseAllVideos(jzvd);
        }
    }

    /**
     * Walks the attached children from the first one and auto-starts the first player that is more
     * than 80% visible. The loop stops at that player even when it is already playing, paused or
     * finished, so at most one video is started per scroll.
     */
    public  void onScrollPlayVideo(RecyclerView recyclerView, int firstVisiblePosition, int lastVisiblePosition) {
        LogUtil.i(TAG, "onScrollPlayVideo -- firstVisibleItemPosition: " + firstVisiblePosition + " -- lastVisibleItemPosition:" + lastVisiblePosition);
        // A negative position means the layout manager reported no visible item, so there is
        // nothing to scan.
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0) {
            return;
        }
        // Non-VIP users never get auto-play, whatever the isAutoPlaying preference says.
        boolean isVip = SpHelper.getUserInfo(mContext).getVip_status();
        if (!isVip) {
            return;
        }
        // Child i is treated as the i-th visible row; for example first 3 and last 6 scan children
        // 0 to 3, four rows in all, stopping early if a child is missing.
        for (int i = 0; i <= (lastVisiblePosition - firstVisiblePosition); i++) {
            View view = recyclerView.getChildAt(i);
            if (view == null) {
                break;
            }
            Jzvd jzvd = null;
            FlyBanner2 flyBanner = view.findViewById(R.id.flybanner);
            if (flyBanner != null) {
                jzvd = flyBanner.getCurrenJzvd();
            } else {
                jzvd = (Jzvd) view.findViewById(R.id.videoplayer);
            }
            if (jzvd == null) {
                continue;
            }
            float visiblePercent = AutoPlayUtils.getViewVisiblePercent(jzvd);
            if (visiblePercent > 0.8f) {
                if (jzvd.state != Jzvd.STATE_PLAYING &&
                        jzvd.state != Jzvd.STATE_PAUSE  &&
                        jzvd.state != Jzvd.STATE_AUTO_COMPLETE &&
                        jzvd.state != Jzvd.STATE_PREPARING) {
                    // The visibility break below still applies when auto-play is off, so rows
                    // further down are not considered.
                    if (isAutoPlaying) {
                        jzvd.startVideo();
                    }
                }
                break;
            }
        }
    }

    /**
     * Releases globally only when the detached player's data source contains the URL of
     * Jzvd.CURRENT_JZVD and that player is not fullscreen, so a video the user took fullscreen
     * keeps playing while its row scrolls away.
     */
    private void releaseAllVideos(Jzvd jzvd) {
        boolean hasPlayer = Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
        if (hasPlayer && Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != JzvdStd.SCREEN_FULLSCREEN) {
            Jzvd.releaseAllVideos();
            LogUtil.i(TAG, "onViewDetachedFromWindow -- Jzvd.releaseAllVideos()");
        }
    }

    /**
     * The view type comes straight from the model, so every item placed in the list must carry one
     * of the types that onCreateViewHolder and onBindViewHolder handle.
     */
    @Override
    public int getItemViewType(int position) {
        PostDetailModel data = (PostDetailModel)getList().get(position);
        return data.getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder() -- viewType : " + viewType);
        View view;
        RecyclerView.ViewHolder holder;
        // Types 4, 3, 1, 0 and 5 have dedicated layouts; any other type, including 2, falls
        // through to the single-image layout.
        switch (viewType) {
            case 4: {
                view = mLayoutInflater.inflate(R.layout.item_post_video, parent, false);
                holder = new VideoHolder(view);
                break;
            }
            case 3: {
                view = mLayoutInflater.inflate(R.layout.item_post_more_image, parent, false);
                holder = new MoreImageHolder(view);
                break;
            }
            case 1: {
                view = mLayoutInflater.inflate(R.layout.item_home_recommend, parent, false);
                RecomentHolder recomentHolder = new RecomentHolder(mContext, view);
                // Each new recommend holder replaces the stored inner list, so the adapter-level
                // recommend methods always act on the newest strip.
                recommendRecyclerView = recomentHolder.mRecyclerView;
                holder = recomentHolder;
                break;
            }
            case 0: {
                view = mLayoutInflater.inflate(R.layout.item_home_follows_empty, parent, false);
                holder = new FollowsEmptyHolder(mContext, view);
                Log.d(TAG, "Now case detail model is ITEM_TYPE_FOLLOWS_EMPTY");
                break;
            }
            case 5: {
                view = mLayoutInflater.inflate(R.layout.item_home_ad_container, parent, false);
                holder = new AdHolder(mContext, view);
                break;
            }
            default: {
                view = mLayoutInflater.inflate(R.layout.item_post_single_image, parent, false);
                holder = new SingleImageHolder(view);
                break;
            }
        }
        return holder;
    }

    private DecimalFormat mDecimalFormat;

    /**
     * Turns a count string into display text: values above 10000 become tens of thousands with one
     * decimal, so "12345" becomes "1.2万", while "10000" stays "10000". Null or non-numeric input
     * makes parseInt throw, and the catch returns "".
     */
    private String getFormatStr(String str) {
        try {
            int result = Integer.parseInt(str);
            if (result > 10000) {
                return new DecimalFormat("0.0").format(result/10000D) + "万";
            } else {
                return "" + result;
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Empty-follows rows have nothing to bind, and ad and recommend rows skip bindCommonViews
     * because their holders do not extend BaseItemViewHolder. Every other type binds the shared
     * views first and then its media.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            return;
        }
        if (type == 5) {
            handleTTAdView((AdHolder) holder, position);
        }
        else if (type == 1) {
            bindRecommendView((RecomentHolder) holder, position);
        }
        else {
            bindCommonViews((BaseItemViewHolder) holder, position);
            switch (type) {
                case 3:
                    bindMoreImageViews((MoreImageHolder) holder, position);
                    break;
                case 4:
                    bindVideoViews((VideoHolder) holder, position);
                    break;
                // Single-image rows, including type 2 and unknown types, only need their picture;
                // everything else was set by bindCommonViews.
                default:
                    PostDetailModel postDetail = getList().get(position);
                    SingleImageHolder singleImageHolder = (SingleImageHolder)holder;
                    String url = ImageUrlHelper.getWholeUrl(postDetail.getSingleImage());
                    Glide.with(mContext)
                            .load(url)
                            .placeholder(R.color.default_image_bg)
                            .into(singleImageHolder.iv_single_pic);
                    break;
            }
        }
    }

    /**
     * Re-applies every model-driven view on each bind, because holders are recycled across posts.
     * Like, collect, follow, caption-length and translation state live in the models in getList(),
     * so a rebound row shows what the user last did to that post.
     */
    private void bindCommonViews(BaseItemViewHolder holder, int position) {
        PostDetailModel postDetail = getList().get(position);
        IdolDetailModel idolDetail = postDetail.getPage();
        holder.tv_nike_name.setText(NickNameUtils.getNickName(mContext, idolDetail.getDisplay_name(), idolDetail.getMetadata().getRemark(), true));
        if (usedInHome) {
            holder.tv_follow_status.setVisibility(View.VISIBLE);
            boolean followed = idolDetail.getMetadata().getFollowed();
            setFollowStatus(mContext, holder.tv_follow_status, followed, idolDetail.getMetadata().getSpecial_followed());
        } else {
            holder.tv_follow_status.setVisibility(View.GONE);
            if (postDetail.getPage().getMetadata().getSpecial_followed()) {
                holder.iv_special_follow.setVisibility(View.VISIBLE);
            } else {
                holder.iv_special_follow.setVisibility(View.GONE);
            }
        }

        // The icons and counts reflect the last successful like or collect, which handlePraise and
        // collectPost write back into the model.
        int iconResId0 = postDetail.getMetadata().getLiked() ? R.drawable.home_praise_on : R.drawable.home_praise_off;
        holder.iv_praise.setImageResource(iconResId0);
        int iconResId1 = postDetail.getMetadata().getCollected() ? R.drawable.home_collect_on : R.drawable.home_collect_off;
        holder.iv_collect.setImageResource(iconResId1);
        holder.tv_praise_num.setText(getFormatStr(postDetail.getLike_count()));
        holder.tv_comment_num.setText(getFormatStr(postDetail.getComment_count()));
        // getCaptionMaxLines is set by the caption's open and close callbacks to Integer.MAX_VALUE
        // or 2, so an expanded caption stays expanded after recycling.
        holder.tv_caption.setMaxLines(postDetail.getCaptionMaxLines());
        // The caption view shows whichever text the model marks as showing, and the label offers
        // the other one ("查看原文" returns to the original, "查看翻译" asks for a translation).
        if (postDetail.isCaptionTranslatedShowing()) {
            holder.tv_caption.setOriginalText(postDetail.getCaptionTranslated());
            holder.tv_translate.setText("查看原文");
        } else {
            holder.tv_caption.setOriginalText(postDetail.getCaption());
            holder.tv_translate.setText("查看翻译");
        }
        // Without a caption, the translate and copy buttons become INVISIBLE rather than GONE, so
        // the row keeps its layout.
        if (TextUtils.isEmpty(postDetail.getCaption())) {
            holder.tv_translate.setVisibility(View.INVISIBLE);
            holder.tv_caption_copy.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_translate.setVisibility(View.VISIBLE);
            holder.tv_caption_copy.setVisibility(View.VISIBLE);
        }
        holder.tv_comment_num.setText(getFormatStr(postDetail.getComment_count()));
        holder.tv_time.setText(postDetail.getMedia_create_time());
        String avatarUrl = ImageUrlHelper.getWholeUrl(idolDetail.getAvatar_s3());
        Glide.with(mContext)
                .load(avatarUrl)
                .placeholder(R.color.default_image_bg)
                .into(holder.iv_idol_avatar);
        SpHelper.getUserInfo(mContext);
    }

    /**
     * Sizes the banner from the first image's aspect ratio at full screen width, for example width
     * 1080, w 1080 and h 1350 give 1350 plus flybannerBottomMargin. A missing or non-positive
     * dimension falls back to a square.
     */
    private void bindMoreImageViews(final MoreImageHolder holderMoreImage, int position) {
        PostDetailModel postDetail = getList().get(position);
        List<PostDetailModel.ImagesModel> imageList = postDetail.getImageList();
        if (imageList == null || imageList.size() == 0) return;
        PostDetailModel.ImagesModel imagesModel = imageList.get(0);
        Integer w = imagesModel.getW();
        Integer h = imagesModel.getH();
        int bannerHeight;
        if (w == null || w <= 0 || h == null || h <= 0) {
            bannerHeight = displayWidth;
        } else {
            bannerHeight = (int) (displayWidth/(double)w*h);
        }
        ViewGroup.LayoutParams adViewlp = holderMoreImage.flyBanner.getLayoutParams();
        adViewlp.height = bannerHeight + flybannerBottomMargin;
        holderMoreImage.flyBanner.setLayoutParams(adViewlp);
        holderMoreImage.flyBanner.setPostDetail(postDetail);
        // A non-negative mChangePosition asks the banner to open on that page. The post defers the
        // jump until the banner has laid out, and the field is then set back to 0.
        if (postDetail.mChangePosition >= 0) {
            holderMoreImage.flyBanner.post(new Runnable() {
                @Override
                public void run() {
                    holderMoreImage.flyBanner.setPosition(postDetail.mChangePosition);
                    postDetail.mChangePosition = 0;
                }
            });
        }
        holderMoreImage.flyBanner.setData(imageList);
    }

    /**
     * Expects a non-empty image list, since the first entry is read unconditionally. The container
     * height keeps the first entry's aspect ratio at full width, for example w 640 and h 360 on a
     * 1080 px screen give 1080 / 640 × 360 = 607.5, cast to 607.
     */
    private void bindVideoViews(VideoHolder holder, int position) {
        PostDetailModel postDetail = getList().get(position);
        PostDetailModel.ImagesModel imagesModel = postDetail.getImageList().get(0);
        Integer w = null, h = null;
        if (imagesModel != null) {
            w = imagesModel.getW();
            h = imagesModel.getH();
        }

        // A zero or missing dimension becomes 360 × 360, which makes the container square.
        if (w == null || w == 0 || h == null || h == 0) {
            w = h = 360;
        }
        ViewGroup.LayoutParams lp = holder.rl_container.getLayoutParams();
        lp.height = (int) (displayWidth/(double)w*h);
        holder.rl_container.setLayoutParams(lp);

        String url = ImageUrlHelper.getWholeUrl(postDetail.getSingleImage());
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.default_image_bg)
                .into(holder.videoplayer.posterImageView);

        // The player gets the full video URL plus the raw width and height from the model, not the
        // 360 fallback used for the container.
        holder.videoplayer.setUp(ImageUrlHelper.getWholeUrl(imagesModel.getVideo_src()), "", Jzvd.SCREEN_NORMAL,
                imagesModel.getW(), imagesModel.getH());
        holder.videoplayer.setMediaId(postDetail.getMedia_id());
    }

    /**
     * Reuses the ad cached for this position when it still exists and has a view; otherwise it
     * drops the stale entry and starts an asynchronous load whose result is cached under the same
     * position.
     */
    private void handleTTAdView(final AdHolder holder, final int position) {
        currentAdPosition = position;
        if (ttNativeAds == null) {
            ttNativeAds = new SparseArray<>();
        }
        WeakReference<TTNativeExpressAd> adWr = ttNativeAds.get(position);
        if (adWr != null) {
            TTNativeExpressAd ttNativeExpressAd = adWr.get();
            if (ttNativeExpressAd != null) {
                View view = ttNativeExpressAd.getExpressAdView();
                if (view != null) {
                    bindTTAdViews(holder, view);
                    return;
                }
            }
            // Reached only when the ad was collected or has no view, so the next load starts from
            // an empty slot.
            ttNativeAds.remove(position);
        }
        // On a load error the row keeps whatever size it had; no retry is made until this position
        // is bound again.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (ListUtil.isEmpty(list)) {
                    return;
                }

                TTNativeExpressAd mttAd = list.get(0);
                if (mttAd == null) {
                    return;
                }
                final View adView = mttAd.getExpressAdView();
                if (adView == null) {
                    return;
                }

                WeakReference<TTNativeExpressAd> adWr = new WeakReference<>(mttAd);
                // Cached before rendering, so a rebind of this position while rendering is still
                // going on reuses this ad instead of starting a second load.
                ttNativeAds.put(position, adWr);

                // The interaction listener is told this ad's position, and the dislike and
                // download hooks are attached through bindAdData before the view is placed.
                mttAd.setExpressInteractionListener(new TTAdHelper.TTExpressAdInteractionListener(position));
                mttAd.render();
                bindAdData(holder, mttAd, position);

                LogUtil.i(TAG, "position : " + position + " -- currentAdPosition: " + currentAdPosition);
                // Another ad row bound since the request started means this holder may now belong
                // to that row, so only the cache entry is kept.
                if (position == currentAdPosition) {
                    bindTTAdViews(holder, adView);
                }
                adView.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("view===", adView.getMeasuredHeight() + "===");
                    }
                });
            }
        });
    }

    /**
     * Dislike handling is attached to every ad; a download listener is added only when
     * getInteractionType() returns 4.
     */
    private void bindAdData(AdHolder holder, TTNativeExpressAd ad, int position) {
        bindDislike(holder, ad, position);
        if (ad.getInteractionType() == 4) {
            bindDownloadListener(holder, ad);
        }
    }

    /**
     * Casts mContext to Activity, so the adapter context must be an activity here. Choosing a
     * dislike reason collapses the row to zero height and destroys the ad.
     */
    private void bindDislike(AdHolder adViewHolder, TTNativeExpressAd ad, int position) {
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int selectedPosition, String value, boolean enforce) {
                LogUtil.i(TAG, "DislikeInteractionCallback -- onSelected() -- position : " + selectedPosition + " --value : " + value +  " -- enforce: " + enforce);
                setAdContainerParam(adViewHolder.itemView, false, true);
                ad.destroy();
                if (ttNativeAds != null) {
                    // Removing the cache entry means that binding this position again loads a
                    // fresh ad instead of reusing the destroyed one.
                    ttNativeAds.remove(position);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The listener gets the holder and the shared map; putting it under the same holder key
     * replaces any listener kept for an earlier ad in that holder.
     */
    private void bindDownloadListener(AdHolder holder, TTNativeExpressAd ad) {
        TTAdHelper.MyTTAppDownloadListener downloadListener = new TTAdHelper.MyTTAppDownloadListener(mTTAppDownloadListenerMap, holder);
        ad.setDownloadListener(downloadListener); // 注册下载监听器
        mTTAppDownloadListenerMap.put(holder, downloadListener);
    }

    /**
     * Showing an ad gives the row content height, screen width and 12 dp margins, with a grey
     * background when bindTag is true and a transparent one otherwise. Hiding sets the height and
     * margins to 0, so the row disappears while the list positions stay the same.
     */
    private void setAdContainerParam(View adHolderItemView, boolean showAd, boolean bindTag) {
        if (showAd) {
            RecyclerView.LayoutParams itemLp = (RecyclerView.LayoutParams) adHolderItemView.getLayoutParams();
            itemLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemLp.width = JZUtils.getScreenWidth(mContext);

            itemLp.topMargin = dp_12;
            itemLp.bottomMargin = dp_12;
            adHolderItemView.setLayoutParams(itemLp);

            int colorId = bindTag ? R.color.default_image_bg : R.color.transparent;
            adHolderItemView.setBackgroundColor(mContext.getResources().getColor(colorId));
        } else {
            RecyclerView.LayoutParams itemLp = (RecyclerView.LayoutParams) adHolderItemView.getLayoutParams();
            itemLp.height = 0;
            itemLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemLp.topMargin = 0;
            itemLp.bottomMargin = 0;
            adHolderItemView.setLayoutParams(itemLp);
        }
    }

    /**
     * Clears the container and detaches the ad view from any previous parent before adding it,
     * since an Android view can have only one parent and a cached ad view may still sit in another
     * holder.
     */
    private void bindTTAdViews(AdHolder holder, View adView) {
        setAdContainerParam(holder.itemView, true, true);
        if (holder.fl_ad_container.getChildCount() > 0) {
            holder.fl_ad_container.removeAllViews();
        }
        if (adView.getParent() != null) {
            ((ViewGroup)adView.getParent()).removeView(adView);
        }
        holder.fl_ad_container.addView(adView);
        bindVipTipView(holder);
    }

    /**
     * Shows the VIP tip only to non-VIP users; tapping it opens the VIP center for a result, and
     * only when the context is an activity.
     */
    private void bindVipTipView(AdHolder holder) {
        if (holder.ll_vip_tip == null) {
            return;
        }
        boolean isVip = SpHelper.getUserInfo(mContext).getVip_status();
        holder.ll_vip_tip.setVisibility(isVip ? View.GONE : View.VISIBLE);
        holder.ll_vip_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof Activity) {
                    VipCenterActivity.actionStartForResult((Activity) mContext);
                }
            }
        });
    }

    /**
     * Builds the inner horizontal list the first time a holder is bound. A holder that already has
     * an adapter is left as it is, so it keeps its first list until recomendDataChanged clears the
     * adapter.
     */
    private void bindRecommendView(RecomentHolder recomentHolder, int position) {
        PostDetailModel postDetail = getList().get(position);
        List<IdolDetailModel> recomentList = postDetail.getRecomentList();
        if (recomentHolder.mRecyclerView.getAdapter() != null) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recomentHolder.mRecyclerView.setLayoutManager(layoutManager);
        if (spacesItemDecoration == null) {
            spacesItemDecoration = new RecommendSpacesItemDecoration(mContext);
        }
        // One shared decoration instance serves every recommend strip, which lets
        // _removeRecommendItem remove it by reference.
        recomentHolder.mRecyclerView.addItemDecoration(spacesItemDecoration);
        RecommendAdapterInHome recommendAdapter = new RecommendAdapterInHome(mContext, recomentList);
        // The model's own list is captured, so the removals done by the click handlers also change
        // the PostDetailModel in the outer list.
        final List<IdolDetailModel> finalRecomentList = recomentList;
        recommendAdapter.setOnItemClickListener(new RecommendAdapterInHome.OnItemClickListener() {
            @Override
            public void onHeadClick(int position2) {
                IdolDetailActivity.actionStart(mContext, finalRecomentList.get(position2).getPage_id());
            }

            @Override
            public void onFollowClick(int position2) {
                // Following shows the loading dialog, tags the request with the owning fragment or
                // activity, and removes the card only after the server accepts it.
                showLoadingDialog();
                ApiHome.followAdol(getApiTag(), finalRecomentList.get(position2).getPage_id(), true, false, new ResponseCallback<Object>() {

                    @Override
                    public void onFailure(int errorCode, String message) {
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        cancelLoadingDialog();
                        _removeRecommendItem(recomentHolder.mRecyclerView, finalRecomentList, position, position2);
                        ToastUtil.show(mContext, "关注成功");
                    }
                });
            }

            @Override
            public void onDeleteClick(int position2) {
                // The dislike request's result is ignored, and the card is removed at once whether
                // or not the request succeeds.
                ApiHome.dislike(null, finalRecomentList.get(position2).getPage_id(), new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                    }
                });
                _removeRecommendItem(recomentHolder.mRecyclerView, finalRecomentList, position, position2);
            }
        });
        recomentHolder.mRecyclerView.setAdapter(recommendAdapter);
    }

    /**
     * position is the outer adapter position captured when the strip was bound, and position2 is
     * the card index in the inner list. An index past the end does nothing. Removing the last card
     * also removes the recommend row from the outer list and tells MainHomeFragment there is no
     * longer a recommend item.
     */
    private void _removeRecommendItem(RecyclerView mRecyclerView, List<IdolDetailModel> recomentList, int position, int position2) {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null || recomentList == null) {
            return;
        }
        if (recomentList.size() <= position2) {
            return;
        }
        recomentList.remove(position2);
        // While cards remain, only the inner adapter is notified; the outer list changes only when
        // the strip becomes empty.
        if (recomentList.size() > 0) {
            mRecyclerView.getAdapter().notifyItemRemoved(position2);
        } else {
            mRecyclerView.removeItemDecoration(spacesItemDecoration);
            mRecyclerView.setAdapter(null);
            if (mFragment != null && mFragment instanceof MainHomeFragment) {
                ((MainHomeFragment)mFragment).setHasRecommendItem(false);
            }
            getList().remove(position);
            dataSetChange();
        }
    }

    @Override
    public  void removeRecommendItem(List<IdolDetailModel> recomentList, int position, int position2) {
        _removeRecommendItem(recommendRecyclerView, recomentList, position, position2);
    }

    /**
     * Clearing the adapter makes the next bindRecommendView treat the holder as new and rebuild
     * the strip from the model's current list; the decorations are removed first so the rebuild
     * does not stack another one.
     */
    @Override
    public  void recomendDataChanged() {
        if (recommendRecyclerView != null && recommendRecyclerView.getAdapter() != null) {
            int itemDecorationCount = recommendRecyclerView.getItemDecorationCount();
            for (int i = 0; i < itemDecorationCount; i++) {
                recommendRecyclerView.removeItemDecorationAt(i);
            }
            recommendRecyclerView.setAdapter(null);
        }
    }

    /**
     * Opens NoVipPop anchored at mRootView with the given type code; msg is not passed on.
     */
    private void showBuyDialog(String msg, int type) {
        new NoVipPop().showInviteDialog(getActivity(), mRootView, type);
    }

    /**
     * Not followed shows the filled "follow" style. Followed shows the grey outlined style, with or
     * without special follow.
     */
    public static void setFollowStatus(Context context, TextView textView, boolean followStatus, boolean specialFollowed) {
        if (followStatus) {
            textView.setText("已关注");
            textView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
            textView.setBackgroundResource(R.drawable.stroke_bg);
        } else {
            textView.setText("关注");
            textView.setTextColor(textView.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.theme_45_bg);
        }
    }

    /**
     * The fragment wins here, whereas showToast tries the activity first; with only one of them
     * set, both reach the same host.
     */
    private void showLoadingDialog() {
        if (mFragment != null) {
            mFragment.showLoadingDialog();
        } else if (mActivity != null) {
            mActivity.showLoadingDialog();
        }
    }

    private void cancelLoadingDialog() {
        if (mFragment != null) {
            mFragment.cancelLoadingDialog();
        } else if (mActivity != null) {
            mActivity.cancelLoadingDialog();
        }
    }

    /**
     * Requests are tagged with their host fragment or activity; without either, a new Object keeps
     * the tag non-null.
     */
    private Object getApiTag() {
        Object tag;
        if (mFragment != null) {
            tag = mFragment;
        }
        else if (mActivity != null) {
            tag = mActivity;
        } else {
            tag = new Object();
        }
        return tag;
    }

    private void showToast(int resId) {
        showToast(mContext.getString(resId));
    }

    private void showToast(String msg) {
        if (mActivity != null) {
            mActivity.showToast(msg);
        } else if (mFragment != null) {
            mFragment.showToast(msg);
        }
    }

    /**
     * Base holder for every post row: it owns the action buttons and also acts as the load-more
     * listener for its own comment sheet. Its comment list, paging offset and sheet dialog belong
     * to this holder, not to the post, so they are reset each time the sheet opens.
     */
    class BaseItemViewHolder extends RecyclerView.ViewHolder implements BaseQuickAdapter.RequestLoadMoreListener {
        private SoftKeyBoardListener mKeyBoardListener;
        /**
         * Set to true by the caption's expand and collapse callbacks and cleared by the next
         * caption click.
         */
        boolean isOpenOrClose = false;
        private Tencent mTencent;
        @BindView(R.id.tv_nike_name)
        TextView tv_nike_name;
        @BindView(R.id.tv_follow_status)
        TextView tv_follow_status;
        @BindView(R.id.iv_comment)
        ImageView iv_comment;
        @BindView(R.id.iv_collect)
        ImageView iv_collect;
        @BindView(R.id.tv_comment_num)
        TextView tv_comment_num;
        @BindView(R.id.tv_caption)
        ExpandableTextView tv_caption;
        @BindView(R.id.tv_caption_copy)
        TextView tv_caption_copy;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.tv_praise_num)
        TextView tv_praise_num;
        @BindView(R.id.iv_praise)
        ImageView iv_praise;
        @BindView(R.id.iv_more)
        ImageView iv_more;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_translate)
        TextView tv_translate;
        @BindView(R.id.iv_avatar)
        ImageView iv_idol_avatar;
        @BindView(R.id.iv_special_follow)
        ImageView iv_special_follow;
        private int offsetY;
        private BottomSheetDialog bottomSheetDialog;
        private InputTextMsgDialog inputTextMsgDialog;
        /**
         * Paging for public comments: each page asks for limit items starting at offset, and
         * offset goes back to 0 when the last page arrives or the sheet reopens.
         */
        public int limit = 20;
        public int offset = 0;

        private CommentDialogSingleAdapter mAdapter;
        private RecyclerViewUtil mRecyclerViewUtil;

        private RecyclerView rv_dialog_lists;

        public BaseItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife must bind before any listener is attached, since the annotated fields
            // are null until then.
            ButterKnife.bind(this, itemView);
            // The expandable caption measures its lines against the full display width.
            tv_caption.initWidth(displayWidth);
            tv_caption.setHasAnimation(false);
            tv_caption.setOpenAndCloseCallback(new ExpandableTextView.OpenAndCloseCallback() {
                @Override
                public void onOpen() {
                    isOpenOrClose = true;
                    // Writes the expanded state into the model, so bindCommonViews restores it
                    // when the row is recycled.
                    PostDetailModel postDetailModel = getItemModel();
                    postDetailModel.setCaptionMaxLines(Integer.MAX_VALUE);
                }

                @Override
                public void onClose() {
                    isOpenOrClose = true;
                    PostDetailModel postDetailModel = getItemModel();
                    postDetailModel.setCaptionMaxLines(2);
                }
            });
            tv_caption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOpenOrClose) {
                        isOpenOrClose = false;
                    }
                }
            });
            // followAdol toggles the follow state based on the model's current followed flag.
            tv_follow_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followAdol();
                }
            });
            tv_nike_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailModel postDetailModel = getItemModel();
                    IdolDetailActivity.actionStart(mContext, postDetailModel.getIg_id());
                }
            });

            iv_idol_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailModel postDetailModel = getItemModel();
                    IdolDetailActivity.actionStart(mContext, postDetailModel.getIg_id());
                }
            });
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog();
                }
            });
            iv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePraise();
                }
            });
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog();
                }
            });
            iv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectPost();
                }
            });
            // VIP users must special-follow the author before the comments sheet opens. Non-VIP
            // users pass straight through and get a sheet that shows only the caption.
            tv_comment_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SpHelper.getUserInfo(mContext).getVip_status() && !getItemModel().getPage().getMetadata().getSpecial_followed()) {
                        showToast("请先将博主加入特别关注才能查看评论");
                        return;
                    }
                    // Removing the list from itself empties it before showSheetDialog adds the
                    // caption header and the comments again.
                    listCommens.removeAll(listCommens);
                    showSheetDialog();
                }
            });
            tv_translate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An exhausted non-VIP user may still translate a post already recorded by
                    // isSameTransUsages. For any other post the request stops: silently when there
                    // is no caption, a request is already running, or a translation is cached or
                    // showing, and with the buy dialog otherwise.
                    boolean isVip = SpHelper.getUserInfo(mContext).getVip_status();
                    if (!isVip && UserUsagesCount.getInstance().getUsagesCount(0) <= 0) {
                        // 超过总操作数
                        if (!UserUsagesCount.getInstance().isSameTransUsages(getItemModel().getMedia_id())) {
                            PostDetailModel postDetailModel = getItemModel();
                            if (TextUtils.isEmpty(postDetailModel.getCaption())) {
                                return;
                            }
                            if (tv_translate.getText().equals("正在翻译...") ||
                                    postDetailModel.isCaptionTranslatedShowing() ||
                                    !TextUtils.isEmpty(postDetailModel.getCaptionTranslated())) {
                                return;
                            }
                            Log.i(TAG, "tv_translate to showBuyDialog");
                            String hint = mContext.getResources().getString(R.string.vip_dialog_hint_video);
                            showBuyDialog(hint, NO_TRANS_TYPE);
                            return;
                        }
                    }
                    // When translate() sends a request, useUsages takes one from the index-0 count
                    // and records the use against this media id. Failures in this bookkeeping are
                    // ignored.
                    if (!translate()) {
                        return;
                    }
                    // Runs only when translate() returned true, meaning a request was actually
                    // sent; toggles and cached translations cost nothing.
                    try {
                        UserUsagesCount.getInstance().useUsages(0, getItemModel().getMedia_id());
                    } catch (Exception ignore) {}
                }
            });
            tv_caption_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the untranslated caption, even while the translation is on screen.
                    PostDetailModel postDetailModel = getItemModel();
                    if (postDetailModel != null) {
                        String caption = postDetailModel.getCaption();
                        if (!TextUtils.isEmpty(caption)) {
                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("帖文内容", caption);
                            cm.setPrimaryClip(mClipData);
                            Toast.makeText(mContext, "文案已复制", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SpHelper.getUserInfo(mContext).getVip_status() && !getItemModel().getPage().getMetadata().getSpecial_followed()) {
                        showToast("请先将博主加入特别关注才能查看评论");
                        return;
                    }
                    listCommens.removeAll(listCommens);
                    showSheetDialog();
                }
            });
        }

        private void loadData() {
            loadData(false);
        }

        /**
         * Fetches one page of public comments at the current offset. For example, with limit 20
         * the first success moves offset to 20, so the next load-more asks for items 20 to 39. The
         * loading dialog is closed only when showLoading is true.
         */
        private void loadData(final boolean showLoading) {
            Log.i(TAG, "loadData: offset: " + offset + "limit: " + limit);
            ApiHome.getPublicCommentList(mContext, getItemModel().getMedia_id(), offset, limit, new ResponseCallback<CommentResultModel>() {
                @Override
                public void onFailure(int errorCode, String message) {
                    if (showLoading) {
                        cancelLoadingDialog();
                    }
                }

                @Override
                public void onSuccess(CommentResultModel resultModel) {
                    if (showLoading) {
                        cancelLoadingDialog();
                    }
                    offset += limit;
                    listCommens.addAll(resultModel.getResults());
                    // Index 0 is always the caption header, so a size above 1 means at least one
                    // real comment exists.
                    if (listCommens.size() > 1) {
                        mAdapter.setComment(true);
                    } else {
                        mAdapter.setComment(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    // An empty or missing next link ends paging and resets offset, so a later
                    // load-more would start again from the first page.
                    if (resultModel.getNext() == null || resultModel.getNext().isEmpty()) {
                        mAdapter.loadMoreEnd(false);
                        offset= 0;
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }


            });
        }

        @Override
        public void onLoadMoreRequested() {
            Log.i(TAG, "onLoadMoreRequested: to load data");
            loadData();
        }

        /**
         * The private-comment request and the sheet construction run side by side; both share
         * listCommens, and whichever adds items relies on the later notify calls to show them. For
         * VIP users the private results come first, then loadData(true) appends public comments
         * and closes the loading dialog.
         */
        private void showSheetDialog() {
            offset = 0;
            showLoadingDialog();
            ApiHome.getPrivateCommentList(mContext, getItemModel().getMedia_id(), new ResponseCallback<CommentResultModel>() {
                @Override
                public void onFailure(int errorCode, String message) {
                    cancelLoadingDialog();
                }

                @Override
                public void onSuccess(CommentResultModel resultModel) {
                    // Non-VIP users get no private comments; the synchronous non-VIP branch below
                    // has already added the caption header.
                    if (!SpHelper.getUserInfo(mContext).getVip_status()) {
                        cancelLoadingDialog();
                        return;
                    }
                    List<CommentModel> results = resultModel.getResults();
                    // Each private comment is turned into a type-1 item shown under the current
                    // user's avatar and nickname, with its created_at used as the display time.
                    for(int i = 0; i < results.size(); i++) {
                        results.get(i).setItemType(1);
                        UserModel user = SpHelper.getUserInfo(mContext);
                        CommentUserModel accountModel = new CommentUserModel();
                        accountModel.setAvatar_s3(user.getAvatar());
                        accountModel.setUsername(user.getNickname());
                        results.get(i).setComment_create_time(results.get(i).getCreated_at());
                        results.get(i).setAccount(accountModel);
                    }
                    CommentModel commentModel = new CommentModel();
                    commentModel.setItemType(3);
                    commentModel.setContent(getItemModel().getCaption());
                    commentModel.setComment_create_time(getItemModel().getMedia_create_time());
                    CommentUserModel commentUserModel = new CommentUserModel();
                    commentUserModel.setAvatar_s3(getItemModel().getPage().getAvatar_s3());
                    commentUserModel.setUsername(getItemModel().getPage().getDisplay_name());
                    commentModel.setAccount(commentUserModel);
                    commentModel.setComment_id(getItemModel().getMedia_id());
                    // The post's caption becomes a type-3 header at index 0, attributed to the
                    // author, ahead of every comment.
                    listCommens.add(0,commentModel);
                    listCommens.addAll(results);
                    // Closing the loading dialog is left to loadData, which also triggers the
                    // first notify that shows the collected items.
                    loadData(true);
                }
            });

            mRecyclerViewUtil = new RecyclerViewUtil();
            View contentView = View.inflate(mContext, R.layout.dialog_bottomsheet, null);
            View group1 = contentView.findViewById(R.id.post_bottom_group1);
            group1.setVisibility(View.GONE);
            TextView tv_translate = contentView.findViewById(R.id.tv_translate);
            TextView timeView = contentView.findViewById(R.id.tv_time);
            ExpandableTextView tv_caption = contentView.findViewById(R.id.tv_caption);
            ImageView close = contentView.findViewById(R.id.dialog_bottomsheet_iv_close);
            rv_dialog_lists = contentView.findViewById(R.id.dialog_bottomsheet_rv_lists);
            RelativeLayout ll_comment = contentView.findViewById(R.id.rl_comment);
            ImageView iv_avatar_comment = contentView.findViewById(R.id.iv_avatar_comment);
            UserModel user = SpHelper.getUserInfo(mContext);
            View tosheet = contentView.findViewById(R.id.sheet_to_vip);
            View bottom_edite = contentView.findViewById(R.id.bottom_edite);
            tosheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VipCenterActivity.class);
                    mContext.startActivity(intent);
                }
            });

            tv_caption.initWidth(displayWidth);
            tv_caption.setHasAnimation(false);
            // The sheet's own caption, translate label and time stay hidden; the caption appears
            // as the header item of the list instead.
            tv_caption.setVisibility(View.GONE);
            tv_translate.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);

            tv_caption.setOpenAndCloseCallback(new ExpandableTextView.OpenAndCloseCallback() {
                @Override
                public void onOpen() {
                    isOpenOrClose = true;
                    PostDetailModel postDetailModel = getItemModel();
                    postDetailModel.setCaptionMaxLines(Integer.MAX_VALUE);
                }

                @Override
                public void onClose() {
                    isOpenOrClose = true;
                    PostDetailModel postDetailModel = getItemModel();
                    postDetailModel.setCaptionMaxLines(2);
                }
            });
            tv_caption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOpenOrClose) {
                        isOpenOrClose = false;
                    }
                }
            });
            final PostDetailModel postDetail = getItemModel();
            timeView.setText(postDetail.getMedia_create_time());
            if (TextUtils.isEmpty(postDetail.getCaption()) && tv_translate.getText().equals("正在翻译...") && postDetail.isCaptionTranslatedShowing()) {
                tv_caption.setMaxLines(postDetail.getCaptionMaxLines());
                tv_caption.setOriginalText(postDetail.getCaption());
                tv_translate.setText("查看翻译");
                postDetail.setCaptionTranslatedShowing(false);
            }
            // A cached translation is marked as showing on the model and placed in the hidden
            // caption view, which affects how the row shows its caption when rebound.
            String captionTranslated = postDetail.getCaptionTranslated();
            if (!TextUtils.isEmpty(captionTranslated)) {
                postDetail.setCaptionTranslatedShowing(true);
                tv_caption.setMaxLines(postDetail.getCaptionMaxLines());
                tv_caption.setOriginalText(captionTranslated);
                tv_translate.setText("");
            }
            // Opening the sheet always sends a translate request. A success flips the model's
            // isTranslated flag, and only when the flag turns true are the result and the showing
            // state stored on the model.
            tv_translate.setText("正在翻译...");
            ApiHome.translate(mContext, postDetail.getMedia_id(), new ResponseCallback<TranslateModel>() {
                @Override
                public void onFailure(int errorCode, String message) {
                    tv_translate.setText("查看翻译");
                }

                @Override
                public void onSuccess(TranslateModel translateModel) {
                    postDetail.setIsTranslated(!postDetail.isTranslated());
                    if (postDetail.isTranslated()) {
                        String trans_result = translateModel.getTrans_result();
                        postDetail.setCaptionTranslatedShowing(true);
                        postDetail.setCaptionTranslated(trans_result);
                        tv_caption.setMaxLines(postDetail.getCaptionMaxLines());
                        tv_caption.setOriginalText(trans_result);
                        tv_translate.setText("");
                    } else {
                        tv_translate.setText("");
                    }
                }
            });
            // The input row shows the current user's avatar through the user-specific URL helper.
            ImageLoader.displayImage(mContext, iv_avatar_comment, ImageUrlHelper.getWholeUrlAboutUser(user.getAvatar()));
            close.setOnClickListener((View.OnClickListener) v -> {
                bottomSheetDialog.dismiss();
            });
            //解决内容区域点击穿透问题
            ll_comment.setOnClickListener((View.OnClickListener) v -> {
            });

            // The adapter works on listCommens itself, so items added later by the callbacks
            // appear after notifyDataSetChanged.
            mAdapter = new CommentDialogSingleAdapter();
            mAdapter.setNewData(listCommens);


            rv_dialog_lists.setHasFixedSize(true);
            rv_dialog_lists.setLayoutManager(new LinearLayoutManager(mContext));
            rv_dialog_lists.setAdapter(mAdapter);
            mAdapter.setLoadMoreView(new SimpleLoadMoreView());
            // This holder is the load-more listener, which routes paging to onLoadMoreRequested
            // and loadData.
            mAdapter.setOnLoadMoreListener(this,rv_dialog_lists);

            bottomSheetDialog = new BottomSheetDialog(mContext, R.style.DialogActivityTheme);
            bottomSheetDialog.setContentView(contentView);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            // Non-VIP users see only the caption header, with no input bar and paging ended at
            // once.
            boolean isVip = SpHelper.getUserInfo(mContext).getVip_status();
            if (!isVip) {
                CommentModel commentModel = new CommentModel();
                commentModel.setItemType(3);
                commentModel.setContent(getItemModel().getCaption());
                commentModel.setComment_create_time(getItemModel().getMedia_create_time());
                CommentUserModel commentUserModel = new CommentUserModel();
                commentUserModel.setAvatar_s3(getItemModel().getPage().getAvatar_s3());
                commentUserModel.setUsername(getItemModel().getPage().getDisplay_name());
                commentModel.setAccount(commentUserModel);
                commentModel.setComment_id(getItemModel().getMedia_id());
                listCommens.add(0,commentModel);
                mAdapter.setComment(false);
                mAdapter.notifyDataSetChanged();
                contentView.findViewById(R.id.bottom_edite).setVisibility(View.GONE);
                mAdapter.setRight(false);
                mAdapter.loadMoreEnd(true);
            } else {
                bottom_edite.setVisibility(View.VISIBLE);
            }
            // Adjusts the sheet window when the keyboard opens so that the input bar stays usable.
            bottomSheetDialog.getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
            bottomSheetDialog.show();
            TextView tv_commite = contentView.findViewById(R.id.tv_commit);
            EditText et_content = contentView.findViewById(R.id.et_input_message);
            tv_commite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank or whitespace-only input is ignored, so no empty comment is sent.
                    String content = et_content.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    comment(content);
                }

                // Posts the comment, then inserts it at index 1, just under the caption header,
                // attributed to the user read when the sheet opened, and clears the input.
                private void comment(final String content) {
                    showLoadingDialog();
                    PostDetailModel postDetailModel = getItemModel();
                    ApiHome.comments(mContext, postDetailModel.getIg_id(), postDetailModel.getMedia_id(), content, null, new ResponseCallback<CommentModel>() {


                        @Override
                        public void onFailure(int errorCode, String message) {
                            cancelLoadingDialog();
                        }

                        @Override
                        public void onSuccess(CommentModel model) {
                            LogUtil.i(TAG, "data:" + model.toString());
                            cancelLoadingDialog();
                            CommentModel commentModel = new CommentModel();
                            commentModel.setItemType(1);
                            commentModel.setContent(content);
                            commentModel.setComment_create_time(model.getCreated_at());
                            commentModel.setComment_id(model.getComment_id());
                            commentModel.setMedia_id(model.getMedia_id());
                            CommentUserModel accountModel = new CommentUserModel();
                            accountModel.setAvatar_s3(user.getAvatar());
                            accountModel.setUsername(user.getNickname());
                            commentModel.setAccount(accountModel);
                            listCommens.add(1,commentModel);
                            if (listCommens.size() > 1) {
                                mAdapter.setComment(true);
                            } else {
                                mAdapter.setComment(false);
                            }
                            mAdapter.notifyDataSetChanged();
                            et_content.setText("");

                        }
                    });

                }
            });
        }

        /**
         * Per-holder comment list that the sheet adapter shares by reference; it is emptied before
         * every opening.
         */
        private List<CommentModel> listCommens = new ArrayList<>();//评论列表

        /**
         * Looks up the model by the current layout position, so listeners act on whatever post the
         * recycled holder shows now.
         */
        protected PostDetailModel getItemModel() {
            return PostAdapter.this.getItemModel(getLayoutPosition());
        }

        /**
         * Asks the server to flip the follow state. On success every post in the list by the same
         * ig_id gets the new state and the adapter refreshes; on failure nothing changes.
         */
        private void followAdol() {
            final PostDetailModel postDetail = getItemModel();
            boolean follow = !postDetail.getPage().getMetadata().getFollowed();
            String ig_id = postDetail.getIg_id();
            ApiHome.followAdol(null, ig_id, follow, false, new ResponseCallback<Object>() {

                @Override
                public void onFailure(int errorCode, String message) {

                }

                @Override
                public void onSuccess(Object data) {
                    postDetail.getPage().getMetadata().setFollowed(follow);
                    setFollowStatus(mContext, tv_follow_status, follow, postDetail.getPage().getMetadata().getSpecial_followed());
                    String media_id = postDetail.getMedia_id();
                    boolean changed = false;
                    for (PostDetailModel postDetailModel : getList()) {
                        if (postDetailModel.getIg_id() != null &&
                                postDetailModel.getIg_id().equals(ig_id)) {
                            postDetailModel.getPage().getMetadata().setFollowed(follow);
                            changed = true;
                        }
                    }
                    if (changed) {
                        dataSetChange();
                    }
                }
            });
        }

        /**
         * Flips the collected flag on the server and, only on success, on the model and icon; a
         * toast is shown only when adding.
         */
        protected void collectPost() {
            final PostDetailModel postDetailModel = getItemModel();
            final boolean collect = !postDetailModel.getMetadata().getCollected();
            ApiHome.collectPost(mContext, collect, postDetailModel.getMedia_id(), new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    postDetailModel.getMetadata().setCollected(collect);
                    int iconResId = collect ? R.drawable.home_collect_on : R.drawable.home_collect_off;
                    iv_collect.setImageResource(iconResId);
                    if (collect) {
                        showToast("收藏成功");
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                }
            });
        }

        /**
         * Flips the like on the server. On success the count changes by one, so "41" becomes "42"
         * when liking and "40" when unliking, and an EventCenter event with code 213 is posted.
         */
        protected void handlePraise() {
            final PostDetailModel postDetailModel = getItemModel();
            final boolean like = !postDetailModel.getMetadata().getLiked();
            ApiHome.praisePost(mContext, like, postDetailModel.getMedia_id(), new ResponseCallback<PostDetailModel2>() {
                @Override
                public void onSuccess(PostDetailModel2 model2) {
                    // When the model already holds the requested state, for example because an
                    // earlier request for the same change finished first, the count is left alone
                    // so it is not applied twice.
                    if (postDetailModel.getMetadata().getLiked() == like) {
                        return;
                    }
                    boolean liked = like;
                    postDetailModel.getMetadata().setLiked(liked);
                    int iconResId = liked ? R.drawable.home_praise_on : R.drawable.home_praise_off;
                    iv_praise.setImageResource(iconResId);
                    Integer likedCount = Integer.valueOf(postDetailModel.getLike_count());
                    Integer result = null;
                    if (liked) {
                        result = likedCount+1;
                        showToast("点赞成功");
                    } else {
                        result = likedCount-1;
                    }
                    if (result != null) {
                        postDetailModel.setLike_count(result.toString());
                        tv_praise_num.setText(getFormatStr(result.toString()));
                    }
                    EventBus.getDefault().post(new EventCenter<>(213));

                }

                @Override
                public void onFailure(int errorCode, String message) {

                }
            });
        }

        /**
         * Caption toggle. Nothing happens without a caption. A running request blocks with a
         * toast. A shown translation flips back to the original with no request, and a cached
         * translation is shown without a request. Only otherwise is the server asked, and only
         * then is true returned.
         */
        private boolean translate() {
            final PostDetailModel postDetailModel = getItemModel();
            if (TextUtils.isEmpty(postDetailModel.getCaption())) {
                return false;
            }
            if(tv_translate.getText().equals("正在翻译...")) {
                ToastUtil.show(mContext,"操作太频繁，请稍后重试");
                return false;
            }
            if (postDetailModel.isCaptionTranslatedShowing()) {
                tv_caption.setMaxLines(postDetailModel.getCaptionMaxLines());
                tv_caption.setOriginalText(postDetailModel.getCaption());
                tv_translate.setText("查看翻译");
                postDetailModel.setCaptionTranslatedShowing(false);
                return false;
            }
            String captionTranslated = postDetailModel.getCaptionTranslated();
            if (!TextUtils.isEmpty(captionTranslated)) {
                postDetailModel.setCaptionTranslatedShowing(true);
                tv_caption.setMaxLines(postDetailModel.getCaptionMaxLines());
                tv_caption.setOriginalText(captionTranslated);
                tv_translate.setText("查看原文");
                return false;
            }
            // The in-progress label doubles as the lock that the checks above and the click gate
            // compare against.
            tv_translate.setText("正在翻译...");
            ApiHome.translate(mContext, postDetailModel.getMedia_id(), new ResponseCallback<TranslateModel>() {
                @Override
                public void onFailure(int errorCode, String message) {
                    tv_translate.setText("查看翻译");
                    ToastUtil.show(mContext, message);
                }

                @Override
                public void onSuccess(TranslateModel translateModel) {
                    // isTranslated is flipped on every success; only when it becomes true are the
                    // translation stored and shown, otherwise the label simply goes back to
                    // "查看翻译".
                    postDetailModel.setIsTranslated(!postDetailModel.isTranslated());
                    if (postDetailModel.isTranslated()) {
                        String trans_result = translateModel.getTrans_result();
                        postDetailModel.setCaptionTranslatedShowing(true);
                        postDetailModel.setCaptionTranslated(trans_result);
                        tv_caption.setMaxLines(postDetailModel.getCaptionMaxLines());
                        tv_caption.setOriginalText(trans_result);
                        tv_translate.setText("查看原文");
                    } else {
                        tv_translate.setText("查看翻译");
                    }
                }
            });
            return true;
        }

        private void blockPage() {
            mFragment.showLoadingDialog();
            ApiUser.blockPage(null, getItemModel().getIg_id(), new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    mFragment.cancelLoadingDialog();
                    if (mFragment instanceof MainHomeFragment) {
                        ((MainHomeFragment) mFragment).refreshList();
                    }

                }
                @Override
                public void onFailure(int errorCode, String message) {
                    mFragment.cancelLoadingDialog();
                }
            });
        }

        private void blockMedia(String ig_id) {
            ApiUser.blockMedia(null, ig_id, new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                }
                @Override
                public void onFailure(int errorCode, String message) {
                }
            });
        }

        /**
         * Blocks all posts by this author, found by ig_id, then posts an EventCenter event with
         * code 250 and confirms with a toast.
         */
        private void dislike() {
            ApiHome.dislike(null, getItemModel().getIg_id(), new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    EventBus.getDefault().post(new EventCenter<>(250));

                    ToastUtil.show(mContext, "已为您屏蔽该博主的全部动态");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                }
            });
        }

        /**
         * Marks this single post, found by media id, as not interesting, refreshes the home list
         * when hosted in MainHomeFragment, and posts event 250.
         */
        private void noInterest() {
            ApiHome.noInterest(null, getItemModel().getMedia_id(), new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    if (mFragment instanceof MainHomeFragment) {
                        ((MainHomeFragment) mFragment).refreshList();
                    }
                    EventBus.getDefault().post(new EventCenter<>(250));


                    ToastUtil.show(mContext, "感谢反馈，将为您减少此类内容推荐");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                }
            });
        }

        /**
         * Sends the chosen reason code for this media with the loading dialog shown until the
         * reply arrives.
         */
        private void report(final String type) {
            showLoadingDialog();
            ApiHome.complaints(null, getItemModel().getMedia_id(), type, new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    cancelLoadingDialog();
                    ToastUtil.show(mContext, "举报成功");
                }
                @Override
                public void onFailure(int errorCode, String message) {
                    cancelLoadingDialog();
                }
            });
        }

        private int getBlockViewsVisibility() {
            if (!usedInHome) {
                return View.GONE;
            }
            boolean followed = getItemModel().getPage().getMetadata().getFollowed();
            if (followed) {
                return View.GONE;
            } else {
                return View.VISIBLE;
            }
        }

        /**
         * A bottom dialog of share targets and post actions. show() runs before setContentView
         * because an AlertDialog installs its own content when it is first shown, which would
         * replace a layout set earlier.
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
            ImageView iv_pic = window.findViewById(R.id.iv_pic);
            TextView btn_unfollow = window.findViewById(R.id.btn_unfollow);
            TextView btn_shield = window.findViewById(R.id.btn_shield);
            TextView btn_report = window.findViewById(R.id.btn_report);
            TextView btn_special = window.findViewById(R.id.btn_special);
            LinearLayout special = window.findViewById(R.id.ll_special);
            TextView dislike = window.findViewById(R.id.tv_dislike);

            // postType 1: a followed author hides shield and offers special follow with an add or
            // remove label; an unfollowed author hides unfollow. postType 2 hides both unfollow
            // and shield.
            if (getPostType() == 1){
                PostDetailModel postDetailModel = getItemModel();
                boolean followed = postDetailModel.getPage().getMetadata().getFollowed();
                if (followed) {
                    LinearLayout llshield = window.findViewById(R.id.ll_shield);
                    llshield.setVisibility(View.GONE);
                    special.setVisibility(View.VISIBLE);
                    ImageView specialImageView = window.findViewById(R.id.btn_special_iv);
                    boolean special_followed = postDetailModel.getPage().getMetadata().getSpecial_followed();
                    if (special_followed) {
                        btn_special.setText("移出特别关注");
                        specialImageView.setBackgroundResource(R.drawable.special_cancle);
                    } else {
                        btn_special.setText("加入特别关注");
                        specialImageView.setBackgroundResource(R.drawable.special_add);
                    }
                } else {
                    LinearLayout iliunfollow = window.findViewById(R.id.ll_unfollow);
                    iliunfollow.setVisibility(View.GONE);
                }
            }else if (getPostType() == 2){
                LinearLayout iliunfollow = window.findViewById(R.id.ll_unfollow);
                iliunfollow.setVisibility(View.GONE);
                LinearLayout llshield = window.findViewById(R.id.ll_shield);
                llshield.setVisibility(View.GONE);
            }else {
                // Default layout: like postType 1, but an unfollowed author also has the
                // special-follow row hidden.
                PostDetailModel postDetailModel = getItemModel();


                ImageView specialImageView = window.findViewById(R.id.btn_special_iv);
                boolean followed = postDetailModel.getPage().getMetadata().getFollowed();
                if (followed) {
                    LinearLayout llshield = window.findViewById(R.id.ll_shield);
                    llshield.setVisibility(View.GONE);
                    special.setVisibility(View.VISIBLE);
                    int bottom = DensityUtil.dip2px(mContext, 8);
                    boolean special_followed = postDetailModel.getPage().getMetadata().getSpecial_followed();
                    if (special_followed) {
                        special.setVisibility(View.VISIBLE);
                        btn_special.setText("移出特别关注");
                        specialImageView.setBackgroundResource(R.drawable.special_cancle);

                    } else {
                        btn_special.setText("加入特别关注");
                        specialImageView.setBackgroundResource(R.drawable.special_add);
                    }
                } else {
                     LinearLayout iliunfollow = window.findViewById(R.id.ll_unfollow);
                    iliunfollow.setVisibility(View.GONE);
                    special.setVisibility(View.GONE);

                }


            }
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                }
            });
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    _shareWx(1);
                }
            });
            // Unfollow closes the dialog and sends an unfollow for the post currently shown in
            // this holder.
            LinearLayout linearLayout = window.findViewById(R.id.ll_unfollow);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    PostDetailModel model = PostAdapter.this.getItemModel(getLayoutPosition());
                    chageFollowStatus(false, model);
                }
            });
            // Adding a special follow first checks the quota: when used equals total it stops with
            // a toast. Otherwise a confirmation dialog appears unless the ADD_SPECIAL preference
            // is false. Removing skips both steps.
            special.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    final PostDetailModel model = PostAdapter.this.getItemModel(getLayoutPosition());
                    boolean special_followed = model.getPage().getMetadata().getSpecial_followed();
                    if (!special_followed) {
                        ApiHome.followingsUsage(mContext, new ResponseCallback<SpecialNumEntity>() {
                            @Override
                            public void onFailure(int errorCode, String message) {
                                ToastUtil.show(mContext, message);
                            }

                            @Override
                            public void onSuccess(SpecialNumEntity specialNumEntity) {
                                if (specialNumEntity.getTotal() == specialNumEntity.getUsed()){
                                    ToastUtil.show(mContext, "特别关注数已达上限");
                                    return;
                                }
                                SharedPreferences defaultPreferences = SpHelper.getDefaultPreferences(mContext);
                                boolean aBoolean = defaultPreferences.getBoolean("ADD_SPECIAL", true);
                                if (aBoolean) {
                                    new CustomDialog.Builder(mContext).setTitle("加入特别关注").setCheckedBoxer(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    Log.e("grrr==",isChecked+"==");
                                                    // Stores the inverse of the checkbox, so ticking it
                                                    // sets ADD_SPECIAL to false and later adds skip the
                                                    // confirmation.
                                                    defaultPreferences.edit().putBoolean("ADD_SPECIAL",!isChecked).apply();
                                                }
                                            })
                                            .setMessage("特别关注博主的动态会在关注页面优先显示，Ta的动态更新会通知你；VIP会员支持查看动态的评论。\n\n请注意：当月加入特别关注的博主，当月不能移出特别关注，下个月才能移出\n\n你的特别关注额度: " + specialNumEntity.getUsed() + " / " + specialNumEntity.getTotal(), 3)
                                            .setPositiveButton("确认加入", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    chageSpecialFollowStatus(model);

                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            })
                                            .create().show();
                                } else {
                                    chageSpecialFollowStatus(model);
                                }

                            }
                        });
                    } else {
                        chageSpecialFollowStatus(model);
                    }

                }
            });
            // Share codes used below: 1 and 2 go to _shareWx as a chat and a timeline share, 3 and
            // 4 go to _shareQQ, where 4 adds the cflag entry.
            tv_wx_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    _shareWx(2);
                }
            });
            tv_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    _shareQQ(3);
                }
            });
            tv_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    _shareQQ(4);
                }
            });
            tv_wb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    shareToWb();
                }
            });

            View ll_report = window.findViewById(R.id.ll_report);
            ll_report.setOnClickListener((View v) -> {
                mDialog.cancel();
                showReportDialog();
            });
            View ll_shield = window.findViewById(R.id.ll_shield);
            ll_shield.setOnClickListener((View v) -> {
                mDialog.cancel();
                dislike();
            });
            // noInterest runs asynchronously, and the adapter is redrawn right away without
            // waiting for it.
            View ll_dislike = window.findViewById(R.id.ll_dislike);
            ll_dislike.setOnClickListener((View v) -> {
                mDialog.cancel();
                noInterest();
                notifyDataSetChanged();
            });

        }
        /**
         * On success the model is marked unfollowed, and so is every other post by the same ig_id;
         * the loop skips this post's media id because it was just updated.
         */
        private void chageFollowStatus(boolean b, final PostDetailModel model) {
            showLoadingDialog();
            ApiHome.followAdol(mContext, model.getIg_id(), b, false, new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    cancelLoadingDialog();
                    model.getPage().getMetadata().setFollowed(false);
                    setFollowStatus(mContext, tv_follow_status, false, model.getPage().getMetadata().getSpecial_followed());
                    String media_id = model.getMedia_id();
                    boolean changed = false;
                    for (PostDetailModel postDetailModel : getList()) {
                        if (postDetailModel.getIg_id() != null &&
                                postDetailModel.getIg_id().equals(model.getIg_id()) &&
                                !postDetailModel.getMedia_id().equals(media_id)) {
                            postDetailModel.getPage().getMetadata().setFollowed(false);
                            changed = true;
                        }
                    }
                    if (changed) {
                        dataSetChange();
                    }
                    // Event 250 is posted after the local list is updated.
                    EventBus.getDefault().post(new EventCenter<>(250));

                }

                @Override
                public void onFailure(int errorCode, String message) {
                    cancelLoadingDialog();
                }
            });
        }

        /**
         * Flips the special-follow state through followAdol with its special flag set. On success
         * only the model changes and event 250 is posted.
         */
        private void chageSpecialFollowStatus(final PostDetailModel model) {
            showLoadingDialog();
            boolean special_followed = !model.getPage().getMetadata().getSpecial_followed();
            ApiHome.followAdol(mContext, model.getIg_id(), special_followed, true, new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    cancelLoadingDialog();
                    model.getPage().getMetadata().setSpecial_followed(special_followed);
                    EventBus.getDefault().post(new EventCenter<>(250));
                    ToastUtil.show(mContext, "已加入特别关注");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    cancelLoadingDialog();
                    UserModel user = SpHelper.getUserInfo(mContext);
                    // Error 21005 shows the notice that an author added this month can be removed
                    // only next month, as its message states.
                    if (errorCode == 21005) {
                        new CustomDialog.Builder(mContext).setTitle("温馨提示")
                                .setMessage("当月加入特别关注的博主，当月不能移出特别关注，请在下月进行此操作。")
                                .setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .create().show();
                    }
                    // Error 403 shows a quota-limit dialog; VIP users only get a notice, while
                    // others are offered the VIP center, which needs mContext to be an activity.
                    if (errorCode == 403) {
                        if (user.getVip_status()) {
                            new CustomDialog.Builder(mContext).setIcon(R.drawable.dialog_icon_money).setTitle("您的特别关注已达\n上限，姐妹墙头不要太多哦～").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                }
                            }).create().show();

                        } else {
                            new CustomDialog.Builder(mContext).setIcon(R.drawable.dialog_icon_money).setTitle("您的特别关注已达\n上限，成为VIP才可以增加哦～").setPositiveButton("去付费", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    VipCenterActivity.actionStartForResult((Activity) mContext);
                                }
                            }).setNegativeButton("取消").create().show();
                        }
                    }
                }
            });
        }

        /**
         * The image count for the share text is the banner size for type 3 and 1 otherwise. A 240
         * × 240 QR code of the post URL and the first image are combined by ScreenShotDialog, and
         * the rendered bitmap is shared only if the app is installed.
         */
        private void shareToWb() {
            PostDetailModel postDetailModel = getItemModel();
            int type = postDetailModel.getItemType();
            int imgNum;
            if (type == 3) {
                List<PostDetailModel.ImagesModel> list = postDetailModel.getImageList();
                imgNum = list != null ? list.size() : 0;
            } else {
                imgNum = 1;
            }
            Bitmap qrcode = ZxingUtil.createQRCode(ShareHelper.getPostUrl(postDetailModel.getIg_id(), postDetailModel.getMedia_id()), 240, 240);

            String imgUrl = getShareImageUrl(postDetailModel);
            if (TextUtils.isEmpty(imgUrl)) {
                return;
            }

            ScreenShotDialog dialog = new ScreenShotDialog(mContext, ImageUrlHelper.getWholeUrl(imgUrl), qrcode);
            dialog.setCallback(new ScreenShotDialog.Callback() {
                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    dialog.cancel();

                    Bitmap screenshot = ShareHelper.handleBitmap(bitmap);

                    // The SDK handle is created lazily once and kept on the adapter, so every
                    // holder shares it.
                    if (mWBAPI == null) {
                        mWBAPI = ShareHelper.initWbSdk(mContext);
                    }

                    boolean wbAppInstalled = mWBAPI.isWBAppInstalled();
                    if (!wbAppInstalled) {
                        showToast(R.string.wb_app_not_installed);
                    } else {
                        String summary = ShareHelper.getWbShareContent(postDetailModel.getPage().getDisplay_name(), postDetailModel.getCaption(),
                                imgNum, postDetailModel.getIg_id(), postDetailModel.getMedia_id());
                        ShareHelper.shareToWb(getActivity(), mWBAPI, summary, screenshot);
                    }
                }

                @Override
                public void onLoadFaild() {
                    dialog.cancel();
                    showToast(R.string.share_failed);
                    LogUtil.i(TAG, "tv_qq onLoadFaild");
                }
            });
            dialog.show();
            dialog.bindViews();
        }

        /**
         * Shares a link card (req_type 1) with the first image, the caption as title and the
         * author in the summary; toType 4 also sets cflag 1. It needs an Activity context because
         * of the cast in shareToQQ.
         */
        private void _shareQQ(int toType) {
            Tencent.setIsPermissionGranted(true);// 设置是否已获得权限
            if (mTencent == null) {
                // The client is created once per holder, with the app's file provider authority
                // for file access.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, "com.sollevo.inshow.fileprovider");
            }
            if (!mTencent.isQQInstalled(mContext)) {
                showToast(R.string.qq_app_not_installed);
                return;
            }
            PostDetailModel postDetailModel = getItemModel();
            String imgUrl = getShareImageUrl(postDetailModel);
            if (TextUtils.isEmpty(imgUrl)) {
                return;
            }
            String title = postDetailModel.getCaption();
            String summary = "来自" + postDetailModel.getPage().getDisplay_name() + "的最新动态";
            String url = "https://share.example/api/share/media/" + postDetailModel.getMedia_id();

            Bundle params = new Bundle();
            String wholeUrl = ImageUrlHelper.getWholeUrl(imgUrl);
            params.putString("imageUrl", wholeUrl);
            params.putString("appName", mContext.getString(R.string.app_name));
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", url);
            if (toType == 4) {
                params.putInt("cflag", 1);
            }
            mTencent.shareToQQ((Activity) mContext, params, null);
        }

        /**
         * Checks the app is installed and that there is an image, then leaves the rest to
         * returnBitMap; the share is built in mHandler once the image has downloaded, using the
         * wxApi set here.
         */
        private void _shareWx(int toType) {
            if (wxApi == null) {
                wxApi = ShareHelper.initWxSdk(mContext);
            }
            boolean wxAppInstalled = wxApi.isWXAppInstalled();
            if (!wxAppInstalled) {
                showToast(R.string.wx_app_not_installed);
                return;
            }
            PostDetailModel postDetailModel = getItemModel();
            String imgUrl = getShareImageUrl(postDetailModel);
            if (TextUtils.isEmpty(imgUrl)) {
                return;
            }
            returnBitMap(ImageUrlHelper.getWholeUrl(imgUrl), toType, postDetailModel);
        }

        private void _share2(Bitmap bitmap, int toType) {
            if (toType == 1 || toType == 2) {
                if (wxApi == null) {
                    wxApi = ShareHelper.initWxSdk(mContext);
                }
                boolean wxAppInstalled = wxApi.isWXAppInstalled();
                if (!wxAppInstalled) {
                    showToast(R.string.wx_app_not_installed);
                    return;
                }
                int wxApiShareId = toType == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                ShareHelper.shareImageToWx(mContext, wxApi, wxApiShareId, bitmap);
            } else {
                String myQQShareFile =  "qq_share_" + String.valueOf(System.currentTimeMillis()).hashCode();
                String pathIconFile = FileUtil.saveBitmap(BaseConstants.getExternalDirectoryPictures(), myQQShareFile, bitmap);

                Tencent.setIsPermissionGranted(true);// 设置是否已获得权限
                if (mTencent == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext(), "com.sollevo.inshow.fileprovider");
                }
                if (!mTencent.isQQInstalled(mContext)) {
                    showToast(R.string.qq_app_not_installed);
                    return;
                }

                Bundle params = new Bundle();
                // 本地文件
                params.putString("imageLocalUrl", pathIconFile);
                params.putString("appName", mContext.getString(R.string.app_name));
                params.putInt("req_type", 5);
                mTencent.shareToQQ(getActivity(), params, null);
            }
        }

        /**
         * Type-3 posts use the first banner image and all others use the single image; the result
         * is null when a type-3 post has no images, and callers then stop.
         */
        private String getShareImageUrl(PostDetailModel postDetailModel) {
            String imgUrl = null;
            int type = postDetailModel.getItemType();
            if (type == 3) {
                List<PostDetailModel.ImagesModel> list = postDetailModel.getImageList();
                imgUrl = list != null && list.size() > 0 ? list.get(0).getSrc() : null;
            } else {
                imgUrl = postDetailModel.getSingleImage();
            }
            return imgUrl;
        }

        /**
         * Builds the reason list once and keeps it on the adapter for all holders. Each reason
         * becomes a tappable row that closes the dialog and reports that reason's type code.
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
            // The dialog is inset by 15 dp on each side, for example 1080 - 2 × 45 = 990 px at
            // density 3.
            window.setLayout(displayWidth-dp_15*2, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            LinearLayout ll_container = window.findViewById(R.id.ll_container);
            for (int i = 0, length = reportArray.length; i < length; i++) {
                final ReportModel reportModel = reportArray[i];
                TextView textView = new TextView(mContext);
                textView.setText(reportModel.content);
                textView.setTextSize(15);
                textView.setPadding(dp_16, dp_16, dp_16, dp_16);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.cancel();
                        report(reportModel.type);
                    }
                });
                ll_container.addView(textView);
                // Dividers go only between rows, so 18 reasons get 17 lines.
                if (i < reportArray.length - 1) {
                    View line = new View(mContext);
                    line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp_0_5));
                    line.setBackgroundColor(mContext.getResources().getColor(R.color.dividing_line_color));
                    ll_container.addView(line);
                }
            }

            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener((View v) -> {
                mDialog.cancel();
            });
        }

        private void showReportSuccess() {
            final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            window.setContentView(R.layout.dialog_report_success);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(displayWidth-dp_15*2, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

     /**
      * Single-image rows: a confirmed single tap opens the photo preview and a double tap likes
      * the post. A double tap never unlikes.
      */
     class SingleImageHolder extends BaseItemViewHolder {
        @BindView(R.id.iv_single_pic)
        ImageView iv_single_pic;


        /**
         * Field initializers run before the constructor body, so the detector exists before the
         * touch listener that uses it is attached.
         */
        GestureDetector gestureDetector = new GestureDetector(mContext,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        PostDetailModel postDetailModel = getItemModel();
                        // A missing model is reported and the tap is consumed, so nothing else
                        // reacts to it.
                        if (postDetailModel == null) {
                            CrashReportUtil.postCatchedException("postDetail is null");
                            return true;
                        }
                        String singleImage = postDetailModel.getSingleImage();
                        if (TextUtils.isEmpty(singleImage)) {
                            // Returning false leaves a tap on a post without an image unhandled.
                            return false;
                        }
                        PhotoPreviewActivity.actionStart(mContext, ImageUrlHelper.getWholeUrl(singleImage));
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (!getItemModel().getMetadata().getLiked()) {
                            handlePraise();
                        }
                        return true;
                    }
                });

        public SingleImageHolder(View itemView) {
            super(itemView);
            iv_single_pic.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }
    }

    /**
     * Banner rows: a tap opens PhoneVideoActivity with the post and the tapped page index unless
     * the banner reports canPlay, in which case the buy dialog appears. A double tap likes a post
     * that is not yet liked.
     */
    class MoreImageHolder extends BaseItemViewHolder {
        @BindView(R.id.flybanner)
        FlyBanner2 flyBanner;


        public MoreImageHolder(View itemView) {
            super(itemView);

            flyBanner.setOnItemClickListener(new FlyBanner2.OnItemClickListener() {
                @Override
                public void onItemClick(int position, boolean canPlay) {
                    if (canPlay) {
                        String hint = mContext.getResources().getString(R.string.vip_dialog_hint_video);
                        showBuyDialog(hint, NO_START_VIDEO);
                        return;
                    }

                    PostDetailModel postDetailModel = getItemModel();
                    if (postDetailModel == null) {
                        CrashReportUtil.postCatchedException("postDetail is null");
                        return;
                    }
                    List<PostDetailModel.ImagesModel> imageList = postDetailModel.getImageList();
                    if (ListUtil.isEmpty(imageList)) {
                        CrashReportUtil.postCatchedException("imageList is empty, ig_id:" + postDetailModel.getIg_id() + ",media_id:" + postDetailModel.getMedia_id());
                        return;
                    }
                    ArrayList<String> images = new ArrayList<>();
                    for (PostDetailModel.ImagesModel model : imageList) {
                        String src = ImageUrlHelper.getWholeUrl(model.getSrc());
                        images.add(src);
                    }
                    Intent intent = new Intent(mContext, PhoneVideoActivity.class);
                    intent.putExtra("detail", postDetailModel);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }

                @Override
                public void onItemDoubleClick(int position) {
                    if (!getItemModel().getMetadata().getLiked()) {
                        handlePraise();
                    }
                }

                @Override
                public void onItemLongPress(int position) {
                    List<PostDetailModel.ImagesModel> list = getItemModel().getImageList();
                    if (ListUtil.isEmpty(list) || list.size() <= position) {
                        return;
                    }
                    PostDetailModel.ImagesModel model = list.get(position);
                    String try_url;
                    String type = model.getType();
                    if (TextUtils.isEmpty(type)) {
                        return;
                    }
                    if (type.equals("video")) {
                        try_url = model.getVideo_src();
                    } else {
                        return;
                    }
                }
            });


        }
    }

    /**
     * Static, since it needs nothing from the adapter; "see all" opens RecommendActivity with the
     * context passed in.
     */
    public static class RecomentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_to_all)
        TextView tv_to_all;
        @BindView(R.id.recyclerview)
        RecyclerView mRecyclerView;


        public RecomentHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
            tv_to_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RecommendActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens search for a result with request code 100 through mFragment, so this row needs the
     * fragment constructor.
     */
    public class FollowsEmptyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_to_search)
        Button btn_to_search;

        public FollowsEmptyHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btn_to_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.startActivityForResult(new Intent(mContext, SearchActivity.class),100);
                }
            });
        }

    }

    /**
     * Video rows: taps on the poster go through the detector, so a single tap runs the gated
     * startVideo and a double tap likes. Taps on the player itself go to its touch-event listener.
     */
    class VideoHolder extends BaseItemViewHolder {
        @BindView(R.id.videoplayer)
        JzvdStd videoplayer;
        @BindView(R.id.rl_container)
        View rl_container;

        GestureDetector gestureDetector = new GestureDetector(mContext,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        LogUtil.i(TAG, "onSingleTapConfirmed");
                        startVideo();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (!getItemModel().getMetadata().getLiked()) {
                            handlePraise();
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }
                });

        public VideoHolder(View itemView) {
            super(itemView);

            videoplayer.setOnTouchEventListener(new JzvdStd.OnTouchEventListener() {
                @Override
                public void onDoubleTap(MotionEvent e) {
                    if (!getItemModel().getMetadata().getLiked()) {
                        handlePraise();
                    }
                }

                // Tapping start in normal mode switches to fullscreen before continuing, so inline
                // playback is started only by startVideo or auto-play.
                @Override
                public void clickStart() {
                    Log.e("start===","===1");
                    if (videoplayer.screen != videoplayer.SCREEN_FULLSCREEN){
                        videoplayer.clickFullscreen();
                        videoplayer.startContinue();


                    }
                }

                @Override
                public boolean mergeStart() {
                    return false;
                }

                // In normal screen mode, a paused player is reset with onCompletion when auto-play
                // is off; a second call is posted to mRootView so it runs after the current event
                // is handled.
                @Override
                public boolean mergeStop() {
                    if (videoplayer.screen != videoplayer.SCREEN_FULLSCREEN){
                        Log.e("srrr=1","a"+videoplayer.state);
                        if (videoplayer.state == videoplayer.STATE_PAUSE){

                            if (!isAutoPlaying) {
                                videoplayer.onCompletion();
                                mRootView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoplayer.onCompletion();
                                    }
                                });
                            }
                        }
                    } else {
                        Log.e("srrr=1","b");
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                }
            });

            videoplayer.posterImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }


        /**
         * Checks run in this order: empty URL, then the non-VIP quota for counter 2 (a media id
         * already recorded may still replay), then ignoring a player that is already playing,
         * paused or preparing. The use is recorded and reported before the player goes fullscreen
         * and starts.
         */
        private void startVideo() {
            Log.e("===========","start==");
            if (emptyVideoUrl(getItemModel())) {
                showToast(R.string.empty_post_video_url);
                return;
            }
            boolean isVip = SpHelper.getUserInfo(mContext).getVip_status();
            if (!isVip && UserUsagesCount.getInstance().getUsagesCount(2) <= 0) {
                // 超过总操作数
                if (!UserUsagesCount.getInstance().isSameVideoPlayUsages(getItemModel().getMedia_id())) {
                    String hint = mContext.getResources().getString(R.string.vip_dialog_hint_video);
                    showBuyDialog(hint, NO_START_VIDEO);
                    return;
                }
            }

            if (videoplayer.state == videoplayer.STATE_PLAYING ||
                    videoplayer.state == videoplayer.STATE_PAUSE   ||
                    videoplayer.state == videoplayer.STATE_PREPARING) {
                return;
            }

            // A media id already recorded is neither counted nor reported again, so replays do not
            // use up the quota.
            if (!isVip && !UserUsagesCount.getInstance().isSameVideoPlayUsages(getItemModel().getMedia_id())) {
                UserUsagesCount.getInstance().useUsages(2, getItemModel().getMedia_id());
                ApiMedia.getVideoPlay(mContext, new ResponseCallback<ListResultModel<InRankingModel>>() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                    }

                    @Override
                    public void onSuccess(ListResultModel<InRankingModel> result) {
                    }
                });
            }

            // Playback always ends up fullscreen; a normal-screen player switches first.
            if (videoplayer.screen != videoplayer.SCREEN_FULLSCREEN){
                videoplayer.clickFullscreen();
                videoplayer.startVideo();
            } else {
                videoplayer.startVideo();
            }

        }



        /**
         * Counts the video as missing when the model is null, the first image entry is null or its
         * video URL is empty; the image list itself must be non-empty.
         */
        private boolean emptyVideoUrl(PostDetailModel postDetailModel) {
            if (postDetailModel == null) {
                return true;
            }
            PostDetailModel.ImagesModel imagesModel = postDetailModel.getImageList().get(0);
            if (imagesModel == null) {
                return true;
            }
            String videoUrl = imagesModel.getVideo_src();
            return TextUtils.isEmpty(videoUrl);
        }
    }

    /**
     * ButterKnife binds only the two annotated views; bindTTAdViews adds the ad's express view
     * into fl_ad_container.
     */
    public class AdHolder extends RecyclerView.ViewHolder {

        public View adViewBigImage;
        public TextView tv_title;
        public TextView tv_desc;
        public ImageView img_logo;
        public ImageView iv_poster;

        public View adViewThreeImage;
        public TextView tv_title_2;
        public TextView tv_desc_2;
        public ImageView iv_poster_0;
        public ImageView iv_poster_1;
        public ImageView iv_poster_2;

        public ImageView iv_logo;
        public Button btn_open_2;

        @BindView(R.id.fl_ad_container)
        public LinearLayout fl_ad_container;
        @BindView(R.id.ll_vip_tip)
        public LinearLayout ll_vip_tip;


        public AdHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Card spacing for the recommend strip: the first card gets 15 dp on the left, middle cards 5
     * dp, and the last card 5 dp left plus 15 dp right. With a single card, only the first-card
     * rule applies, so it gets no right margin.
     */
    public static class RecommendSpacesItemDecoration extends RecyclerView.ItemDecoration {

        int dp_5;
        int dp_15;
        public RecommendSpacesItemDecoration(Context context) {
            dp_5 = DensityUtil.dip2px(context, 5);
            dp_15 = DensityUtil.dip2px(context, 15);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 第一个只设左边距，最后一个另设右边距
            int position = parent.getChildAdapterPosition(view);
            // A view being removed can report position -1, which falls through to the middle-card
            // offset unless the adapter is empty.
            int itemCount = parent.getAdapter().getItemCount();

            if (position == 0) {
                outRect.left = dp_15;
            } else if (position == itemCount - 1) {
                outRect.left = dp_5;
                outRect.right = dp_15;
            } else {
                outRect.left = dp_5;
            }
        }
    }



    /**
     * Downloads on a new thread. The decoded image is stored in the bitmap field and sent to
     * mHandler with the message, so a later share cannot replace it before it is sent.
     */
    public  Bitmap returnBitMap(final String url, final int toType, final PostDetailModel postDetailModel){
        // The download runs on a new thread because network access on the main thread throws
        // NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // Failure toasts are posted to mHandler so that the UI is touched only on its
                    // looper thread.
                    mHandler.post(() -> showToast(R.string.share_failed));
                    return;
                }
                try {
                    Bitmap image = ShareHelper.downloadBitmap(myFileUrl);
                    bitmap = image;
                    // what carries toType and obj the post and its image, so the handler can build
                    // the share.
                    Message msg = Message.obtain();
                    msg.obj = new Object[]{postDetailModel, image};
                    msg.what = toType;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(() -> showToast(R.string.share_failed));
                }
            }

        }).start();
        // Returns the field as it stands when the thread starts, before this download has set it;
        // callers here ignore the value and get the image through mHandler.
        return bitmap;
    }
    private Bitmap bitmap;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the adapter. what 1 sends a chat share and 2 a timeline share; any other value is
     * dropped. wxApi must already have been initialized by _shareWx.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object[] data = (Object[]) msg.obj;
            PostDetailModel postDetailModel = (PostDetailModel) data[0];
            Bitmap bitmap = (Bitmap) data[1];
            // The card is built from the caption, an "from author" summary and the post's share
            // URL, with the downloaded image as its picture.
            String message = postDetailModel.getCaption();
            String summary = "来自" + postDetailModel.getPage().getDisplay_name() + "的最新动态";
            String url = "https://share.example/api/share/media/" + postDetailModel.getMedia_id();
            switch (msg.what){
                case 1:
                    ShareHelper.shareToWxDetail(mContext, wxApi, SendMessageToWX.Req.WXSceneSession, message, summary, bitmap, url);
                    break;
                case 2:
                    ShareHelper.shareToWxDetail(mContext, wxApi, SendMessageToWX.Req.WXSceneTimeline, message, summary, bitmap, url);
                    break;
                default:
                    break;
            }
        }
    };

    /** ad start */
    public void releaseNativeADData() {

    }

    /**
     * Re-reads the autoplay preference, defaulting to off; init calls it, and calling it again on
     * resume picks up a changed setting without rebuilding the adapter.
     */
    public void onAdapterResume() {
        SharedPreferences sp = SpHelper.getDefaultPreferences(mContext);
        isAutoPlaying = sp.getBoolean("isAutoPlaying", false);
    }

    /** ad end */
}
