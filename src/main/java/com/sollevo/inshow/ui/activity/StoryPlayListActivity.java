/*
 * Plays a vertically paged list of story videos with one shared VideoView that is moved into
 * whichever page is selected. The first stories come from the StoryListManager singleton. Further
 * pages are fetched by page number and appended to the same list the adapter reads, so the pager
 * grows while the user swipes. Page-change callbacks drive playback, trigger the next fetch near
 * the end and pause or resume the PreloadManager, while a touch listener shows a hint at either
 * end. The shared story list is cleared when the activity is destroyed.
 */
package com.sollevo.inshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.JZUtils;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.utils.ToastHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.callback.FollowStatusListener;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.model.StoryInfoModel;
import com.sollevo.inshow.ui.adapter.Tiktok2Adapter;
import com.sollevo.inshow.ui.widget.TikTokController;
import com.sollevo.inshow.ui.widget.VerticalViewPager;
import com.sollevo.inshow.utils.CollectionUtils;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.PlayUtils;
import com.sollevo.inshow.utils.StoryListManager;
import com.sollevo.inshow.utils.cache.PreloadManager;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class StoryPlayListActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    VerticalViewPager mViewPager;

    /**
     * The adapter holds this exact list, so appending to it and notifying the adapter is how new
     * stories appear.
     */
    private List<StoryInfoModel> mVideoList = new ArrayList<>();
    /**
     * Stories handed over through StoryListManager; copied into mVideoList once, in addData.
     */
    private List<StoryInfoModel> preDataList;

    private static final String KEY_INDEX = "index";
    private Tiktok2Adapter mTiktok2Adapter;
    private TikTokController mController;
    private VideoView mVideoView;
    /**
     * Adapter position now playing; onPageSelected ignores a selection equal to it.
     */
    private int mCurPos;
    private PreloadManager mPreloadManager;

    private PopupWindow mPopupWindow;

    private final String STORY_PLAY_LIST_TAG = "store_play_list_tag";
    /**
     * Last page number requested; getStoryList increments it before each request.
     */
    private int currentPage;
    private String igId;

    private int originPage;
    public static boolean isMute;
    /**
     * Set on the first drag and not cleared here, so edge hints appear only once the user has
     * started a drag.
     */
    private boolean isDrag = false;
    /**
     * Raw Y of the previous touch event, used to tell the direction of each move.
     */
    private float startY = 0;

    /**
     * Opens the story player at the given index.
     */
    public static void startPage(Context context, int index, int currentPage, String igId) {
        // The stories themselves are not put in the Intent; initViewsAndEvents reads them from
        // StoryListManager.
        Intent intent = new Intent(context, StoryPlayListActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra("current_page", currentPage);
        intent.putExtra("ig_id", igId);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_story_play;
    }

    @Override
    protected void initViewsAndEvents() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.black)
                .fitsSystemWindows(true)
                .init();

        // Pager and player are set up before any data is added, so addData has an adapter to
        // notify.
        initViewPager();
        initVideoView();

        Intent intent = getIntent();
        int index = intent.getIntExtra(KEY_INDEX, 0);
        preDataList = StoryListManager.getInstance().getStoryInfoModelList();
        // currentPage defaults to 1 when the extra is absent, so the first fetch asks for page 2.
        currentPage = originPage = intent.getIntExtra("current_page", 1);
        igId = intent.getStringExtra("ig_id");
        Log.d("alex 7777", "index = " + index + ", size = " + mVideoList.size());
        addData();
        // Items are added first because the pager limits the index to the adapter's item count.
        mViewPager.setCurrentItem(index);

        mPreloadManager = PreloadManager.getInstance(this);

        // startPlay looks for an attached page view whose holder matches the index, so it is
        // posted to run after the pager has laid out its children.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(index);
            }
        });

        // Fetches the next page right away instead of waiting for the near-end trigger.
        getStoryList();
    }

    /**
     * Appends without clearing mVideoList; setup calls it once.
     */
    public void addData() {
        mVideoList.addAll(preDataList);
        mTiktok2Adapter.notifyDataSetChanged();
    }

    private void initViewPager() {
        // Keeps up to four pages on each side attached; those attached pages are the only ones
        // startPlay and updateFollowUI can find.
        mViewPager.setOffscreenPageLimit(4);
        mTiktok2Adapter = new Tiktok2Adapter(mVideoList);
        mTiktok2Adapter.setFollowStatusListener(new FollowStatusListener() {
            @Override
            public void onUpdate(String userName, boolean followStatus) {
                updateFollowUI(userName, followStatus);
            }
        });
        mViewPager.setAdapter(mTiktok2Adapter);

        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Item current when a drag began, compared in onPageScrolled to learn the direction.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);


                // While moving forward from mCurItem the reported position stays equal to it, so
                // the flag keeps its value; a smaller position means the user is moving back.
                if (position == mCurItem) {
                    return;
                }

                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == mCurPos) return;


                startPlay(position);

                // Loads more when the selected page is exactly the sixth from the end and the user
                // is moving forward; for example, with 20 stories the fetch fires at position 14.
                if (position == mVideoList.size() - 6 && !mIsReverseScroll) {
                    getStoryList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // Records the starting item for direction checks. Any non-idle state pauses
                // preloading around the playing position, and returning to idle resumes it in the
                // last direction.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                    isDrag = true;
                }

                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });

        // Returns false, so the pager still handles every event. A downward move on the first
        // item, or an upward move on the last, when the pager cannot scroll further that way,
        // shows the matching hint. startY is updated on each move, so direction is judged per
        // move.
        mViewPager.setOnTouchListener((v, event) -> {
            final float end_y = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startY = end_y;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (end_y - startY > 0 && mViewPager.getCurrentItem() == 0 && !mViewPager.internalCanScrollVertically(-1) && isDrag) {
                        showCustomToast(getString(R.string.this_is_first_story));
                    } else if (startY - end_y > 0 && mVideoList.size() - 1 == mViewPager.getCurrentItem() && !mViewPager.internalCanScrollVertically(1) && isDrag) {
                        showCustomToast(getString(R.string.this_is_last_story));
                    }
                    startY = end_y;
                    break;
                }
            }
            return false;
        });

    }

    /**
     * Places the toast at the top, 50 dp down, using a custom layout whose text view receives the
     * message.
     */
    private void showCustomToast(String content) {
        ToastHelper.setGravity(Gravity.TOP, 0, JZUtils.dip2px(mContext, 50));
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast_refresh, null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(content);
        ToastHelper.showCustomRefreshToast(view);
    }

    private void getStoryList() {
        // currentPage advances before the request and steps back if that request fails while it
        // is still the latest page asked for, so the page is asked for again. Empty results add
        // nothing.
        final int requestedPage = ++currentPage;
        // For example, if page 2 and then page 3 are requested and page 2 fails, currentPage is
        // already 3, so it is left as is.
        ApiHome.getStoryList(STORY_PLAY_LIST_TAG, requestedPage, igId, new ResponseCallback<ListResultModel<StoryInfoModel>>() {

            @Override
            public void onSuccess(ListResultModel<StoryInfoModel> storyListModel) {
                // New stories go at the end, so existing positions, including mCurPos, stay valid.
                if (storyListModel != null && CollectionUtils.isNotEmpty(storyListModel.getResults())) {
                    mVideoList.addAll(storyListModel.getResults());
                    mTiktok2Adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (currentPage == requestedPage) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * One VideoView serves every page; looping replays the current story until the user swipes.
     */
    private void initVideoView() {
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);

        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);

        mController = new TikTokController(this);
        mController.startProgress();
        mVideoView.setVideoController(mController);
    }

    /**
     * to update current storyPlay list icons state.
     */
    private void updateFollowUI(String userName, boolean followStatus) {
        // Only attached pages are checked, and a page matches when its shown name text equals
        // userName; each child's tag must be a Tiktok2Adapter.ViewHolder.
        int childCount = mViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View viewChild = mViewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) viewChild.getTag();
            TextView tvName = viewHolder.tvName;
            String nickName = tvName.getText().toString();
            if (TextUtils.equals(userName, nickName)) {
                TextView tvFollow = viewHolder.tvFollow;
                setFollowStatus(this, tvFollow, followStatus);
            }
        }
    }

    public void setFollowStatus(Context context, TextView tvFollowStatus, boolean followStatus) {
        // The followed and not-followed states differ in label, text color and background
        // drawable.
        if (followStatus) {
            tvFollowStatus.setText("已关注");
            tvFollowStatus.setTextColor(context.getResources().getColor(R.color.stroke_color));
            tvFollowStatus.setBackgroundResource(R.drawable.stroke_bg_gray);
        } else {
            tvFollowStatus.setText("关注");
            tvFollowStatus.setTextColor(tvFollowStatus.getResources().getColor(R.color.white));
            tvFollowStatus.setBackgroundResource(R.drawable.theme_45_bg);
        }
    }

    /**
     * 开始播放
     */
    private void startPlay(int position) {
        // Only attached pages are searched; if none holds position, nothing happens and mCurPos
        // stays. The player is released and detached before reuse, then added at index 0 of the
        // container so it draws beneath the page's other views. The video comes from the first
        // entry of the story's image list, which must be a PostDetailModel.ImagesModel; its URL is
        // made absolute and passed through the preload manager.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) continue;

            mVideoView.release();
            PlayUtils.removeViewFormParent(mVideoView);

            StoryInfoModel storyInfoModel = mVideoList.get(position);
            PostDetailModel.ImagesModel imagesModel = (PostDetailModel.ImagesModel) storyInfoModel.getImageList().get(0);
            String videoUrl = mPreloadManager.getPlayUrl(ImageUrlHelper.getWholeUrl(imagesModel.getVideo_src()));
            mVideoView.setUrl(videoUrl);
            mController.addControlComponent(viewHolder.mTikTokView, true);
            viewHolder.mPlayerContainer.addView(mVideoView, 0);
            mVideoView.start();
            // Recorded only after playback starts, so onPageSelected and the preload calls use the
            // new position.
            mCurPos = position;
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Empties the list the opener filled, after the player has been released.
        StoryListManager.getInstance().clearStoryList();
    }

    /**
     * The video view gets the Back press first; the activity closes only if the video view does
     * not consume it.
     */
    @Override
    public void onBackPressed() {
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Kept so a permission result can close the popup.
     */
    public void setPopWindow(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

    /**
     * Forwards the result to PermissionsManager, then dismisses any stored popup whether or not
     * permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
