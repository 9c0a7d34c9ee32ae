/*
 * Shows the accounts the user follows as one list: a block of special follows under a type-1
 * header, then normal follows under a type-2 header, paged through a pull-to-refresh and load-more
 * helper. Page 1 chains two requests: getSpecialUserFollows rebuilds listUserFollowed with the
 * special block, then calls loadData(1), which appends the normal block and hands the whole list
 * to the helper. Later pages go straight to loadData and pass only the new normal rows. The list,
 * the two counts and the adapter are shared by these callbacks, so the special block is built
 * before page 1 of normal rows is added.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ListUtil;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.UserFollowedNewModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.adapter.UserFollowedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFollowedActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private UserFollowedAdapter userFollowedAdapter;
    private PullRefreshAndLoadMoreHelper mPLHelper;
    private List<UserFollowedNewModel> listUserFollowed;

    /**
     * Size of the single special-follows request. Only one page of specials is ever fetched.
     */
    private final int SPECIAL_PAGE_SIZE = 50;
    private final int PAGE_SIZE = 20;
    /**
     * Total counts reported by the special and normal requests. Both go to the adapter when page 1
     * is built.
     */
    private int mCount0 = 0;
    private int mCount1 = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCenter event) {
        // Event code 202 redraws every row and re-attaches the adapter, leaving the list itself
        // unchanged.
        if (event.getEventCode() == 202) {
            userFollowedAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(userFollowedAdapter);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_followed;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        userFollowedAdapter = new UserFollowedAdapter(this);
        mPLHelper = new PullRefreshAndLoadMoreHelper<>(mContext, mRecyclerView, userFollowedAdapter,
                new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
                    @Override
                    public void loadListData(final int page) {
                        // Page 1 means a full reload: the helper view is reset and the special
                        // request starts the chain. Other pages fetch only normal rows.
                        if (page == 1) {
                            mPLHelper.resetView();
                            getSpecialUserFollows();
                        } else {
                            loadData(page);
                        }
                    }

                    @Override
                    public boolean checkCanDoRefresh() {
                        return false;
                    }
                });

        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        mPLHelper.loadingStart();
    }

    private void getSpecialUserFollows() {
        mSwipeLayout.setRefreshing(true);
        ApiUser.getUserFollows(mContext, 1, SPECIAL_PAGE_SIZE, true, new ResponseCallback<ListResultModel<UserFollowedNewModel>>() {
            @Override
            public void onFailure(int code, String message) {
                // A failed special request clears old rows but still loads normal page 1, so the
                // screen can show without the special block.
                if (listUserFollowed != null) {
                    listUserFollowed.clear();
                }
                loadData(1);
            }

            @Override
            public void onSuccess(ListResultModel<UserFollowedNewModel> list) {
                List<UserFollowedNewModel> results = list.getResults();
                // Every special row is marked followed, and the block is rebuilt from scratch with
                // its header first; for example, 3 specials give [header1, s1, s2, s3].
                if (!ListUtil.isEmpty(results)) {
                    mCount0 = list.getCount();
                    for (UserFollowedNewModel model : results) {
                        model.setFollowed(true);
                    }
                    if (listUserFollowed == null) {
                        listUserFollowed = new ArrayList<>();
                    }
                    listUserFollowed.clear();
                    //insert special header
                    UserFollowedNewModel model = new UserFollowedNewModel();
                    model.setItemType(1);
                    listUserFollowed.add(model);
                    listUserFollowed.addAll(results);
                } else {
                    if (listUserFollowed != null) {
                        listUserFollowed.clear();
                    }
                    if (listUserFollowed == null) {
                        listUserFollowed = new ArrayList<>();
                    }
                    mCount0 = 0;
                    listUserFollowed.clear();
                    // clear & insert special  header  --- in case do refresh action
                    UserFollowedNewModel model = new UserFollowedNewModel();
                    model.setItemType(1);
                    listUserFollowed.add(model);
                    listUserFollowed.addAll(results);
                }

                loadData(1); //请求普通数据
            }
        });

    }

    private void loadData(final int page) {
        // Normal rows are requested 20 per page with the special flag off. A failure only stops
        // the spinner.
        ApiUser.getUserFollows(mContext, page, PAGE_SIZE, false, new ResponseCallback<ListResultModel<UserFollowedNewModel>>() {
            @Override
            public void onFailure(int code, String message) {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(ListResultModel<UserFollowedNewModel> list) {
                // The empty state shows only on page 1, when no normal rows came back and the list
                // holds nothing. After a successful special request this cannot happen, because
                // its header is already in the list. The empty state's button posts event 301 and
                // closes this screen.
                if (page == 1 && list.getResults().size() == 0
                        && (listUserFollowed == null || listUserFollowed.isEmpty())) {
                    UserFollowedActivity.this.findViewById(R.id.follow_to_search_layout).setVisibility(View.VISIBLE);
                    UserFollowedActivity.this.findViewById(R.id.follow_to_search).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new EventCenter(301));
                            finish();
                        }
                    });
                    mSwipeLayout.setRefreshing(false);
                    return;
                }

                List<UserFollowedNewModel> results = list.getResults();
                List<UserFollowedNewModel> normalList = new ArrayList<>();
                // Rows flagged special are dropped here because they already appear in the special
                // block.
                for (int i = 0; i < results.size(); i++) {
                    if (!results.get(i).isIs_special())
                        normalList.add(results.get(i));
                }

                mCount1 = list.getCount();
                // Paging continues while the server returns a full page of 20 rows, counted
                // before filtering. For example, 20 rows with one special still give hasMore true.
                boolean hasMore = !ListUtil.isEmpty(results) && results.size() >= PAGE_SIZE;
                if (!ListUtil.isEmpty(normalList)) {
                    for (UserFollowedNewModel model : normalList) {
                        model.setFollowed(true);
                    }
                }
                // Later pages pass only the new normal rows. Page 1 passes the whole combined list
                // built so far.
                if (page != 1) {
                    mPLHelper.loadingSuccess(normalList, hasMore);
                } else {
                    if (listUserFollowed == null) {
                        listUserFollowed = new ArrayList<>();
                    }
                    ((UserFollowedAdapter) mPLHelper.getAdapter()).setFollowedCount(mCount0, mCount1);
                    // normal header
                    UserFollowedNewModel model = new UserFollowedNewModel();
                    model.setItemType(2);
                    listUserFollowed.add(model);
                    //add body
                    listUserFollowed.addAll(normalList);

                    if (ListUtil.isEmpty(listUserFollowed)) {
                        showToast("你还没有关注的博主呢");
                        mSwipeLayout.setRefreshing(false);
                    } else {
                        mPLHelper.loadingSuccess(listUserFollowed, hasMore);
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // A RESULT_OK from request 2002 restarts loading through the helper.
        if (requestCode == 2002) {
            mPLHelper.loadingStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
