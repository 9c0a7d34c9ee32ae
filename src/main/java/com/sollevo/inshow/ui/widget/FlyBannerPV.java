/*
 * Shows a post's media as full-size ViewPager pages, one per ImagesModel: "video" entries become
 * JzvdStd players with a Glide poster sized to the media's aspect ratio, and all others become
 * TouchImageViews. setData installs the adapter and the page listener, and adds an "n/total"
 * counter when there are two or more items. Taps, double taps and long presses on either kind of
 * page go to OnItemClickListener through a GestureDetector. Players are kept by page position in
 * jzvdArray while instantiated, so a page change can release the video of the page being left and
 * getCurrenJzvd can return the current one. setSaveButton must be called before the first page
 * change, because onPageSelected toggles that button.
 */
package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.widget.CustomToast;
import com.zendador.android.base_lib.widget.TouchImageView;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.SpHelper;

import java.util.List;

public class FlyBannerPV extends RelativeLayout {
    private Context mContext;
    private ViewPager mViewPager;
    private OnItemClickListener mOnItemClickListener;
    private PageChange mPageChange;
    private MergeCallBack mMergeCallBack;
    private String TAG = "FlyBannerPV";
    /**
     * Set by setData and read live by the adapter, the counter and both gesture listeners, always
     * indexed by page position.
     */
    private List<PostDetailModel.ImagesModel> imageList;
    private int pointsBottomPadding = 15;
    /**
     * Index of the selected page, starting at 0 and changed only in onPageSelected; it is also the
     * key into jzvdArray.
     */
    private int currentPosition = 0;
    private int pointMargins = 9;
    private RelativeLayout.LayoutParams paramsPointRealContainer;
    private LinearLayout llPointRealContainer;
    private TextView page;
    private TextView mSaveTv;

    /**
     * Created on the first video page; maps page position to player and loses an entry in
     * destroyItem, so it holds only players the ViewPager still keeps (by default the current page
     * and its neighbours).
     */
    private SparseArray<JzvdStd> jzvdArray;

    public FlyBannerPV(Context context) {
        this(context, null);
    }

    public FlyBannerPV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyBannerPV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Registered in setData; only onPageSelected does any work.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Log.i(TAG, "onPageSelected -- position: " + position);
            if (jzvdArray != null) {
                // Read before currentPosition is updated, so this is the player of the page being
                // left, or null if that page was an image.
                JzvdStd lastJzvdStd = jzvdArray.get(currentPosition);
                // release the playing video of the page being left, unless it is in full screen
                if (lastJzvdStd != null && Jzvd.CURRENT_JZVD != null && lastJzvdStd.jzDataSource != null &&
                        lastJzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()) &&
                        Jzvd.CURRENT_JZVD != null &&
                        Jzvd.CURRENT_JZVD.screen != 1) {
                    Jzvd.releaseAllVideos();
                    LogUtil.i(TAG, "onPageSelected -- Jzvd.releaseAllVideos()");
                }
            }
            currentPosition = position;

            switchToPoint(currentPosition);

            // Only video pages notify mPageChange. Video pages hide the save button and image
            // pages show it, so mSaveTv must already be set.
            if ("video".equals(imageList.get(position).getType())) {
                mSaveTv.setVisibility(GONE);

                if (mPageChange != null) {
                    mPageChange.pageChange(position);
                }
            } else {
                mSaveTv.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void setPointsBottomPadding(int padding) {
        this.pointsBottomPadding = padding;
    }

    /**
     * Returns null when no video page has been built yet or when the current page is an image.
     */
    public Jzvd getCurrenJzvd() {
        if (jzvdArray == null) {
            return null;
        }
        JzvdStd jzvdStd = jzvdArray.get(currentPosition);
        return jzvdStd;
    }

    /**
     * 设置合并回调接口
     *
     * @param callBack
     */
    public void setMergeCallBack(MergeCallBack callBack) {
        mMergeCallBack = callBack;
    }

    /**
     * 自定义对外点击事件的接口
     *
     * @param l 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setOnPageChangeListener(PageChange c) {
        mPageChange = c;
    }


    /**
     * 设置保存按钮
     *
     * @param mSaveTv
     */
    public void setSaveButton(TextView mSaveTv) {
        this.mSaveTv = mSaveTv;
    }


    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Converts the margin and padding defaults from dp, then adds the ViewPager so it fills this
     * layout.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        pointMargins = DensityUtil.dip2px(context, 3);
        pointsBottomPadding = DensityUtil.dip2px(mContext, 5);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        mViewPager = new ViewPager(context);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.bottomMargin = 0;
        addView(mViewPager, params);

    }


    /**
     * A null or empty list returns early and leaves any earlier adapter in place. Removing the
     * listener before adding it keeps repeated calls from registering it twice, and each call
     * builds a fresh adapter.
     */
    public void setData(List<PostDetailModel.ImagesModel> list) {
        imageList = list;
        if (imageList == null || imageList.size() == 0) {
            return;
        }
        // A single item gets no counter, because there is nothing to page through.
        if (imageList.size() > 1) {
            addPoints();
        }

        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        FlyPageAdapter adapter = new FlyPageAdapter();
        mViewPager.setAdapter(adapter);
    }

    /**
     * Replaces any counter from an earlier setData call with a new TextView centred at the top,
     * starting at the first page.
     */
    private void addPoints() {
        removeView(page);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params1.addRule(CENTER_HORIZONTAL);
        params1.addRule(ALIGN_PARENT_TOP);
        params1.rightMargin = 20;
        params1.topMargin = 12;

        page = new TextView(getContext());
        page.setGravity(Gravity.CENTER);
        page.setTextSize(16);
        page.setTextColor(mContext.getResources().getColor(R.color.white));
        page.setBackgroundResource(R.drawable.border_black_radio);
        page.setPadding(DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 2));
        addView(page, params1);
        switchToPoint(0);
    }

    private void switchToPoint(int pos) {
        int count = imageList.size();
        // pos is zero-based, so pos 0 of 3 items shows "1/3".
        page.setText(String.valueOf(pos + 1) + "/" + String.valueOf(count));
    }

    private class FlyPageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Log.i(TAG, "instantiateItem -- position: " + position);
            final PostDetailModel.ImagesModel imageModel = imageList.get(position);
            View view;
            if (imageModel.getType() != null && imageModel.getType().equals("video")) {
                JzvdStd videoPlayer = new JzvdStd(mContext);
                Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(imageModel.getSrc()))
                        .placeholder(R.color.default_image_bg)
                        .into(videoPlayer.posterImageView);

                // Poster height keeps the media's aspect ratio at full display width. For example,
                // a 1080-wide display and a 1920x1080 video give 1080 / 1920 * 1080 = 607. A
                // missing or non-positive size falls back to a square.
                Integer imageWidth = imageModel.getW();
                Integer imageHeight = imageModel.getH();
                int viewWidth = DeviceUtil.getDisplayWidth(mContext);
                mContext.getResources().getDimensionPixelSize(R.dimen.flybanner_bottom_margin);
                int viewHight = viewWidth;
                if (imageWidth != null && imageWidth > 0 && imageHeight != null && imageHeight > 0) {
                    viewHight = (int) (viewWidth / ((double) imageWidth) * imageHeight);
                }
                // The computed height is applied to the poster only, centred vertically inside the
                // player.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayer.posterImageView.getLayoutParams();
                layoutParams.height = viewHight;
                layoutParams.addRule(CENTER_VERTICAL);
                videoPlayer.posterImageView.setLayoutParams(layoutParams);

                // Passes the full video URL, an empty title and the media width and height to the
                // player.
                videoPlayer.setUp(ImageUrlHelper.getWholeUrl(imageModel.getVideo_src()), "", 0, imageModel.getW(), imageModel.getH());
                // Double taps and long presses inside the player reach the same item listener as
                // image pages. mergeStart defers to mMergeCallBack and answers false when none is
                // set.
                videoPlayer.setOnTouchEventListener(new JzvdStd.OnTouchEventListener() {
                    @Override
                    public void onDoubleTap(MotionEvent e) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemDoubleClick(position);
                        }
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemLongPress(position);
                        }
                    }

                    @Override
                    public void clickStart() {
                        Log.e("srere", "===");
                    }

                    @Override
                    public boolean mergeStart() {
                        if (mMergeCallBack != null) {
                            return mMergeCallBack.mergeStart();
                        }
                        return false;

                    }

                    @Override
                    public boolean mergeStop() {
                        return false;
                    }

                });

                // Taps on the poster go through MyVideoGestureListener, which decides between
                // starting playback and reporting a click.
                final GestureDetector gestureDetector = new GestureDetector(mContext,
                        new MyVideoGestureListener(videoPlayer, position));
                videoPlayer.posterImageView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return gestureDetector.onTouchEvent(event);
                    }
                });

                if (jzvdArray == null) {
                    jzvdArray = new SparseArray<>();
                }
                // Recorded so that onPageSelected and getCurrenJzvd can find this page's player.
                jzvdArray.put(position, videoPlayer);

                container.addView(videoPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // The player itself is the page key; isViewFromObject matches by identity.
                return videoPlayer;
            } else {
                // Image pages load at FIT_CENTER on a black placeholder and report taps through
                // MyImageGestureListener.
                final TouchImageView imageView = new TouchImageView(getContext());
                Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(imageModel.getSrc()))
                        .placeholder(R.color.black)
                        .into(imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                final GestureDetector gestureDetector = new GestureDetector(mContext,
                        new MyImageGestureListener(position));
                imageView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return gestureDetector.onTouchEvent(event);
                    }
                });
                view = imageView;
                container.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.i(TAG, "destroyItem -- position: " + position + " -- object: " + object);
            if (jzvdArray != null && object instanceof Jzvd) {
                jzvdArray.remove(position);
                Log.i(TAG, "destroyItem -- position: " + position + " -- jzvdArray.remove");
            }
            container.removeView((View) object);
        }

    }


    /**
     * Reports image taps to mOnItemClickListener. Claiming the down event only when a listener
     * exists lets the later tap events be reported; with no listener, the touch falls through to
     * the image view.
     */
    class MyImageGestureListener extends GestureDetector.SimpleOnGestureListener {
        private int position;

        public MyImageGestureListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (mOnItemClickListener != null) {
                return true;
            }
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.i(TAG, "instantiateItem -- onSingleTapConfirmed: " + position);
            if (mOnItemClickListener != null) {
                // Image taps always pass showDialog as false.
                mOnItemClickListener.onItemClick(position, false);
                return true;
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.i(TAG, "instantiateItem -- onDoubleTap: " + position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemDoubleClick(position);
                return true;
            }
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongPress(position);
            }
        }
    }

    /**
     * Single taps on a video poster do one of three things. An empty video URL shows a toast. VIP
     * users start playback unless the player's state is 1, 4 or 5. Other users get onItemClick
     * with showDialog true. Every single tap is consumed.
     */
    class MyVideoGestureListener extends GestureDetector.SimpleOnGestureListener {

        private int position;
        private JzvdStd jzvdStd;

        public MyVideoGestureListener(JzvdStd jzvdStd, int position) {
            this.jzvdStd = jzvdStd;
            this.position = position;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.i(TAG, "onSingleTapConfirmed -- 播放/暂停");
            UserModel userInfo = SpHelper.getUserInfo(mContext);

            if (TextUtils.isEmpty(imageList.get(position).getVideo_src())) {
                new CustomToast(mContext).showMessage(R.string.empty_post_video_url);
                return true;
            }

            if (userInfo.getVip_status()) {
                if (jzvdStd.state != 1 && jzvdStd.state != 4 && jzvdStd.state != 5) {
                    jzvdStd.startVideo();
                }
            } else {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, true);
                }
            }

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemDoubleClick(position);
                return true;
            }
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongPress(position);
            }
        }
    }

    /**
     * The only caller passing showDialog true is a single tap on a video poster by a non-VIP user.
     */
    public interface OnItemClickListener {
        void onItemLongPress(int position);

        void onItemClick(int position, boolean showDialog);

        void onItemDoubleClick(int position);
    }

    /**
     * Called only when the newly selected page is a video.
     */
    public interface PageChange {
        void pageChange(int position);
    }

    /**
     * Asked by the video player's mergeStart; when no callback is set, the answer is false.
     */
    public interface MergeCallBack {
        boolean mergeStart();
    }

}
