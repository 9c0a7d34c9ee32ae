/*
 * Fragment listing frequently asked questions for one category, chosen by the int "type" argument
 * read in onAttach. initViewsAndEvents builds the adapter and a pull-refresh/load-more helper. It
 * then maps type 0, 1 and 2 to the tags vip, feature and account, and requests up to 9999 entries
 * in one call. The result list and total count, or the error message, go to the helper.
 */
package com.sollevo.inshow.ui.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.FeedBackModel;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.adapter.FeedBackAdapter;

/**
 * 常见问题
 */
public class FeedBackFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /** 类型：0 vip，1 功能，2-账号 */
    private int mType = 0;
    private PullRefreshAndLoadMoreHelper mPLHelper;
    private FeedBackAdapter mAdapter;
    private int pageSize = 20;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getInt falls back to 0 when the bundle lacks "type", which selects the vip category;
        // getArguments() returns null if the fragment was created without arguments.
        mType = getArguments().getInt("type");
    }

    @Override
    protected void initViewsAndEvents() {
        mAdapter = new FeedBackAdapter(mContext, mType);

        mPLHelper = new PullRefreshAndLoadMoreHelper<>(mContext, mRecyclerView, mAdapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            // Page requests from the helper do nothing here; the only data this fragment loads
            // comes from the single request below.
            @Override
            public void loadListData(int currentPage) {
            }

            @Override
            public boolean checkCanDoRefresh() {
                // Returning false reports that a refresh cannot start, so the list is loaded only
                // once per view setup.
                return false;
            }
        });
        mPLHelper.addLoadMoreView();
        mPLHelper.loadingStart();
        String tag = "";
        // A type other than 0, 1 or 2 leaves tag as "" and that value is still sent.
        switch (mType) {
            case 0:
                tag = "vip";
                break;
            case 1:
                tag = "feature";
                break;
            case 2:
                tag = "account";
                break;
        }

        // Offset 0 and size 9999 are passed as given, with this fragment as the request owner.
        ApiUser.getUserFaqs(this, tag, 0, 9999, new ResponseCallback<FeedBackModel>() {
            @Override
            public void onSuccess(FeedBackModel model) {
                // The helper works out from the total count and the request size 9999 whether more
                // can be loaded.
                mPLHelper.loadingSuccessByTotalCount(model.getResults(), model.getCount(), 9999);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // The helper receives only the message; the numeric code is not used.
                mPLHelper.loadingFail(errorMessage);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.message_detail_layout;
    }
}
