/*
 * Two-column staggered story grid with pull-to-refresh and load-more, fed by ApiHome.getStoryList.
 * currentPage is the shared state: refresh resets it to 1, load-more increments it, and the reply
 * handler reads it to choose between replacing and appending, or between the empty view and "no
 * more data". A tap opens the player only for diamond VIP users, after copying the adapter's list
 * into StoryListManager. Other users get the purchase dialog, as does a failure with code 20206.
 * On resume and on EventBus event 251 the list is redrawn if it has data, otherwise page 1 is
 * reloaded.
 */
package com.sollevo.inshow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.jzvd.JZUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.GridSpacingItemDecoration;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.StoryInfoModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.StoryPlayListActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.ui.adapter.HomeStoryAdapter;
import com.sollevo.inshow.ui.dialog.StoryPurchaseDialog;
import com.sollevo.inshow.utils.CollectionUtils;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.StoryListManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 故事
 */

public class HomeStoryFragment extends BaseFragment {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_story_layout)
    LinearLayout emptyView;

    private HomeStoryAdapter homeStoryAdapter;

    /**
     * 1-based page of the latest request; the reply callback reads it when the reply arrives, not
     * when the request was sent.
     */
    private int currentPage = 1;
    private StoryPurchaseDialog storyPurchaseDialog;

    /**
     * Request tag handed to ApiHome.getStoryList with every page request.
     */
    private final String HOME_STORY_LIST_TAG = "home_store_list_tag";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_tab_story;
    }

    @Override
    protected void initViewsAndEvents() {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                // Manual pull: no loading dialog, but a success toast if data comes back.
                getStoryList(true, false);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request, so the callback sees a page above 1 and appends;
                // e.g. 1 becomes 2 and page 2 is added below.
                currentPage = currentPage + 1;
                getStoryList(false, false);
            }
        });

        // Two columns with 10dp gaps between items.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, JZUtils.dip2px(mContext, 10), false));

        homeStoryAdapter = new HomeStoryAdapter();
        homeStoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserModel userInfo = SpHelper.getUserInfo(mContext);
                // Play is allowed only when a user record exists, VIP status is on and the type
                // equals "diamond"; every other case shows the purchase dialog.
                if (userInfo != null && userInfo.getVip_status() && TextUtils.equals(userInfo.getVip_type(),"diamond")){
                    // The player reads its list from this singleton, so it receives every story
                    // loaded so far, along with the tapped position and the current page.
                    StoryListManager.getInstance().setStoryList(homeStoryAdapter.getData());
                    StoryPlayListActivity.startPage(mContext, position,currentPage,null);
                } else {
                    showBuyDialog();
                }

            }
        });

        mRecyclerView.setAdapter(homeStoryAdapter);
        initData();
    }

    private void initData() {

        getStoryList(true, true);

    }

    private void getStoryList(boolean isRefresh, boolean isAuto) {
        // Only automatic loads (first load, resume, event 251) show the blocking dialog; each is
        // cancelled in both callbacks.
        if (isAuto) {
            showLoadingDialog();
        }
        ApiHome.getStoryList(HOME_STORY_LIST_TAG, currentPage,null, new ResponseCallback<ListResultModel<StoryInfoModel>>() {
            @Override
            public void onSuccess(ListResultModel<StoryInfoModel> message) {
                if (isAuto) {
                    cancelLoadingDialog();
                }
                // A null reply and an empty result list are both treated as no data.
                if (message != null && CollectionUtils.isNotEmpty(message.getResults())) {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the adapter contents; any later page is appended.
                    if (currentPage == 1) {
                        homeStoryAdapter.setNewData(message.getResults());
                    } else {
                        homeStoryAdapter.addData(message.getResults());
                    }

                    if (isRefresh) {
                        smartRefreshLayout.finishRefresh();
                        // The success toast appears only for a manual pull, not for automatic
                        // loads.
                        if (!isAuto) {
                            showCustomToast();
                        }
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                } else {
                    // An empty first page swaps in the empty layout; an empty later page ends
                    // load-more with the no-more-data state.
                    if (currentPage == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
                if (isAuto) {
                    cancelLoadingDialog();
                }

                if (isRefresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                // On code 20206 the page is set to 2 and the purchase dialog opens; the next
                // load-more then asks for page 3.
                if (code == 20206) {
                    currentPage = 2;
                    showBuyDialog();
                }
            }
        });
    }

    private void showBuyDialog() {
        // Built once and reused; mContext must be an Activity because it is cast for both the
        // dialog and the launch.
        if (storyPurchaseDialog == null) {
            storyPurchaseDialog = new StoryPurchaseDialog((Activity) mContext);
            storyPurchaseDialog.setListener(new StoryPurchaseDialog.PurchaseListener() {
                @Override
                public void onBuy() {
                    // A negative request code passed to startActivityForResult means no result is
                    // delivered back to onActivityResult.
                    Intent intent = new Intent(mContext, VipCenterActivity.class);
                    intent.putExtra("isFromBuyDiamond", true);
                    ((Activity) mContext).startActivityForResult(intent, -1);
                }
            });
        }
        storyPurchaseDialog.show();
    }

    private void showCustomToast() {
        // Gravity is set on the helper before every show, so this toast sits at the top, offset
        // 50dp down.
        ToastHelper.setGravity(Gravity.TOP, 0, JZUtils.dip2px(mContext, 50));

        // Inflated with no parent because the view is handed to the toast helper, not added to a
        // layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast_refresh, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_msg);
        tvMessage.setText(mContext.getString(R.string.refresh_success));
        ToastHelper.showCustomRefreshToast(view);
    }

    /**
     * Delivered on the main thread, so the adapter and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCenter event) {
        switch (event.getEventCode()) {
            // Sent by HomeLayerFragment when its first tab is selected; same rule as onResume,
            // redraw if data exists, otherwise reload page 1 with the loading dialog.
            case 251:
                if (homeStoryAdapter != null && !CollectionUtils.isEmpty(homeStoryAdapter.getData())) {
                    if (homeStoryAdapter != null) {
                        homeStoryAdapter.notifyDataSetChanged();
                    }
                } else {
                    currentPage = 1;
                    getStoryList(true, true);
                }
                break;

            default:
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // An adapter that is still empty, e.g. while the first request is in flight, triggers
        // another page-1 load.
        if (homeStoryAdapter != null && !CollectionUtils.isEmpty(homeStoryAdapter.getData())) {
            if (homeStoryAdapter != null) {
                homeStoryAdapter.notifyDataSetChanged();
            }
        } else {
            currentPage = 1;
            getStoryList(true, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
