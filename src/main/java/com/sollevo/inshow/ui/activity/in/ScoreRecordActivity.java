/*
 * Shows the user's score and a paged score history, and lets them open the exchange screen or read
 * a rules dialog. The score arrives as an intent extra and goes to the score text, the adapter and
 * the exchange screen. A pull-refresh/load-more helper calls loadData with page numbers; loadData
 * fetches PAGE_SIZE records per page and hands the results and total count back to the helper. A
 * successful exchange reloads the list and sets exChanged, so leaving the screen reports RESULT_OK
 * to the caller.
 */
package com.sollevo.inshow.ui.activity.in;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.widget.CustomDialog;
import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.PaginationResultModel;
import com.sollevo.inshow.model.ScoreModel;
import com.sollevo.inshow.ui.adapter.ScoreAdapter;

public class ScoreRecordActivity extends BaseActivity {

    /**
     * The same value goes to the server request and to the helper together with the total count,
     * so both sides must use one page size.
     */
    final int PAGE_SIZE = 20;

    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_exchange)
    TextView tv_exchange;
    @BindView(R.id.tv_rule)
    TextView tv_rule;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.multistateview)
    MultiStateView multiStateView;

    private ScoreAdapter mAdapter;
    private PullRefreshAndLoadMoreHelper mPLHelper;

    int score;
    /**
     * Set only when the exchange screen returns RESULT_OK; both back paths read it to decide
     * whether to return RESULT_OK.
     */
    boolean exChanged;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt yields 0 when the "score" extra is absent.
        score = extras.getInt("score");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_score;
    }

    @Override
    protected void initViewsAndEvents() {

        tv_score.setText(String.valueOf(score));

        initEvent();

        mAdapter = new ScoreAdapter(mContext);
        mAdapter.setScore(score);

        mPLHelper = new PullRefreshAndLoadMoreHelper<>(mContext, mRecyclerView, mAdapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {

            @Override
            public boolean checkCanDoRefresh() {
                // Always false, so the helper is told a refresh cannot be done; data arrives only
                // through loadingStart and load-more pages.
                return false;
            }

            @Override
            public void loadListData(int page) {
                loadData(page);
            }
        });
        mPLHelper.setFirstLoadingAndFailViewDefault(multiStateView);
        mPLHelper.addLoadMoreView();

        // Starts the first load through the helper, which is what first reaches loadData.
        mPLHelper.loadingStart();

    }


    private void initEvent() {

        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScoreExchangeActivity.class);
                intent.putExtra("score", score);
                // Request code 102 is matched in onActivityResult, and the current score travels
                // along as the "score" extra.
                startActivityForResult(intent, 102);
            }
        });


        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog customDialog = new CustomDialog.Builder(mContext)
                        .setTitle("IN积分规则")
                        .setIcon(R.drawable.dialog_icon_ring)
                        .setMessage(getString(R.string.score_rule), Gravity.LEFT)
                        .setPositiveButton("我知道啦", (dialog, which) -> dialog.cancel()).create();
                customDialog.show();
            }
        });


    }


    private void loadData(int page) {
        ApiUser.scorePoints(this, page, PAGE_SIZE, new ResponseCallback<PaginationResultModel<ScoreModel>>() {
            @Override
            public void onSuccess(PaginationResultModel<ScoreModel> model) {
                // Only an empty first page hides the state view. For example, page 1 with count 0
                // sets it to GONE, while page 2, or any non-zero count, keeps it visible.
                if (page == 1 && model.count.intValue() == 0) {
                    multiStateView.setVisibility(View.GONE);

                } else {
                    multiStateView.setVisibility(View.VISIBLE);
                }

                mPLHelper.loadingSuccessByTotalCount(model.results, model.count, PAGE_SIZE);
            }

            @Override
            public void onFailure(int code, String message) {
                mPLHelper.loadingFail(message);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without RESULT_OK are ignored, so backing out of the exchange screen neither
        // reloads nor sets exChanged.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // returned from ScoreExchangeActivity
            case 102:
                exChanged = true;
                // The helper is reset before loadingStart so the reload begins from a cleared
                // state rather than adding to the pages already shown.
                mPLHelper.resetView();
                mPLHelper.loadingStart();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onBackEvent() {
        // The toolbar back path and the system back path use the same rule: RESULT_OK only after
        // an exchange, otherwise no result is set here.
        if (exChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (exChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
