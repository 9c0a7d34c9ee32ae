/*
 * Shows a vertical feed of one account's posts, opened at a chosen post, with a follow button in
 * the title bar and inline ads for non-VIP users. The feed is the static listPost as it stands
 * when the screen opens, and the paging state comes from the extras. initViewsAndEvents builds the
 * adapter and paging helper, inserts ads, shifts the start index past them, scrolls there and
 * starts autoplay. Later pages arrive through loadData, and each page is followed by another ad
 * pass that resumes from lastAdIndex. Back navigation finishes with RESULT_OK when the follow
 * state changed.
 */
package com.sollevo.inshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.lib_refresh_and_loadmore.LoadMoreView;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelperVideo;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.adapter.PostAdapter;
import com.sollevo.inshow.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdolPostsActivity extends BaseActivity {

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.common_tv_title)
    TextView tv_title;
    @BindView(R.id.common_tv_title_right)
    TextView tv_follow;

    private PostAdapter mAdapter;
    private PullRefreshAndLoadMoreHelperVideo mPLHelper;
    /**
     * Paging state copied from the extras: whether more pages exist, the page index handed to the
     * helper, and the page size reused for every later request.
     */
    private boolean hasMore;
    private int _page;
    private int pageSize;
    /**
     * Static, so it outlives any one activity instance. The remark loop and ad insertion both
     * change it in place, so a second ad pass over the same list finds ads already there and steps
     * over them.
     */
    public static List<PostDetailModel> listPost = new ArrayList<>();

    private String igId;
    private String username;
    private boolean verification;
    private boolean isFollowed;
    /**
     * Set only after a follow or unfollow request succeeds; back navigation then finishes with
     * RESULT_OK instead of a plain back.
     */
    private boolean followStatusChanged;
    /**
     * Index of the post to open at. initPLHelper may shift it past inserted ads before the scroll
     * in initViewsAndEvents uses it.
     */
    private int currentPosition;

    /**
     * Message 0 hides the follow button. It is sent 2000 ms after a successful follow and
     * cancelled on unfollow and in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // time to hide follow button
                tv_follow.setVisibility(View.GONE);
            }
        }
    };

    private int colorDefaultText;
    private int colorTheme;

    /**
     * One ad goes after every AD_INTERVAL posts. lastAdIndex is the list index for the next ad,
     * and each insertion advances it by AD_INTERVAL + 1 to step over the ad itself, giving ads at
     * 5, 11, 17 and so on in a list with no earlier ads.
     */
    private final int AD_INTERVAL = 5;
    private int lastAdIndex = AD_INTERVAL;

    @Override
    protected void getBundleExtras(Bundle extras) {
        igId = extras.getString("ig_id");
        username = extras.getString("display_name");
        verification = extras.getBoolean("verification");
        isFollowed = extras.getBoolean("is_followed");
        currentPosition = extras.getInt("current_position");
        _page = extras.getInt("page");
        pageSize = extras.getInt("page_size");
        hasMore = extras.getBoolean("has_more_data");
        // Copies the display name into the remark of each post's page metadata. If a post has no
        // page or metadata, the exception stops the loop at that post: earlier posts keep the new
        // remark and later ones are left unchanged.
        try {
            for (int i = 0; i < listPost.size(); i++) {
                PostDetailModel model = listPost.get(i);
                model.getPage().getMetadata().setRemark(username);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_idol_posts;
    }

    @Override
    protected void initViewsAndEvents() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        colorDefaultText = getResources().getColor(R.color.text_color_default);
        colorTheme = getResources().getColor(R.color.theme_color);

        tv_title.setText(username);
        // The title-bar button is shown only while not following, and its click only ever follows.
        // Unfollowing goes through the adapter's listener, which toggles the state either way.
        tv_follow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFollowed)
                    changeFollowStatus();
            }
        });

        // Must run before the scroll, because it can move currentPosition to account for inserted
        // ads.
        initPLHelper();
        mRecyclerView.scrollToPosition(currentPosition);
        // Autoplay is posted to run 500 ms later instead of running at once, so it comes after the
        // scroll request above.
        BaseConstants.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPLHelper.autoPlay();
            }
        }, 500);
    }

    private void initPLHelper() {
        mAdapter = new PostAdapter(IdolPostsActivity.this, ll_root);
        mAdapter.setUsedInHome(false);
        mAdapter.setFollowed(isFollowed);
        mAdapter.setPostType(1);
        mAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {

            @Override
            public void onFollowClick(int position) {
                changeFollowStatus();
            }
        });

        mPLHelper = new PullRefreshAndLoadMoreHelperVideo<PostDetailModel>(mContext, mRecyclerView,
                mAdapter, new PullRefreshAndLoadMoreHelperVideo.OnPullRefreshAndLoadMoreListener() {

            @Override
            public void loadListData(int page) {
                loadData(page);
            }

            @Override
            public boolean checkCanDoRefresh() {
                // Returns false for every check, so this listener never allows a refresh.
                return false;
            }

        });
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        mPLHelper.setHasMoreData(hasMore);
        LoadMoreView loadMoreView = mPLHelper.getLoadMoreView();
        // The load-more footer's status follows hasMore from the extras. The numeric codes belong
        // to LoadMoreView.
        if (hasMore) {
            if (loadMoreView != null)
                loadMoreView.changeStatus(1);
        } else {
            if (loadMoreView != null)
                loadMoreView.changeStatus(4);
        }
        // Gives the helper the page index from the extras, so paging continues from where the
        // caller left off.
        mPLHelper.setTempPage(_page);

        // Add ads to list
        if (showAd()) {
            // Reset so that ad placement starts again at index 5 of listPost.
            lastAdIndex = AD_INTERVAL;
            addAdsToList(IdolPostsActivity.listPost);
            if (currentPosition > 0) {
                // Every five posts before the target gain one ad ahead of it. For example, post 12
                // has ads at 5 and 11 before it, so 12 + 12 / 5 = 14. The clamp keeps the result
                // inside the list.
                currentPosition += currentPosition / AD_INTERVAL;
                if (currentPosition >= IdolPostsActivity.listPost.size()) {
                    currentPosition = IdolPostsActivity.listPost.size() - 1;
                }
            }
        }

        mPLHelper.getAdapter().setList(IdolPostsActivity.listPost);
    }

    private void changeFollowStatus() {
        // The target state is captured before the request. isFollowed changes only in onSuccess,
        // so a failure changes nothing except closing the dialog.
        final boolean _toFollow = !isFollowed;
        showLoadingDialog();
        ApiHome.followAdol(mContext, igId, _toFollow, false, new ResponseCallback<Object>() {

            @Override
            public void onFailure(int errorCode, String msg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                cancelLoadingDialog();
                followStatusChanged = true;
                isFollowed = _toFollow;
                // The adapter gets the new state too, so its copy stays in line with isFollowed.
                mAdapter.setFollowed(isFollowed);
                if (isFollowed) {
                    tv_follow.setText("\u5df2\u5173\u6ce8");
                    tv_follow.setTextColor(colorDefaultText);
                    // After a follow, the button switches to the followed text in the default
                    // colour and is hidden 2000 ms later by message 0.
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                    showToast("\u5173\u6ce8\u6210\u529f");
                } else {
                    // An unfollow cancels any pending hide, so the button stays visible in the
                    // theme colour.
                    mHandler.removeMessages(0);
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_follow.setText("\u5173\u6ce8");
                    tv_follow.setTextColor(colorTheme);
                }
            }
        });
    }

    private void loadData(int page) {
        ApiHome.getIdolPostList(mContext, igId, page, pageSize, new ResponseCallback<ListResultModel<PostDetailModel>>() {

            @Override
            public void onFailure(int errorCode, String msg) {
                // The helper receives the failure message first. The toast is skipped when the
                // message is null or empty.
                mPLHelper.loadingFail(msg);
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(ListResultModel<PostDetailModel> result) {
                // The helper receives the new page, the server's total count and pageSize
                // together.
                mPLHelper.loadingSuccessByTotalCount(result.getResults(), result.getCount(), pageSize);
                // Ads go into listPost (the adapter's list) after the new page is appended, so the
                // new posts get theirs at once. lastAdIndex carries on from the previous insertion.
                if (showAd()) {
                    addAdsToList(IdolPostsActivity.listPost);
                    mAdapter.dataSetChange();
                }
            }
        });
    }

    private boolean showAd() {
        // Ads appear only when the stored user's VIP status is false.
        return !SpHelper.getUserInfo(mContext).getVip_status();
    }

    private void addAdsToList(List<PostDetailModel> viewObjectList) {
        // The loop runs while lastAdIndex is no larger than the size, so an index equal to the
        // size appends the ad at the end; a list of exactly 5 posts gets an ad at index 5. Trace
        // for 12 posts starting at 5: insert at 5 (size 13, next 11), insert at 11 (size 14, next
        // 17), then stop because 14 < 17.
        while (viewObjectList.size() >= lastAdIndex) {
            // if this position already contains ad object, we go on place next ad object
            if (lastAdIndex < viewObjectList.size()) {
                int type = viewObjectList.get(lastAdIndex).getItemType();
                if (type == 5) {
                    // For example, an ad found at 11 moves the search to 17, as though it had just
                    // been placed there.
                    lastAdIndex += AD_INTERVAL + 1;
                    continue;
                }
            }

            // if adjacent position already contains ad object, we place at next position
            if (lastAdIndex > 0 && (lastAdIndex - 1) < viewObjectList.size()) {
                int type = viewObjectList.get(lastAdIndex - 1).getItemType();
                if (type == 5) {
                    // Moving one slot keeps two ads from sitting next to each other. The loop then
                    // checks the new slot again.
                    lastAdIndex += 1;
                    continue;
                }
            }

            // all right, we place ad object here
            PostDetailModel adObj = new PostDetailModel();
            adObj.setItemType(5);
            viewObjectList.add(lastAdIndex, adObj);

            lastAdIndex += AD_INTERVAL + 1;
        }
    }

    @Override
    protected void onBackEvent() {
        // Unlike onBackPressed, this path does not give the video player a chance to handle the
        // back first.
        if (followStatusChanged) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        if (followStatusChanged) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All playback stops whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are passed on so that requests made through PermissionsManager receive their
        // outcome.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending hide so the handler cannot touch tv_follow after destruction.
        mHandler.removeMessages(0);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCenter eventCenter) {
        // Every event code falls to default, so no event changes this screen.
        switch (eventCenter.getEventCode()) {
            default:
                break;
        }
    }
}
