/*
 * Shows a paged, searchable list of brand items. `PullRefreshAndLoadMoreHelper` drives paging by
 * calling `loadData(pageIndex)`, which asks `ApiIdolBrand` for a page of ten items matching the
 * current search text and hands the result back to the helper. Editing the search box only updates
 * `queryField`; the search key or the clear button resets the helper and loads again from the
 * start. After the first layout, the distance down to the search bar is measured, and scrolling
 * `NestedParent` fades two header views out over that distance.
 */
package com.sollevo.inshow.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.KeyboardUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiIdolBrand;
import com.sollevo.inshow.model.IdolBrandModel;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.adapter.IdolBrandAdapter;
import com.sollevo.inshow.ui.widget.NestedParent;

import java.util.List;

public class MainIdolBrandFragment extends BaseFragment {


    @BindView(R.id.nested_parent)
    NestedParent mScrollView;
    @BindView(R.id.ll_nested_height)
    LinearLayout ll_nested_height;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @BindView(R.id.rl_search_container)
    RelativeLayout rl_search_container;
    @BindView(R.id.et_search_txt)
    EditText et_search_txt;
    @BindView(R.id.rl_txt_1)
    RelativeLayout rl_txt_1;
    @BindView(R.id.tv_txt_2)
    TextView tv_txt_2;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    /**
     * Updated on every edit, but only sent with the next load, so typing alone does not reload the
     * list.
     */
    private String queryField; // 搜索关键词
    private PullRefreshAndLoadMoreHelper mPLHelper;
    /**
     * Screen distance from below the status bar to the search container, measured once on first
     * layout; until then it stays 0.
     */
    private int thresholdHeight;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_tab_recommend;
    }

    /**
     * Items requested per page; a page with fewer items than this ends paging.
     */
    final int PAGE_SIZE = 10;

    @Override
    protected void initViewsAndEvents() {
        IdolBrandAdapter adapter = new IdolBrandAdapter(this);
        mPLHelper = new PullRefreshAndLoadMoreHelper<IdolBrandModel>(mContext, mRecyclerView, adapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(int pageIndex) {
                loadData(pageIndex);
            }

            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }
        });

        mPLHelper.setFirstLoadingAndFailViewDefault(mMultiStateView);
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        // Starts the first load; the helper calls back into `loadListData` with the page to fetch.
        mPLHelper.loadingStart();

        initEvent();
    }

    private void initEvent() {
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the measurement runs once, on the first layout
                // pass.
                mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
                int[] location = new int[2];
                rl_search_container.getLocationOnScreen(location);
                // For example, with the search container at y=300 on screen and a 60px status bar,
                // the threshold is 240.
                thresholdHeight = location[1] - statusBarHeight;
                mScrollView.setThresholdHeight(thresholdHeight);
                int containerHeight = mScrollView.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = mMultiStateView.getLayoutParams();
                // Sizes the list area to the container minus the search bar and the status bar;
                // for example, 1800 - 120 - 60 gives 1620.
                layoutParams.height = containerHeight - rl_search_container.getHeight() - statusBarHeight;
                mMultiStateView.setLayoutParams(layoutParams);
                LogUtil.i(TAG, "statusBarHeight : " + statusBarHeight);
                LogUtil.i(TAG, "containerHeight : " + containerHeight);
                LogUtil.i(TAG, "location : " + location[0] + " : " + location[1]);
                LogUtil.i(TAG, "rl_search_container.getHeight() : " + rl_search_container.getHeight());
            }
        });

        mScrollView.setOnScrollListener(new NestedParent.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                float alpha;
                // Opacity falls linearly with scroll: 1 at scrollY 0, 0.5 at 120 for a threshold
                // of 240, and 0 from the threshold on.
                if (scrollY >= thresholdHeight) {
                    alpha = 0;
                } else if (scrollY < thresholdHeight) {//滑动距离小于阈值高度时，标题文字透明度渐变
                    alpha = (float) (thresholdHeight - scrollY) / thresholdHeight;
                } else {
                    alpha = 1;
                }
                rl_txt_1.setAlpha(alpha);
                tv_txt_2.setAlpha(alpha);
            }
        });

        et_search_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false so that default
                // handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Resetting before `loadingStart` makes the helper fetch from the first page
                    // with the current `queryField`.
                    mPLHelper.resetView();
                    mPLHelper.loadingStart();
                    KeyboardUtil.hideSoftKeyboard(mContext, et_search_txt);
                    return true;
                }
                return false;
            }
        });
        et_search_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                queryField = s.toString();
                LogUtil.i(TAG, "afterTextChanged -- queryField:" + queryField);
                // The clear icon is shown only while the box holds text.
                if(TextUtils.isEmpty(queryField)) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `setText("")` triggers `afterTextChanged`, which clears `queryField` and hides
                // the icon before the reload starts.
                et_search_txt.setText("");
                mPLHelper.resetView();
                mPLHelper.loadingStart();
                KeyboardUtil.hideSoftKeyboard(mContext, et_search_txt);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not just once.
        StatusBarUtil.setLightMode(getActivity());
    }

    private void loadData(final int pageIndex) {
        ApiIdolBrand.getList(this, queryField, pageIndex, PAGE_SIZE, new ResponseCallback<List<IdolBrandModel>>() {
            @Override
            public void onFailure(int code, String msg) {
                // The server's message is passed to the helper for its failure state.
                mPLHelper.loadingFail(msg);
            }

            @Override
            public void onSuccess(List<IdolBrandModel> list) {
                // Only a full page means more may follow: 10 items gives true, 7 gives false, and
                // a null list gives false.
                boolean hasMore = list != null && list.size() >= PAGE_SIZE;
                mPLHelper.loadingSuccess(list, hasMore);
            }
        });
    }
}
