/*
 * Shows an idol's story videos in a three-column grid, loaded page by page from
 * ApiHome.getStoryList. For idols whose stories are not opened, a separate panel lets the user
 * apply to have them opened. As with the post grid, the host IdolDetailActivity calls refreshData,
 * loadMoreData and hasData and is told through buildRefreshStatus when loading ends. Playing a
 * story requires a diamond membership. Without one, and when the server answers with error 20206,
 * a shared purchase dialog leads to the VIP center. On a permitted click, the loaded list goes to
 * StoryListManager and the page number goes to StoryPlayListActivity.
 */
package com.sollevo.inshow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ToastUtil;
import com.zendador.android.lib_refresh_and_loadmore.LoadMoreView;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.StoryInfoModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.StoryPlayListActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.ui.adapter.IdolDetailStoryAdapter;
import com.sollevo.inshow.ui.dialog.StoryPurchaseDialog;
import com.sollevo.inshow.utils.CollectionUtils;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.StoryListManager;

/**
 * 艺人信息主页fragment - -视频
 */
public class IdolDetailStoryFragment extends BaseFragment {

    /**
     * Stores the id and model under the keys initData reads; the id is sent with every story
     * request and every apply request.
     */
    public static IdolDetailStoryFragment getInstance(String igId, IdolDetailModel idolDetailModel) {
        IdolDetailStoryFragment fragment = new IdolDetailStoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ig_id", igId);
        bundle.putParcelable("ig_info", idolDetailModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_idol_story;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LoadMoreView emptyView;
    @BindView(R.id.not_open_story_layout)
    LinearLayout notOpenLayout;
    @BindView(R.id.tv_help_open)
    TextView tvHelpOpen;

    private IdolDetailStoryAdapter idolDetailStoryAdapter;
    private String igId;
    private IdolDetailModel idolDetailModel;
    /**
     * Used only for the has-more check, because the story request sends no page size; a page
     * counts as full at 12 or more items.
     */
    private int pageSize = 12;
    private int currentPage = 1;
    private boolean isHasMore = true;

    /**
     * Created on first need and reused for every later prompt.
     */
    private StoryPurchaseDialog storyPurchaseDialog;


    @Override
    protected void initViewsAndEvents() {

        initView();
        initEvent();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (HttCommonParameter.authorization == null) {
            String token = SpHelper.getToken(mContext);
            if (!TextUtils.isEmpty(token)){
                HttCommonParameter.setAuthorization(token);
            }
        }
        if (idolDetailStoryAdapter != null && idolDetailStoryAdapter.getData().isEmpty()){
            currentPage = 1;
            getStoryList(true);
        }
    }

    private void initView() {

        idolDetailStoryAdapter = new IdolDetailStoryAdapter();
        idolDetailStoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //读取用户信息   判断是否开通钻石会员
                UserModel userInfo = SpHelper.getUserInfo(mContext);
                // Only a stored user with an active VIP status of type "diamond" may play. Anyone
                // else, including when no user is stored, gets the purchase dialog.
                if (userInfo != null && userInfo.getVip_status() && TextUtils.equals(userInfo.getVip_type(), "diamond")) {
                    // The whole loaded list goes to the StoryListManager singleton, and the page
                    // number lets StoryPlayListActivity keep paging past what the grid holds.
                    StoryListManager.getInstance().setStoryList(idolDetailStoryAdapter.getData());
                    StoryPlayListActivity.startPage(mContext, position,  currentPage, igId);
                }else {
                    showBuyDialog();
                }

            }
        });
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(idolDetailStoryAdapter);
    }

    private void initEvent() {

        tvHelpOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's text doubles as its state: once it reads already_help_open, further
                // clicks send nothing.
                String helpOpen = tvHelpOpen.getText().toString();
                if (TextUtils.equals(helpOpen, getString(R.string.already_help_open))){
                    return;
                }
                applyOpen();
            }
        });
    }

    private void initData() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            igId = arguments.getString("ig_id");
            idolDetailModel = arguments.getParcelable("ig_info");
        }
        getStoryList(true);
    }

    public void refreshData() {
        currentPage = 1;
        getStoryList(true);
    }

    public boolean hasData() {
        return idolDetailStoryAdapter != null && !idolDetailStoryAdapter.getData().isEmpty();
    }

    public void loadMoreData() {
        // Advances the page; a failed load steps it back again in onFailure.
        currentPage++;
        getStoryList(false);
    }
    /**
     * 申请开启剧情
     */
    private void  applyOpen(){
        ApiHome.applyOpen(mContext, igId, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // On success the button switches to the gray applied look, and its new text also
                // blocks further clicks through the text check. A failure leaves the button
                // unchanged.
                tvHelpOpen.setText(R.string.already_help_open);
                tvHelpOpen.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
                tvHelpOpen.setBackgroundResource(R.drawable.theme_45_bg_gray);
                ToastUtil.showLong(mContext, R.string.already_help_open);
            }
            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }
    /*
     * 获取剧情列表
     */
    private void getStoryList(final boolean isRefresh) {

        ApiHome.getStoryList(mContext, currentPage, igId, new ResponseCallback<ListResultModel<StoryInfoModel>>() {
            @Override
            public void onSuccess(ListResultModel<StoryInfoModel> result) {

                // Any data shows the grid and hides both the empty view and the not-opened panel.
                if(result != null && CollectionUtils.isNotEmpty(result.getResults())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    notOpenLayout.setVisibility(View.GONE);
                    if(isRefresh) {
                        idolDetailStoryAdapter.setNewData(result.getResults());
                    } else {
                        idolDetailStoryAdapter.addData(result.getResults());
                    }
                    // With pageSize 12, a page of 12 keeps paging open and a page of 7 ends it.
                    isHasMore = result.getResults().size() >= pageSize ? true : false;
                    buildRefreshStatus(isRefresh, isHasMore);
                } else {
                    if(isRefresh) {
                        // An empty first page has two causes. If stories are not opened for this
                        // idol, the apply panel is shown, with its button styled by whether the
                        // user already applied. Otherwise there are simply no stories, and the
                        // empty view is shown; a null result also takes this path.
                        if (result != null && !result.isStory_opened()){
                            recyclerView.setVisibility(View.GONE);
                            notOpenLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            tvHelpOpen.setText(result.isApplied() ? R.string.already_help_open : R.string.help_open);
                            tvHelpOpen.setTextColor(mContext.getResources().getColor(result.isApplied() ? R.color.text_color_gray : R.color.white));
                            tvHelpOpen.setBackgroundResource(result.isApplied() ? R.drawable.theme_45_bg_gray : R.drawable.theme_45_bg);
                        }else {
                            recyclerView.setVisibility(View.GONE);
                            notOpenLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.changeStatus(6);
                            emptyView.setIconEmptyString("这里空荡荡~");
                        }
                    } else {
                        // An empty later page keeps the loaded grid on screen.
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        notOpenLayout.setVisibility(View.GONE);
                    }
                    buildRefreshStatus(isRefresh, false);
                }
            }
            @Override
            public void onFailure(int errCode, String msg) {

                // A failed load leaves load-more enabled and steps the page back, so a retry asks
                // for the same page: if page 3 fails, currentPage returns to 2 and the next
                // loadMoreData requests 3 again.
                buildRefreshStatus(isRefresh, true);
                if (!isRefresh && currentPage > 1) {
                    currentPage--;
                }
                // Error 20206 sets the page to 2 and opens the purchase dialog, so the next
                // loadMoreData requests page 3.
                if (errCode == 20206){
                    currentPage = 2;
                    showBuyDialog();
                }
            }
        });
    }

    private void showBuyDialog(){
        // mContext must be an Activity, both for building the dialog and for starting the VIP
        // center.
        if (storyPurchaseDialog == null) {
            storyPurchaseDialog =  new StoryPurchaseDialog((Activity) mContext);
            storyPurchaseDialog.setListener(new StoryPurchaseDialog.PurchaseListener() {
                @Override
                public void onBuy() {
                    // Opens the VIP center with isFromBuyDiamond set; with a negative request
                    // code, Android delivers no result back.
                    Intent intent = new Intent(mContext, VipCenterActivity.class);
                    intent.putExtra("isFromBuyDiamond", true);
                    ((Activity) mContext).startActivityForResult(intent, -1);
                }
            });
        }
        storyPurchaseDialog.show();
    }

    /**
     * Same host contract as the post grid: a refresh finishes, and load-more finishes or reports
     * no more data. mContext must be an IdolDetailActivity.
     */
    public void buildRefreshStatus(boolean isRefresh, boolean isHasMore) {
        if (isRefresh) {
            ((IdolDetailActivity) mContext).finishRefresh();
        } else {
            if (isHasMore) {
                ((IdolDetailActivity) mContext).finishLoadMore();
            } else {
                ((IdolDetailActivity) mContext).finishLoadMoreWithNoMoreData();
            }
        }
    }

    private GridLayoutManager getLayoutManager() {
        // Three columns per row.
        return new GridLayoutManager(mContext, 3);
    }
}
