/*
 * Opens one account's feed at a single post passed in the extras, then grows the feed in both
 * directions around that post. loadFirstData requests a window around the post's media id, finds
 * the post in the response, uses PAGE_SIZE to decide whether earlier and later data may exist, and
 * scrolls to it. After that, LoadMoreHelper calls back into loadMoreBeforeData and
 * loadMoreAfterData, which use the first and last loaded posts as anchors. The title's user
 * details come from the extras and are replaced by those in the first loaded post. Back handling
 * reopens MainActivity when InshowActivityManager reports none, and otherwise reports a changed
 * follow state.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.utils.ListUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.lib_refresh_and_loadmore.LoadMoreHelper;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.InshowActivityManager;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.ui.adapter.PostAdapter;

import java.util.List;

public class IdolPostsActivity2 extends BaseActivity {

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.common_tv_title)
    TextView tv_title;
    @BindView(R.id.common_tv_title_right)
    TextView tv_follow;

    private PostAdapter mAdapter;
    private LoadMoreHelper mPLHelper;
    /**
     * Page size for every request, and also the count at or above which more data is assumed to
     * exist in a direction.
     */
    final int PAGE_SIZE = 10;

    private String igId;
    /**
     * Media id of the opening post; loadFirstData searches the response for it.
     */
    private String mediaId;
    private String username;
    private boolean verification;
    private boolean isFollowed;
    private boolean followStatusChanged;

    /**
     * Message 0 hides the follow button 2000 ms after a successful follow; an unfollow and
     * onDestroy cancel it.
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

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The "item" parcelable is required: if it is missing, model is null and the next line
        // throws. The title fields are filled only when the post carries page data; otherwise
        // username stays null and the title waits for the first load.
        PostDetailModel model = extras.getParcelable("item");
        igId = model.getIg_id();
        mediaId = model.getMedia_id();
        IdolDetailModel userInfo = model.getPage();
        if (userInfo != null) {
            username = userInfo.getUsername();
            verification = userInfo.getVerification();
            isFollowed = userInfo.getMetadata().getFollowed();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_idol_posts_2;
    }

    @Override
    protected void initViewsAndEvents() {
        colorDefaultText = getResources().getColor(R.color.text_color_default);
        colorTheme = getResources().getColor(R.color.theme_color);

        // Skipped when the extras had no user name; loadFirstData binds the title once posts
        // arrive.
        if (!TextUtils.isEmpty(username)) {
            bindTitleViews();
        }
        initPLHelper();
        loadFirstData();
    }

    private void bindTitleViews() {
        tv_title.setText(username);
        tv_follow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFollowed)
                    changeFollowStatus();
            }
        });
    }

    private void initPLHelper() {
        mAdapter = new PostAdapter(IdolPostsActivity2.this, ll_root);
        mAdapter.setUsedInHome(false);
        mAdapter.setFollowed(isFollowed);
        // Any follow click in the adapter toggles the state, whatever the item's position.
        mAdapter.setOnItemClickListener(position -> changeFollowStatus());

        mPLHelper = new LoadMoreHelper<PostDetailModel>(mContext, mRecyclerView,
                mAdapter, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void loadBeforeData() {
                loadMoreBeforeData();
            }

            @Override
            public void loadAfterData() {
                LogUtil.i(TAG, "loadAfterData -- ");
                loadMoreAfterData();
            }
        });
        // Only the trailing footer is added here. The leading one is added after the first load,
        // and only when needed.
        mPLHelper.addLoadMoreAfterView();
    }

    private void loadFirstData() {
        showLoadingDialog();
        // Requests PAGE_SIZE posts with the flag set to true and direction 0. loadMoreAfterData
        // also passes 0, and loadMoreBeforeData passes 1.
        ApiHome.getIdolPostsNext(mContext, igId, mediaId, PAGE_SIZE, true,
                0, new ResponseCallback<List<PostDetailModel>>() {

            @Override
            public void onFailure(int errorCode, String msg) {
                cancelLoadingDialog();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(List<PostDetailModel> list) {
                cancelLoadingDialog();
                if (ListUtil.isEmpty(list))
                    return;

                // Stays 0 if the media id is not in the response, so the list then opens at the
                // top.
                int initialIndex = 0;
                // find out the specific media position in response list
                for (int i = 0; i < list.size(); i++) {
                    if (mediaId.equals(list.get(i).getMedia_id())) {
                        initialIndex = i;
                        break;
                    }
                }

                // Trace: 21 posts with the target at index 10 give beforeFlag true (10 >= 10) and
                // afterRemains 21 - 10 - 1 = 10, so afterFlag is true as well. A target at index 3
                // gets no leading view.
                boolean beforeFlag = initialIndex >= PAGE_SIZE;
                if (beforeFlag) {
                    mPLHelper.addLoadMoreBeforeView();
                }

                int afterRemains = list.size() - initialIndex - 1;
                boolean afterFlag = afterRemains >= PAGE_SIZE;

                LogUtil.i(TAG, "initialIndex: " + initialIndex);
                mPLHelper.loadingFirstSuccess(list, beforeFlag, afterFlag);

                // the load-more-before view takes the first position
                if (beforeFlag) {
                    initialIndex++;
                }

                // The offset of 0 lines up the target's top with the list's top. The cast assumes
                // the RecyclerView uses a LinearLayoutManager.
                if (initialIndex > 0) {
                    mRecyclerView.scrollToPosition(initialIndex);
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(initialIndex, 0);
                }

                // bind user info
                IdolDetailModel userInfo = list.get(0).getPage();
                // User data from the first post in the response replaces the values from the
                // extras. The early return guarantees the list is not empty here.
                if (userInfo != null) {
                    username = userInfo.getUsername();
                    verification = userInfo.getVerification();
                    isFollowed = userInfo.getMetadata().getFollowed();
                    if (mAdapter != null) {
                        mAdapter.setFollowed(isFollowed);
                    }
                    bindTitleViews();
                }

                // Autoplay runs 500 ms after the first page has been set and the scroll requested.
                BaseConstants.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPLHelper.autoPlay();
                    }
                }, 500);
            }
        });
    }

    private void loadMoreBeforeData() {
        // The first entry of the adapter's list is the anchor, so each earlier page is requested
        // relative to the topmost loaded post.
        PostDetailModel beforeModel = mAdapter.getList().get(0);
        ApiHome.getIdolPostsNext(mContext, beforeModel.getIg_id(), beforeModel.getMedia_id(), PAGE_SIZE, false,
                1, new ResponseCallback<List<PostDetailModel>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                mPLHelper.loadingMoreBeforeDataFailure();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(List<PostDetailModel> list) {
                // The helper receives PAGE_SIZE along with the page, just as in loadMoreAfterData.
                mPLHelper.loadingMoreBeforeDataSuccess(list, PAGE_SIZE);
            }
        });
    }

    private void loadMoreAfterData() {
        List<PostDetailModel> dataList = mAdapter.getList();
        // Anchors on the last entry; an empty adapter list would make this index -1.
        PostDetailModel afterModel = dataList.get(dataList.size() - 1);
        ApiHome.getIdolPostsNext(mContext, afterModel.getIg_id(), afterModel.getMedia_id(), PAGE_SIZE, false,
                0, new ResponseCallback<List<PostDetailModel>>() {

            @Override
            public void onFailure(int errorCode, String msg) {
                mPLHelper.loadingMoreAfterDataFailure();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(List<PostDetailModel> list) {
                mPLHelper.loadingMoreAfterDataSuccess(list, PAGE_SIZE);
            }
        });
    }

    private void changeFollowStatus() {
        // The target state is fixed before the request, and isFollowed changes only on success.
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
                mAdapter.setFollowed(isFollowed);
                // A follow changes the button's text and colour and then hides it 2000 ms later
                // through message 0. An unfollow cancels that hide and shows the button in the
                // theme colour.
                if (isFollowed) {
                    tv_follow.setText("\u5df2\u5173\u6ce8");
                    tv_follow.setTextColor(colorDefaultText);
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                    showToast("\u5173\u6ce8\u6210\u529f");
                } else {
                    mHandler.removeMessages(0);
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_follow.setText("\u5173\u6ce8");
                    tv_follow.setTextColor(colorTheme);
                }
            }
        });
    }

    @Override
    protected void onBackEvent() {
        if (!handleBack()) {
            super.onBackEvent();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press handled by the video player ends here.
        if (Jzvd.backPress()) {
            return;
        }
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when it has finished the screen itself. The MainActivity check runs first, so
     * when MainActivity is missing the screen starts it and finishes without RESULT_OK, even if
     * the follow state changed.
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
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending hide so tv_follow is not touched after destruction.
        mHandler.removeMessages(0);
    }
}
