/*
 * Shows a post's media as a swipeable pager in which each entry becomes either a video player or
 * an image loaded with Glide, filling the whole layout. setData stores the list, adds a top-right
 * "current/total" counter when there are two or more entries, and installs a fresh adapter. While
 * a video page exists, its player is kept in a SparseArray keyed by page index. The page change
 * listener uses that array to release a playing video when its page is left, then updates the
 * current index and the counter. Taps, double taps and long presses on each page go through
 * GestureDetectors to an OnItemClickListener, and a click on a video opens PhoneVideoActivity.
 */
package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.content.Intent;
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

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.ui.activity.PhoneVideoActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.SpHelper;

import java.util.List;

/**
 * banner Layout
 */
public class FlyBanner2 extends RelativeLayout {

    /**
     * Media entries, one per page; read by the adapter, the counter text and both gesture
     * listeners, so it must be set through setData before any page is built.
     */
    private List<PostDetailModel.ImagesModel> imageList;
    private Context mContext;
    private ViewPager mViewPager;
    private String TAG = "FlyBanner2";
    private int pointsBottomPadding = 15;
    //轮播的实体
    private PostDetailModel mPostDetail;
    // 视频播放器，按页位置存放
    private SparseArray<JzvdStd> jzvdArray;
    //internal used
    private LinearLayout llPointRealContainer;
    /**
     * Index of the page last reported by onPageSelected, starting at 0; onPageSelected reads it
     * before overwriting it, to find the player on the page being left.
     */
    private int currentPosition = 0;
    private RelativeLayout.LayoutParams paramsPointRealContainer;
    private int pointMargins = 9;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Counter label; only addPoints creates it, which happens only when setData gets more than one
     * entry.
     */
    private TextView page;

    public void setPointsBottomPadding(int bottomPadding) {
        this.pointsBottomPadding = bottomPadding;
    }

    /**
     * Returns null when no video page has been built yet, when the current page is an image (no
     * key in the array), or when that page's entry was dropped in destroyItem.
     */
    public Jzvd getCurrenJzvd() {
        if (jzvdArray == null) {
            return null;
        }
        return jzvdArray.get(currentPosition);
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public FlyBanner2(Context context) {
        this(context, null);
    }

    public FlyBanner2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends here, so the ViewPager exists right after construction.
     */
    public FlyBanner2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Converts the dp sizes to pixels with DensityUtil and adds a ViewPager that fills this
     * layout, with no bottom margin.
     */
    private void init(Context paramContext,
                      AttributeSet paramAttributeSet) {
        this.mContext = paramContext;


        pointMargins = DensityUtil.dip2px(paramContext, 3f);
        pointsBottomPadding = DensityUtil.dip2px(mContext, 5f);


        setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        mViewPager = new ViewPager(paramContext);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = 0;
        addView(mViewPager, layoutParams);
    }

    /**
     * Kept only to be sent as the "detail" extra when a video page is clicked; it is read at click
     * time, not when the page is built.
     */
    public void setPostDetail(PostDetailModel ImagesModel) {
        this.mPostDetail = ImagesModel;
    }

    /**
     * Selecting a different page fires onPageSelected, which may release a video and updates the
     * counter.
     */
    public void setPosition(int paramInt) {
        mViewPager.setCurrentItem(paramInt);
    }

    public void setData(List<PostDetailModel.ImagesModel> imagesUrl) {
        this.imageList = imagesUrl;

        // A null or empty list stops here: no counter, listener or adapter change is made.
        if ((imageList == null) || (imageList.size() == 0)) {
            return;
        }


        // With exactly one entry, any counter left from an earlier call is taken out of the
        // layout.
        if (this.imageList.size() > 1) {
            addPoints();
        } else if (null != page) {
            removeView(page);
        }

        // Removing before adding keeps the listener registered once however often setData is
        // called.
        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        FlyPageAdapter localFlyPageAdapter = new FlyPageAdapter();
        mViewPager.setAdapter(localFlyPageAdapter);
    }


    /**
     * Any earlier counter is removed first so repeated calls don't stack labels. The new one sits
     * top-right with 10dp margins, gets 5dp/2dp padding, and starts at "1/N".
     */
    private void addPoints() {
        if (null != page) {
            removeView(page);
        }

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_TOP);

        params.rightMargin = JZUtils.dip2px(mContext, 10);
        params.topMargin = JZUtils.dip2px(mContext, 10);


        page = new TextView(getContext());
        page.setGravity(Gravity.CENTER);
        page.setTextSize(12);
        page.setTextColor(mContext.getResources().getColor(R.color.white));
        page.setBackgroundResource(R.drawable.border_black_radio);
        page.setPadding(DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 2));

        addView(page, params);

        switchToPoint(0);
    }


    /**
     * Shows a 1-based page number over the list size, e.g. index 2 of 5 entries gives "3/5". Needs
     * the counter to exist, i.e. addPoints to have run.
     */
    private void switchToPoint(int index) {
        int size = imageList.size();
        page.setText(String.valueOf(index + 1) + "/" + String.valueOf(size));
    }


    /**
     * Builds one view per entry and returns that view itself as the page key, which is why
     * isViewFromObject compares by identity.
     */
    private class FlyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            return paramView == paramObject;
        }


        @Override
        public Object instantiateItem(ViewGroup paramView, final int position) {
            Log.i(TAG, "instantiateItem -- position: " + position);
            final PostDetailModel.ImagesModel model = imageList.get(position);

            // Only a type equal to "video" gets a player; a null or any other type falls through
            // to the image branch.
            if (null != model.getType() && model.getType().equals("video")) {
                //视频
                final JzvdStd jzvdStd = new JzvdStd(mContext);
                // The poster comes from the entry's src and the stream from video_src; the entry's
                // width and height are passed to setUp as ints.
                Glide.with(mContext)
                        .load(ImageUrlHelper.getWholeUrl(model.getSrc()))
                        .placeholder(R.color.default_image_bg)
                        .into(jzvdStd.posterImageView);
                jzvdStd.setUp(ImageUrlHelper.getWholeUrl(model.getVideo_src()), "",
                        0, model.getW().intValue(), model.getH().intValue());

                // Touches handled inside the player send double taps and long presses to the item
                // listener with this page's index; the tap-start and merge hooks do nothing and
                // return false.
                jzvdStd.setOnTouchEventListener(new JzvdStd.OnTouchEventListener() {
                    @Override
                    public void clickStart() {
                    }

                    @Override
                    public boolean mergeStart() {
                        return false;
                    }

                    @Override
                    public boolean mergeStop() {
                        return false;
                    }

                    @Override
                    public void onDoubleTap(MotionEvent paramMotionEvent) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemDoubleClick(position);
                        }
                    }

                    @Override
                    public void onLongPress(MotionEvent paramMotionEvent) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemLongPress(position);
                        }
                    }
                });

                // Poster touches go through a second detector; building MyVideoGestureListener
                // also sets the player's click handler.
                final GestureDetector gestureDetector = new GestureDetector(mContext, new MyVideoGestureListener(jzvdStd, position));
                jzvdStd.posterImageView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                        return gestureDetector.onTouchEvent(paramMotionEvent);
                    }
                });


                // Created on first video page; storing by position lets getCurrenJzvd and
                // onPageSelected find a page's player.
                if (jzvdArray == null) {
                    jzvdArray = new SparseArray<>();
                }
                jzvdArray.put(position, jzvdStd);

                paramView.addView(jzvdStd, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                return jzvdStd;
            }



            //图片
            final ImageView imgView = new ImageView(getContext());
            // CENTER_CROP fills the whole page, trimming whatever does not fit.
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext)
                    .load(ImageUrlHelper.getWholeUrl(model.getSrc()))
                    .placeholder(R.color.default_image_bg)
                    .into(imgView);

            // The touch result is whatever the detector returns; see MyImageGestureListener.onDown
            // for why that matters.
            final GestureDetector gestureDetector = new GestureDetector(mContext, new MyImageGestureListener(position));
            imgView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                    return gestureDetector.onTouchEvent(paramMotionEvent);
                }
            });

            paramView.addView(imgView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            return imgView;
        }


        /**
         * ViewPager calls this for pages that fall outside its kept range, so a player's array
         * entry lives only while its page does. Image pages have no entry and are only removed
         * from the container.
         */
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

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Log.i(TAG, "onPageSelected -- position: " + position);
            if (jzvdArray != null) {
                Jzvd jzvdStd = jzvdArray.get(currentPosition);
                // The release runs only when the page being left holds the player currently
                // playing, matched by checking that its data source contains the playing URL.
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvdStd.jzDataSource != null && jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {

                    // 1: 全屏状态时不释放
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                        LogUtil.i(TAG, "onPageSelected -- Jzvd.releaseAllVideos()");
                    }

                }
            }
            // The index is updated only after the check above, because that check needs the page
            // being left.
            currentPosition = position;
            switchToPoint(currentPosition);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Handles gestures on a video poster for one page index.
     */
    class MyVideoGestureListener extends GestureDetector.SimpleOnGestureListener {
        private int position;
        private JzvdStd jzvdStd;

        public MyVideoGestureListener(final JzvdStd jzvdStd, final int position) {
            this.jzvdStd = jzvdStd;
            this.position = position;

            // A click on the player opens PhoneVideoActivity with the post detail as "detail" and
            // this page index as "position".
            this.jzvdStd.setmOnCLickListerner(new JzvdStd.OnCLickListener() {
                @Override
                public void onclick() {
                    Intent intent =new Intent(mContext , PhoneVideoActivity.class);
                    intent.putExtra("detail",mPostDetail);
                    intent.putExtra("position",position);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
            LogUtil.i(TAG, "onSingleTapConfirmed -- 播放/暂停");

            SpHelper.getUserInfo(mContext);
            PostDetailModel.ImagesModel model = imageList.get(position);

            return true;
        }

        /**
         * Reports the double tap and consumes it when a listener is set; otherwise falls back to
         * the default result.
         */
        @Override
        public boolean onDoubleTap(MotionEvent paramMotionEvent) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemDoubleClick(position);
                return true;
            } else {
                return super.onDoubleTap(paramMotionEvent);
            }
        }

        @Override
        public void onLongPress(MotionEvent paramMotionEvent) {
            super.onLongPress(paramMotionEvent);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongPress(position);
            }
        }

    }

    /**
     * Handles gestures on an image page for one page index.
     */
    class MyImageGestureListener extends GestureDetector.SimpleOnGestureListener {

        private int position;

        public MyImageGestureListener(int position) {
            this.position = position;
        }

        /**
         * Returning true on the down event when a listener is set makes the detector keep getting
         * the rest of the gesture, so taps and long presses can be recognised.
         */
        @Override
        public boolean onDown(MotionEvent paramMotionEvent) {
            if (mOnItemClickListener != null) {
                return true;
            } else {
                return super.onDown(paramMotionEvent);
            }
        }

        /**
         * Fires only once the double-tap timeout has passed, so a double tap does not also report
         * a click; clickFromBtn is always false here.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
            Log.i(TAG, "instantiateItem -- onSingleTapConfirmed: " + position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, false);
                return true;
            } else {
                return super.onSingleTapConfirmed(paramMotionEvent);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent paramMotionEvent) {
            Log.i(TAG, "instantiateItem -- onDoubleTap: " + position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemDoubleClick(position);
                return true;
            } else {
                return super.onDoubleTap(paramMotionEvent);
            }
        }

        /**
         * Long presses are forwarded only when a listener is set; nothing is returned, so the
         * event is not consumed here.
         */
        @Override
        public void onLongPress(MotionEvent paramMotionEvent) {
            super.onLongPress(paramMotionEvent);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongPress(position);
            }
        }
    }


    /**
     * Every position passed to these callbacks is a page index into the list given to setData.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, boolean clickFromBtn);

        void onItemDoubleClick(int position);

        void onItemLongPress(int position);
    }

}
