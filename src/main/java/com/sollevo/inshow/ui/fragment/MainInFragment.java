/*
 * Shows a weekly ranking list. A top tab picks one of two rankings (client type "china" or
 * "jp_kr"). A header shows the leading entry's avatar and name and has a two-tab week switch. A
 * paged RecyclerView lists the entries. Startup fetches the top info and the week list, and the
 * week callback calls loadingStart, whose loadListData runs getRankings for the chosen tab and
 * week. Tapping an entry fetches the coin balance and opens a bottom dialog for sending coins. The
 * callbacks read shared fields (currentTagIndex, selectedWeekIndex, thisWeekIndex, lastWeekIndex,
 * coinTotalCount) when responses arrive, so these must be set before a load starts.
 */
package com.sollevo.inshow.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.utils.ListUtil;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiIn;
import com.sollevo.inshow.model.EarnCoinModel;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.model.InRankingTopInfoModel;
import com.sollevo.inshow.model.InRankingWeekModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.SendCoinModel;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.WebActivity;
import com.sollevo.inshow.ui.activity.in.MakeCoinActivity;
import com.sollevo.inshow.ui.adapter.InSendCoinAdapter;
import com.sollevo.inshow.ui.adapter.OnItemClickListener;
import com.sollevo.inshow.ui.adapter.RankingsAdapter;
import com.sollevo.inshow.ui.widget.MyTabLayout;
import com.sollevo.inshow.utils.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

public class MainInFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    MyTabLayout mTabLayoutTop;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private PullRefreshAndLoadMoreHelper mPLHelper;
    /**
     * Tag sent with every ranking request, so that getRankings can cancel the request still in
     * flight before it issues the next one.
     */
    private final String API_TAG_GET_RANKING = "api_tag_get_ranking";
    /**
     * Sent to the ranking API as the page size. For the current week it is also given to the
     * helper with the server's total to work out further pages.
     */
    private final int PAGE_SIZE = 50;
    /**
     * Null or empty until getRankingsWeeks succeeds. loadListData checks this to decide whether to
     * fetch the weeks again or fetch rankings.
     */
    private List<InRankingWeekModel> listWeek;//各个周的信息
    private List<String> listWeekStr;
    /**
     * Index into listWeek read by getRankings. It is set to the current week when the weeks load,
     * and to this or last week when a week tab is selected.
     */
    private int selectedWeekIndex;//当前用户选择的周的index
    private int thisWeekIndex;//本周的index
    /**
     * Screen width in pixels. The header sizes are scaled from it against a design width of 360.
     */
    private int displayWidth;
    private final String[] tabTitle = new String[]{"华语", "日韩"};
    /**
     * Both requests map 0 to client type "china" and any other value to "jp_kr".
     */
    private int currentTagIndex = 0;//0 - 华语 , 1 - 日韩
    /**
     * Top info cached per tab once a request succeeds. Later visits to that tab rebind from the
     * cache without a request.
     */
    private InRankingTopInfoModel RankingTopChina, RankingTopOther;
    private View headerView;
    private TabLayout mTabLayoutWeek;
    private LinearLayout ll_banner_contaner;
    private RelativeLayout rl_head_container, rl_edit_container;
    private ImageView iv_head;
    private TextView tv_top_name, tv_regulation;
    /**
     * Checked only in onTabSelected: when true, selecting a week tab restores the theme indicator
     * color and clears the flag.
     */
    private boolean tabIndicatorColorChanged = false;

    private List<SendCoinModel> listCoin;
    /**
     * Balance taken from the last getMyCoin or sendCoin response. It drives the dialog labels and
     * the "all" option.
     */
    private int coinTotalCount;//当前拥有的金币总个数

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_tab_in;
    }

    @Override
    protected void initViewsAndEvents() {
        setHeightToViewStatusBar();

        displayWidth = DeviceUtil.getDisplayWidth(mContext);
        mTabLayoutTop.setTitles(tabTitle);
        mTabLayoutTop.setOnTabChangeListener(new MyTabLayout.OnTabChangeListener() {
            @Override
            public void onTabChanged(int position) {
                currentTagIndex = position;

                // currentTagIndex is updated first so that the top info and the ranking reload
                // both use the new client type. loadingStart leads to loadListData.
                getRankingsTopInfo();
                mPLHelper.loadingStart();
            }
        });

        // The header must be inflated before initHeaderEvent, which needs mTabLayoutWeek, and
        // before initPLHelper, which adds headerView to the list.
        initHeaderView();
        initHeaderEvent();
        initPLHelper();

        getRankingsTopInfo();
        // No ranking load starts here. The week callback calls loadingStart once selectedWeekIndex
        // points at a real week.
        getRankingsWeeks();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(getActivity());
    }

    /**
     * Inflates the custom tab layout the first time only, then restyles its android.R.id.text1
     * text view. The week tabs use this to swap between selected and unselected looks.
     */
    private void setTabStyle(TabLayout.Tab tab, int resId) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.item_tab_for_in);
        }
        TextView tabTv = tab.getCustomView().findViewById(android.R.id.text1);
        tabTv.setTextAppearance(mContext, resId);
    }

    private void initHeaderView() {
        // Inflated without a parent, so the root's XML layout params are not applied. Full-width,
        // wrap-content params are set by hand below.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_tab_in_header, null);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        ll_banner_contaner = (LinearLayout) headerView.findViewById(R.id.ll_banner_contaner);
        rl_head_container = (RelativeLayout) headerView.findViewById(R.id.rl_head_container);
        rl_edit_container = (RelativeLayout) headerView.findViewById(R.id.rl_edit_container);
        iv_head = (ImageView) headerView.findViewById(R.id.iv_head);
        tv_top_name = (TextView) headerView.findViewById(R.id.tv_top_name);
        tv_regulation = (TextView) headerView.findViewById(R.id.tv_regulation);

        mTabLayoutWeek = (TabLayout) headerView.findViewById(R.id.tab_layout_week);
        // Expects the XML to declare at least two week tabs. Position 0 starts styled as selected
        // (this week) and position 1 as unselected (last week).
        setTabStyle(mTabLayoutWeek.getTabAt(0), R.style.TabLayoutTextSelectedForIn);
        setTabStyle(mTabLayoutWeek.getTabAt(1), R.style.TabLayoutTextUnSelectedForIn);

        ViewGroup.LayoutParams layoutParams = ll_banner_contaner.getLayoutParams();
        // Each size multiplies before dividing so integer division keeps precision. For example,
        // on a 1080 px wide screen the banner is 1080*156/360 = 468 px tall and the square avatar
        // below is 1080*71/360 = 213 px.
        layoutParams.height = displayWidth * 156 / 360;
        ll_banner_contaner.setLayoutParams(layoutParams);

        layoutParams = rl_head_container.getLayoutParams();
        layoutParams.width = displayWidth * 95 / 360;
        rl_head_container.setLayoutParams(layoutParams);

        layoutParams = rl_edit_container.getLayoutParams();
        layoutParams.width = displayWidth * 147 / 360;
        rl_edit_container.setLayoutParams(layoutParams);

        layoutParams = iv_head.getLayoutParams();
        layoutParams.width = displayWidth * 71 / 360;
        layoutParams.height = displayWidth * 71 / 360;
        iv_head.setLayoutParams(layoutParams);
    }

    private void initHeaderEvent() {
        tv_regulation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.actionStart(mContext, "助力规则", getString(R.string.helper_regulation));
            }
        });

        mTabLayoutWeek.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selections made before the weeks have loaded change nothing.
                if (ListUtil.isEmpty(listWeek)) {
                    return;
                }

                // Tab 0 means this week and tab 1 means the week before it. lastWeekIndex stays -1
                // when the current week is first in the list, and the check below then stops
                // before loading.
                int weekIndex = (mTabLayoutWeek.getSelectedTabPosition() == 0) ? thisWeekIndex : lastWeekIndex;
                Log.i(TAG, "onTabSelected() - selectedWeekIndex : " + weekIndex);

                setTabStyle(tab, R.style.TabLayoutTextSelectedForIn);

                if(tabIndicatorColorChanged) {
                    mTabLayoutWeek.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.theme_color));
                    tabIndicatorColorChanged = false;
                }

                // This check comes after the styling, so a tab with no earlier week still looks
                // selected even though the list is not reloaded.
                if (weekIndex < 0) {
                    return;
                }
                selectedWeekIndex = weekIndex;
                InRankingWeekModel inRankingWeekModel = listWeek.get(selectedWeekIndex);
                // Restarts paging. loadListData then calls getRankings with the new
                // selectedWeekIndex.
                mPLHelper.loadingStart();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.i(TAG, "onTabUnselected()");
                setTabStyle(tab, R.style.TabLayoutTextUnSelectedForIn);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i(TAG, "onTabReselected()");

            }
        });
    }

    private void initPLHelper() {
        // Declared final so the click listener can read the tapped row's ig_id from it.
        final RankingsAdapter mAdapter = new RankingsAdapter(mContext);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final String ig_id = mAdapter.getItemModel(position).getIg_id();
                // The balance is fetched fresh each time. The dialog opens only when this call
                // succeeds; on failure only the loading dialog is closed.
                showLoadingDialog();
                ApiIn.getMyCoin(MainInFragment.this, new ResponseCallback<EarnCoinModel>() {
                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onSuccess(EarnCoinModel data) {
                        cancelLoadingDialog();
                        coinTotalCount = data.getCoin_count();
                        showSendCoinDialog(ig_id);
                    }
                });
            }
        });

        mPLHelper = new PullRefreshAndLoadMoreHelper<RankingsAdapter>(mContext, mRecyclerView,
                mAdapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(int pageNo) {
                // If the first week request failed or returned nothing, a refresh fetches the
                // weeks again. Its success calls loadingStart, which then reaches getRankings.
                if (ListUtil.isEmpty(listWeek)) {
                    getRankingsWeeks();
                } else {
                    getRankings(pageNo);
                }
            }

            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }
        });
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        // The header is added after the adapter is wrapped, and position 0 is reported as inserted
        // so the header row is drawn.
        mPLHelper.addHeader(headerView);
        mPLHelper.getHeaderFooterAdapter().notifyItemInserted(0);
    }

    /**
     * 获取排行榜顶部信息
     */
    private void getRankingsTopInfo() {
        // Tab 0 reuses the cached China data, and tab 1 below reuses the other cache.
        if (currentTagIndex == 0 && RankingTopChina != null) {//已加载过则直接使用缓存
            bindTopInfo(RankingTopChina);
            return;
        }

        if (currentTagIndex == 1 && RankingTopOther != null) {
            bindTopInfo(RankingTopOther);
            return;
        }

        String clientType = (currentTagIndex == 0) ? "china" : "jp_kr";
        // Records the tab that made the request. The response is cached under that tab but bound
        // only if the user is still on it, so a slow reply for one tab never overwrites the header
        // of the other. On failure nothing is cached, so the next visit tries again.
        final int requestTagIndex = currentTagIndex;

        ApiIn.getRankingsTopInfo(mContext, clientType, new ResponseCallback<InRankingTopInfoModel>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {

            }

            @Override
            public void onSuccess(InRankingTopInfoModel data) {
                if (requestTagIndex == 0) {
                    RankingTopChina = data;
                } else {
                    RankingTopOther = data;
                }
                if (requestTagIndex == currentTagIndex) {
                    bindTopInfo(data);
                }
            }
        });
    }

    private void bindTopInfo(InRankingTopInfoModel data) {
        // Builds the full avatar URL from the server path and shows a placeholder color until the
        // image loads.
        Glide.with(mContext)
                .load(ImageUrlHelper.getWholeUrl(data.getAvatar()))
                .placeholder(R.color.default_image_bg)
                .into(iv_head);

        tv_top_name.setText(data.getName());
    }

    private void getRankingsWeeks() {
        // On success this spinner is not stopped here; it is left to the ranking load that
        // loadingStart begins.
        mSwipeLayout.setRefreshing(true);
        ApiIn.getRankingsWeeks(mContext, new ResponseCallback<List<InRankingWeekModel>>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<InRankingWeekModel> data) {
                // A null or empty reply leaves listWeek as it was, so loadListData will try the
                // weeks again.
                if (ListUtil.isEmpty(data)) {
                    mSwipeLayout.setRefreshing(false);
                    return;
                }
                listWeek = data;
                if (listWeekStr == null) {
                    listWeekStr = new ArrayList<>();
                }

                StringBuilder sb = new StringBuilder();
                // Builds one label per week from the week number and the begin and end values. sb
                // is reused for each label and cleared after each one.
                for (int index = 0; index < data.size(); index++) {
                    InRankingWeekModel inRankingWeekModel = data.get(index);
                    sb.append("第")
                            .append(inRankingWeekModel.getWeek_no()).append("周 ")
                            .append(inRankingWeekModel.getBegin()).append("-")
                            .append(inRankingWeekModel.getEnd());
                    listWeekStr.add(sb.toString());
                    // Marks the current week. For example, if it is at index 3, thisWeekIndex and
                    // selectedWeekIndex become 3 and lastWeekIndex becomes 2. At index 0,
                    // lastWeekIndex keeps its previous value, which starts at -1.
                    if (inRankingWeekModel.isCurrent()) {//记录本周的index
                        thisWeekIndex = index;
                        selectedWeekIndex = thisWeekIndex;
                        if(thisWeekIndex > 0){
                            lastWeekIndex = thisWeekIndex - 1;
                        }
                    }
                    sb.setLength(0);
                }

                // Starts the ranking load now that selectedWeekIndex is valid.
                mPLHelper.loadingStart();
            }
        });
    }

    /**
     * -1 means there is no earlier week; onTabSelected then skips the load.
     */
    private int lastWeekIndex = -1;

    private void getRankings(int pageNo) {
        // Cancels the pending request so an older reply for another tab or week cannot arrive
        // after this one.
        HttpHelper.cancel(API_TAG_GET_RANKING);

        String clientType = (currentTagIndex == 0) ? "china" : "jp_kr";

        ApiIn.getRankings(API_TAG_GET_RANKING,
                clientType,
                listWeek.get(selectedWeekIndex).getWeekday(),
                pageNo, PAGE_SIZE, new ResponseCallback<ListResultModel<InRankingModel>>() {
                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        mPLHelper.loadingFail(strMsg);
                    }

                    @Override
                    public void onSuccess(ListResultModel<InRankingModel> data) {
                        // For the current week the helper gets the server total and PAGE_SIZE; for
                        // example, a count of 120 at 50 per page spans 3 pages. Past weeks pass
                        // only their results with false.
                        if (selectedWeekIndex == thisWeekIndex) {
                            mPLHelper.loadingSuccessByTotalCount(data.getResults(), data.getCount(), PAGE_SIZE);
                        } else {
                            mPLHelper.loadingSuccess(data.getResults(), false);
                        }
                    }
                });
    }

    /**
     * Four options: 1, 10 and 66 coins, and -1 as the marker for "all". The marker is resolved to
     * coinTotalCount when the coins are sent.
     */
    private void initCoinList() {
        listCoin = new ArrayList<>();
        SendCoinModel model1 = new SendCoinModel("一生一世", "1金币", 1,
                R.drawable.in_send_coin_0_on, R.drawable.in_send_coin_0_off);
        SendCoinModel model2 = new SendCoinModel("十全十美", "10金币", 10,
                R.drawable.in_send_coin_1_on, R.drawable.in_send_coin_1_off);
        SendCoinModel model3 = new SendCoinModel("顺顺利利", "66金币", 66,
                R.drawable.in_send_coin_2_on, R.drawable.in_send_coin_2_off);
        SendCoinModel model4 = new SendCoinModel("全心全意", "全部", -1,
                R.drawable.in_send_coin_3_on, R.drawable.in_send_coin_3_off);
        listCoin.add(model1);
        listCoin.add(model2);
        listCoin.add(model3);
        listCoin.add(model4);
    }

    private void showSendCoinDialog(final String ig_id) {
        // The option list is built once and reused by every dialog. Only the checked state is
        // reset each time.
        if (listCoin == null) {
            initCoinList();
        }

        //初始化选择状态，默认选中最后一项
        for (int i = 0; i < listCoin.size(); i++) {
            // Checks only the last option, the "all" entry.
            listCoin.get(i).setChecked(i == listCoin.size() - 1);
        }

        final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        // AlertDialog creates its own content during show(), so the window's content view is set
        // after show() to replace it.
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_send_coin);
        // A transparent background, full width and bottom gravity make the dialog sit along the
        // bottom of the screen.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        final TextView tv_my_coin = window.findViewById(R.id.tv_my_coin);
        final Button btn_to_make_coin = window.findViewById(R.id.btn_to_make_coin);
        bindViews(tv_my_coin,btn_to_make_coin);

        final RecyclerView recyclerView = window.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutmanager);
        final InSendCoinAdapter inSendCoinAdapter = new InSendCoinAdapter(mContext, listCoin, ig_id, coinTotalCount);
        recyclerView.setAdapter(inSendCoinAdapter);

        btn_to_make_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text doubles as the state. bindViews sets this label when the balance
                // is 0, and a click then closes the dialog and opens MakeCoinActivity.
                if (btn_to_make_coin.getText().toString().trim().equals("金币不足，去领取")) {
                    mDialog.cancel();
                    startActivity(new Intent(mContext, MakeCoinActivity.class));
                    return;
                }

                // Takes the first checked option. If none is checked the value stays 0 and nothing
                // is sent.
                int sendCoinNum = 0;
                for (SendCoinModel model : listCoin) {
                    if (model.isChecked()) {
                        sendCoinNum = model.getCoinNum();
                        break;
                    }
                }
                if (sendCoinNum == 0) {
                    return;
                }

                // -1 sends the whole balance; for example, a balance of 35 sends 35.
                if (sendCoinNum == -1) {//选择的是全部
                    sendCoinNum = coinTotalCount;
                }


                showLoadingDialog();
                // Final copy so the success callback can show the amount in its toast.
                final int finalSendCoinNum = sendCoinNum;
                ApiIn.sendCoin(MainInFragment.this, ig_id, sendCoinNum, new ResponseCallback<EarnCoinModel>() {
                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onSuccess(EarnCoinModel data) {
                        cancelLoadingDialog();
                        showToast(R.drawable.toast_icon_money, "赠送" + finalSendCoinNum + "金币");

                        // The reply carries the new balance. The adapter and labels are refreshed
                        // while the dialog stays open, and at 0 the button switches to the
                        // claim-coins label.
                        coinTotalCount = data.getCoin_count();
                        inSendCoinAdapter.setCoinCount(coinTotalCount);
                        inSendCoinAdapter.notifyDataSetChanged();
                        bindViews(tv_my_coin,btn_to_make_coin);
                    }
                });
            }
        });
    }

    /**
     * Shows the balance and sets the button label that the click handler later checks to choose
     * between sending and going to claim coins.
     */
    private void bindViews(TextView tv_my_coin,Button btn_to_make_coin){
        tv_my_coin.setText(String.valueOf(coinTotalCount));
        if (coinTotalCount == 0) {
            btn_to_make_coin.setText("金币不足，去领取");
        } else {
            btn_to_make_coin.setText("赠送");
        }
    }


}
