/*
 * Shows the user's idols in a paged list driven by PullRefreshAndLoadMoreHelper, where each row
 * can either send coins to that idol or be removed. The first page comes in through the fragment
 * arguments. Later pages come from ApiIn.getUserIdols through loadData, and resetData lets the
 * hosting MyIdolsActivity replace the whole list. Sending coins first fetches the current balance
 * into coinTotalCount, then opens a bottom dialog. The dialog's button either sends the checked
 * amount or, when the balance is 0, opens MakeCoinActivity. When a removal empties the list,
 * control passes to the activity's recommend page.
 */
package com.sollevo.inshow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiIn;
import com.sollevo.inshow.model.EarnCoinModel;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.SendCoinModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.in.MakeCoinActivity;
import com.sollevo.inshow.ui.activity.in.MyIdolsActivity;
import com.sollevo.inshow.ui.adapter.InSendCoinAdapter;
import com.sollevo.inshow.ui.adapter.MyIdolAdapter;
import com.sollevo.inshow.ui.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyIdolFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    MyIdolAdapter mAdapter;
    private PullRefreshAndLoadMoreHelper mPLHelper;

    /**
     * Page size for every request made through loadData. It is overwritten by the "page_size"
     * argument whenever arguments are present.
     */
    private int pageSize = 30;

    /**
     * Gift choices, built once by initCoinList on the first dialog and reused after that. Each
     * dialog resets their checked flags, and the send button reads those flags.
     */
    private List<SendCoinModel> listCoin;
    /**
     * Latest coin balance from the server. It is refreshed before each dialog opens and after each
     * send, and is read by bindViews, the adapter and the send-all choice.
     */
    private int coinTotalCount;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_idol_recommend;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run before the arguments are applied, because mPLHelper is created inside
        // initPLHelper.
        initPLHelper();

        Bundle bundle = getArguments();
        if (bundle != null) {
            int totalCount = bundle.getInt("total_count");
            pageSize = bundle.getInt("page_size");
            ArrayList<InRankingModel> list = bundle.getParcelableArrayList("list_idol");

            // Sets the helper's page to 1 before handing it the preloaded list, the same order
            // resetData uses.
            mPLHelper.setTempPage(1);
            // The list passed in the arguments goes straight to the helper instead of being
            // requested through loadData.
            mPLHelper.loadingSuccessByTotalCount(list, totalCount, pageSize);
        }
    }

    private void initPLHelper() {
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        mAdapter = new MyIdolAdapter(mContext);
        mAdapter.setOnItemClickListener(new MyIdolAdapter.OnItemClickListener() {
            @Override
            public void onSendGold(int position) {
                // The target id is read at click time, before the balance request, so the dialog
                // stays tied to the row that was tapped.
                String targetId = mAdapter.getItemModel(position).getIg_id();

                showLoadingDialog();
                // The balance is fetched fresh for each dialog. If the request fails, only the
                // loading dialog is closed and no send dialog appears.
                ApiIn.getMyCoin(MyIdolFragment.this, new ResponseCallback<EarnCoinModel>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onSuccess(EarnCoinModel data) {
                        cancelLoadingDialog();

                        coinTotalCount = data.getCoin_count();
                        showSendCoinDialog(targetId);
                    }
                });
            }

            @Override
            public void onDelete(int position) {
                removeMyIdol(position);
            }
        });

        // loadListData forwards the page number requested by the helper to loadData, and
        // checkCanDoRefresh always answers false.
        mPLHelper = new PullRefreshAndLoadMoreHelper(mContext, mRecyclerView, mAdapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(int page) {
                loadData(page);
            }

            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }
        });
        mPLHelper.addPullToRefrensh(mSwipeRefreshLayout);
        mPLHelper.addLoadMoreView();
    }

    /**
     * Removes the idol on the server first and only then drops the row locally. The position comes
     * from the click, so it is used as it stands when the response arrives.
     */
    private void removeMyIdol(int position) {
        showLoadingDialog();
        ApiIn.removeMyIdol(this, mAdapter.getItemModel(position).getIg_id(), new ResponseCallback<Object>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                cancelLoadingDialog();

                // The list is fetched before the row is removed, and its size is checked
                // afterwards to decide whether the activity should switch pages.
                List<InRankingModel> list = mAdapter.getList();
                mAdapter.dataSetChangeItemRemoved(position);

                //列表删空后切换到推荐页
                if (list.size() == 0) {
                    mPLHelper.resetView();
                    ((MyIdolsActivity) getActivity()).showRecommendFragment();
                }

                // Event code 212 is the same one MyIdolRecommendFragment and MyIdolSearchFragment
                // post after adding an idol.
                EventBus.getDefault().post(new EventCenter(212));
            }
        });
    }

    /**
     * Requests one page for the helper. On success the results and the server's total count go to
     * loadingSuccessByTotalCount; on failure the message goes to loadingFail.
     */
    private void loadData(int page) {
        ApiIn.getUserIdols(mContext, page, pageSize, new ResponseCallback<ListResultModel<InRankingModel>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                mPLHelper.loadingFail(msg);
            }

            @Override
            public void onSuccess(ListResultModel<InRankingModel> data) {
                mPLHelper.loadingSuccessByTotalCount(data.getResults(), data.getCount(), pageSize);
            }
        });
    }

    /**
     * Replaces the list with data the caller has already fetched. resetView runs first, then the
     * same page-1 sequence used for the argument list in initViewsAndEvents.
     */
    public void resetData(ListResultModel<InRankingModel> data) {
        mPLHelper.resetView();
        mPLHelper.setTempPage(1);
        mPLHelper.loadingSuccessByTotalCount(data.getResults(), data.getCount(), pageSize);
    }

    /**
     * Builds four choices worth 1, 10, 66 and -1 coins. The -1 entry stands for sending
     * everything, and the send button turns it into the full balance.
     */
    private void initCoinList() {
        listCoin = new ArrayList<>();
        SendCoinModel one = new SendCoinModel("一生一世", "1金币", 1, R.drawable.in_send_coin_0_on, R.drawable.in_send_coin_0_off);
        SendCoinModel two = new SendCoinModel("十全十美", "10金币", 10, R.drawable.in_send_coin_1_on, R.drawable.in_send_coin_1_off);
        SendCoinModel three = new SendCoinModel("顺顺利利", "66金币", 66, R.drawable.in_send_coin_2_on, R.drawable.in_send_coin_2_off);
        SendCoinModel mine = new SendCoinModel("全心全意", "全部", -1, R.drawable.in_send_coin_3_on, R.drawable.in_send_coin_3_off);
        listCoin.add(one);
        listCoin.add(two);
        listCoin.add(three);
        listCoin.add(mine);
    }

    /**
     * Builds a new dialog on each call but shares listCoin and coinTotalCount with the fragment.
     * The balance label and the button mode are kept in step through bindViews, both at open time
     * and after every successful send.
     */
    private void showSendCoinDialog(final String targetId) {
        if (listCoin == null) {
            initCoinList();
        }
        for (int i = 0; i < listCoin.size(); i++) {
            SendCoinModel model = listCoin.get(i);
            //最后一个选中
            model.setChecked(i == listCoin.size() - 1);
        }

        // The dialog is shown before its window gets the custom layout, because AlertDialog
        // installs its own content when first shown and would replace a layout set earlier.
        final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_send_coin);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Full width and anchored to the bottom, over a transparent background.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        TextView tv_my_coin = (TextView) window.findViewById(R.id.tv_my_coin);
        final Button btn_to_make_coin = (Button) window.findViewById(R.id.btn_to_make_coin);
        // Sets the balance label and the button label from coinTotalCount before any send happens.
        bindViews(tv_my_coin, btn_to_make_coin);

        RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same listCoin objects, and the send button later reads their
        // checked flags, so selection has to be recorded on these models.
        final InSendCoinAdapter inSendCoinAdapter = new InSendCoinAdapter(mContext, listCoin, targetId, coinTotalCount);
        recyclerView.setAdapter(inSendCoinAdapter);

        btn_to_make_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as its mode. bindViews writes this exact text when the
                // balance is 0, and in that case a click closes the dialog and opens
                // MakeCoinActivity instead of sending.
                if (btn_to_make_coin.getText().toString().trim().equals("金币不足，去领取")) { // 金币不足，去领取
                    mDialog.cancel();
                    startActivity(new Intent(mContext, MakeCoinActivity.class));
                    return;
                }

                // Takes the coin number of the first checked choice, stopping at the first match.
                int num = 0;
                for (SendCoinModel model : listCoin) {
                    if (model.isChecked()) {
                        num = model.getCoinNum();
                        break;
                    }
                }

                //没有选中任何一个
                if (num == 0) {
                    return;
                }

                //如果请求送所有金币, 那么金币总数量
                if (num == -1) {
                    num = coinTotalCount;
                }

                // Holds the final amount for the toast. For example, with a balance of 120 and the
                // send-all choice checked, num goes from -1 to 120, and "赠送120金币" is shown.
                final int finalCoinNum = num;
                showLoadingDialog();
                ApiIn.sendCoin(MyIdolFragment.this, targetId, num, new ResponseCallback<EarnCoinModel>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onSuccess(EarnCoinModel data) {
                        cancelLoadingDialog();

                        showToast(R.drawable.toast_icon_money, "赠送" + finalCoinNum + "金币");

                        // The balance returned by the send updates both the adapter and the
                        // labels. A balance that drops to 0 therefore switches the button to claim
                        // mode without reopening the dialog.
                        coinTotalCount = data.getCoin_count();
                        inSendCoinAdapter.setCoinCount(coinTotalCount);
                        inSendCoinAdapter.notifyDataSetChanged();

                        bindViews(tv_my_coin, btn_to_make_coin);
                    }
                });
            }
        });
    }

    /**
     * The button reads "赠送" for any nonzero balance, and the claim text only when the balance is
     * exactly 0.
     */
    private void bindViews(TextView tv_my_coin, Button btn_to_make_coin) {
        tv_my_coin.setText(String.valueOf(coinTotalCount));
        if (coinTotalCount == 0) {
            btn_to_make_coin.setText("金币不足，去领取");
        } else {
            btn_to_make_coin.setText("赠送");
        }
    }
}
