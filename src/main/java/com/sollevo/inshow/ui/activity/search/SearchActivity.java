/*
 * Drives a search screen where each edit of et_search_txt cancels the request tagged TAG_SEARCH
 * and restarts paged loading through mPLHelper, whose loadListData callback calls loadData with
 * the current keyword. While the box is empty the results are hidden and the keyword history chips
 * and hot list show instead. The history lives in listKeyword: it is read from the search_history
 * preference at start, updated by taps on results, chips and popular items, and joined with
 * SPLIT_STR and written back in onDestroy. Unless the noSearch extra is true, a carousel of top
 * groups is also loaded, and its follow buttons redraw the cards from mHotData. The empty-result
 * view opens a dialog that posts a page request with a name, an optional second field and a group
 * picked from a single-choice grid.
 */
package com.sollevo.inshow.ui.activity.search;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.KeyboardUtil;
import com.zendador.android.base_lib.utils.ListUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.widget.IncludeDialog;
import com.zendador.android.base_lib.widget.roundimage.RoundedImageView;
import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.api.ApiSearch;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.HotTopGroupModel;
import com.sollevo.inshow.model.HotTopItemModel;
import com.sollevo.inshow.model.IdoGroupParentModel;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.IdolGroupModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.hot.HotTopDetailActivity;
import com.sollevo.inshow.ui.adapter.InterestTagsAdapter;
import com.sollevo.inshow.ui.adapter.OnItemClickListener;
import com.sollevo.inshow.ui.adapter.SearchAdapter;
import com.sollevo.inshow.ui.adapter.SearchPopularsAdapter;
import com.sollevo.inshow.ui.widget.MyFlowLayout;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;
import com.sollevo.inshow.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    /**
     * Page size sent to getListByKeyword and passed to loadingSuccessByTotalCount together with
     * the server's total count.
     */
    private final int PAGE_SIZE = 30;
    /**
     * Separator that onDestroy puts between saved keywords and initListKeyword splits on; split
     * reads it as a regular expression, but none of its characters are special there, so it
     * matches the literal text.
     */
    private final String SPLIT_STR = "#_&";
    private PullRefreshAndLoadMoreHelper mPLHelper;
    /**
     * Current search text, or null while the box is empty; loadData reads it when each page is
     * requested, and the layout callback in bindHistoryViews checks it to hide the history again
     * during a search.
     */
    private String keyword;
    @BindView(R.id.btn_page_apply)
    Button btn_page_apply;
    @BindView(R.id.et_search_txt)
    EditText et_search_txt;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerViewIdols;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView mMultiStateView;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.flow_layout)
    MyFlowLayout flow_layout;
    @BindView(R.id.show_all_tv)
    TextView show_all_tv;
    @BindView(R.id.ll_page_apply)
    LinearLayout ll_page_apply;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.recyclerview_hot)
    RecyclerView mRecyclerViewHot;
    /**
     * Once the show-all link sets this to 2 it stays 2 until clearHistory resets it to 0.
     */
    private int showAllType = 0; //隐藏展开按钮 0 显示展开按钮1 全部显示2
    /**
     * Most recent keyword first, at most MAX_NUM_KEYWORD entries; chip i in flow_layout always
     * shows entry i, which the trimming in bindHistoryViews relies on when it removes both at the
     * same index.
     */
    private List<String> listKeyword = new ArrayList<>();
    private final int MAX_NUM_KEYWORD = 20;
    /**
     * Tag attached to every keyword search so HttpHelper.cancel can drop the pending one when the
     * text changes or the screen is destroyed.
     */
    private final Object TAG_SEARCH = new Object();
    private RecyclerView mRecyclerViewList;
    private InterestTagsAdapter mAdapter;
    /**
     * Group id sent with a page request; the dialog resets it to empty on each opening, and the
     * grid in getGroups sets or clears it.
     */
    private String mGroupId = "";
    /**
     * Dialog views kept in fields because the grid click handler created in getGroups switches
     * between them after showPageApplyDialog has returned.
     */
    private TextView et_group_name;
    private LinearLayout mRecylerGroup;
    private LinearLayout mEtGroupView;
    private View mCancelTv;

    @BindView(R.id.search_hot_group1)
    LinearLayout search_hot_group;
    @BindView(R.id.search_hot_listview)
    LinearLayout mHotListview;
    @BindView(R.id.search_hot_layout)
    LinearLayout mHotLayout;
    /**
     * Card backgrounds chosen by group index modulo 4, so the fifth group reuses the first
     * background.
     */
    private int[] colorList = {R.drawable.search_hot_0, R.drawable.search_hot_1, R.drawable.search_hot_2, R.drawable.search_hot_3};
    /**
     * Last list from getGroupsTop5, kept so changeFollowStatus can redraw every card after a
     * follow succeeds.
     */
    private List<HotTopGroupModel> mHotData;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        // Limits the history chips to five lines; bindHistoryViews later trims chips beyond the
        // count flow_layout reports as displayed.
        flow_layout.setMaxLines(5);
        et_search_txt.requestFocus();
        // The boolean extra noSearch hides the hot-group carousel and skips its request entirely.
        if(getIntent().getBooleanExtra("noSearch",false)){
            search_hot_group.setVisibility(View.GONE);
        }else{
            search_hot_group.setVisibility(View.VISIBLE);
            initHotView();
        }
        // listKeyword must be filled here before bindHistoryViews renders it.
        initListKeyword();
        initPLHelper();
        bindHistoryViews();
        initEvent();

        // Registers the search empty layout for state 2 of the multi-state view; its button opens
        // the page-request dialog.
        mMultiStateView.setViewForState(R.layout.search_empty_view, 2);
        TextView tverror = (TextView) mMultiStateView.findViewById(R.id.search_empty_btn);
        tverror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageApplyDialog();
            }
        });
        final TextView searchEmptyDes1 = (TextView) mMultiStateView.findViewById(R.id.search_empty_des1);
        final View divider = (View) mMultiStateView.findViewById(R.id.search_empty_divider);
        // Posted so it runs after layout, when the description's measured width is known; the
        // divider is then stretched to that width and made 1 dp high.
        searchEmptyDes1.post(new Runnable() {
            @Override
            public void run() {
                int width = searchEmptyDes1.getMeasuredWidth();

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) divider.getLayoutParams();
                lp.width = width;
                lp.height = DensityUtil.dip2px(mContext, 1);
                divider.setLayoutParams(lp);
            }
        });
    }

    @OnClick(R.id.tv_clear_history)
    void clearHistory() {
        ll_history.setVisibility(View.GONE);
        flow_layout.removeAllViews();
        flow_layout.setVisibility(View.GONE);
        listKeyword.clear();
        showAllType = 0;
        show_all_tv.setVisibility(View.GONE);
    }

    /**
     * The helper calls loadListData with a page index, which goes straight to loadData; tapping a
     * result moves its display name to the front of the history and redraws the chips.
     */
    private void initPLHelper() {
        SearchAdapter searchAdapter = new SearchAdapter(mContext);
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                IdolDetailModel itemModel = (IdolDetailModel) searchAdapter.getItemModel(position);
                String keyword = itemModel.getDisplay_name();
                addKeywordToList(keyword);
                bindHistoryViews();
            }
        });
        mPLHelper = new PullRefreshAndLoadMoreHelper(mContext, mRecyclerViewIdols, searchAdapter,
                new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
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
        mMultiStateView.setViewState(0);
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
    }

    /**
     * Rebuilds the chips from listKeyword and returns at once on an empty list, leaving the views
     * as they were. Above 10 keywords the list starts collapsed: only the first 10 chips are drawn
     * and show_all_tv appears, and tapping it sets showAllType to 2 and redraws all of them.
     * Example: 14 keywords collapsed draws chips 0 to 9; after show-all it draws 14.
     */
    private void bindHistoryViews() {
        if (listKeyword.size() == 0)
            return;
        int count;
        if (listKeyword.size() > 10) {
            if (showAllType != 2) {
                showAllType = 1;
            }
        }
        ll_history.setVisibility(View.VISIBLE);
        flow_layout.setVisibility(View.VISIBLE);
        // Added before the chips are rebuilt so it fires on the next layout pass with the new
        // chips in place; it removes itself first, so it runs once per call.
        flow_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flow_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int displayChildCount = flow_layout.getDisplayChildCount();
                LogUtil.i(TAG, "displayChildCount: " + displayChildCount);
                //循环控制，不显示的话要全部为这个数量
                while (flow_layout.getChildCount() > displayChildCount) {
                    int lastIndex = flow_layout.getChildCount() - 1;
                    flow_layout.removeViewAt(lastIndex);
                    listKeyword.remove(lastIndex);
                    LogUtil.i(TAG, "listKeyword: " + listKeyword.size());
                }
                // During a search the history is hidden again behind the results, once trimmed.
                if (!TextUtils.isEmpty(keyword)) {
                    setFirstPageVisible(View.GONE);
                }
            }
        });
        // Every call reinflates all chips from scratch, so the list and the views cannot drift
        // apart.
        flow_layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LogUtil.i(TAG, "listKeyword : " + listKeyword.size());
        show_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_all_tv.setVisibility(View.GONE);
                showAllType = 2;
                bindHistoryViews();
            }
        });
        show_all_tv.setVisibility(View.GONE);
        if (listKeyword.size() < 10) {
            count = listKeyword.size();
            show_all_tv.setVisibility(View.GONE);
        } else if (showAllType == 1) {
            count = 10;
            show_all_tv.setVisibility(View.VISIBLE);
        } else {
            count = listKeyword.size();
        }
        for (int i = 0; i < count; i++) {
            final String keyword = listKeyword.get(i);
            View itemView = inflater.inflate(R.layout.item_search_history, null);
            final ImageView iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_delete.setVisibility(View.GONE);
            final TextView tv_keyword = (TextView) itemView.findViewById(R.id.tv_keyword);
            tv_keyword.setText(keyword);
            // Setting the box text fires afterTextChanged, which starts the search; the keyword
            // then moves to the front of the history and the chips are redrawn in the new order.
            tv_keyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = tv_keyword.getText().toString();
                    SearchActivity.this.keyword = text;
                    et_search_txt.setText(SearchActivity.this.keyword);
                    et_search_txt.setSelection(SearchActivity.this.keyword.length());
                    KeyboardUtil.hideSoftKeyboard(SearchActivity.this);
                    addKeywordToList(SearchActivity.this.keyword);
                    bindHistoryViews();
                }
            });
            // Removes the first keyword equal to the chip text and the chip itself, and hides the
            // section once no chips remain.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchActivity.this.keyword = tv_keyword.getText().toString();
                    listKeyword.remove(SearchActivity.this.keyword);
                    flow_layout.removeView(itemView);
                    if (flow_layout.getChildCount() == 0) {
                        ll_history.setVisibility(View.GONE);
                        flow_layout.setVisibility(View.GONE);
                    }
                }
            });
            flow_layout.addView(itemView);
            LogUtil.i(TAG, "flow_layout.addView(itemView)");
        }
    }

    /**
     * Restores the history in saved order, most recent first. Text without SPLIT_STR is one
     * keyword; with it, "a#_&b" yields [a, b]. Returns true when nothing was stored and false
     * otherwise; the caller ignores the result.
     */
    private boolean initListKeyword() {
        String searchHistoryStr = SpHelper.getDefaultPreferences(mContext).getString("search_history", null);
        Log.i(TAG, "initHistory -- searchHistoryStr: " + searchHistoryStr);

        if (TextUtils.isEmpty(searchHistoryStr))
            return true;
        if (searchHistoryStr.contains(SPLIT_STR)) {
            String[] strArr = searchHistoryStr.split(SPLIT_STR);
            if (strArr.length > 0) {
                for (String str : strArr) {
                    listKeyword.add(str);
                }
            }
        } else {
            listKeyword.add(searchHistoryStr);
        }
        return false;
    }

    /**
     * Loads popular pages into a 3-column grid with a loading dialog that is dismissed on either
     * outcome; tapping an item waits 500 ms on the UI handler, then records its display name in
     * the history and redraws the chips.
     */
    private void getListPopulars() {
        showLoadingDialog();
        ApiSearch.getListPopulars(mContext, new ResponseCallback<List<IdolDetailModel>>() {
            @Override
            public void onFailure(int code, String msg) {
                cancelLoadingDialog();
                tv_hot.setVisibility(View.GONE);
                mRecyclerViewHot.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(final List<IdolDetailModel> data) {
                cancelLoadingDialog();
                if (ListUtil.isEmpty(data)) {
                    tv_hot.setVisibility(View.GONE);
                    mRecyclerViewHot.setVisibility(View.GONE);
                } else {
                    tv_hot.setVisibility(View.GONE);
                    mRecyclerViewHot.setVisibility(View.GONE);
                    mRecyclerViewHot.setNestedScrollingEnabled(false);
                    mRecyclerViewHot.setLayoutManager(new GridLayoutManager(mContext, 3));
                    SearchPopularsAdapter pAdapter = new SearchPopularsAdapter(mContext, data);
                    pAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(final int position) {
                            BaseConstants.uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String keyword = ((IdolDetailModel) data.get(position)).getDisplay_name();
                                    addKeywordToList(keyword);
                                    bindHistoryViews();
                                }
                            },500);
                        }
                    });
                    mRecyclerViewHot.setAdapter(pAdapter);
                }
            }
        });
    }

    private void initEvent() {
        iv_delete.setOnClickListener(v -> {
            et_search_txt.setText("");
        });
        et_search_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtil.i(SearchActivity.this.TAG, "afterTextChanged : s : " + editable.toString());
                String text = editable.toString();
                if (TextUtils.isEmpty(text)) {
                    iv_delete.setVisibility(View.GONE);
                    ll_page_apply.setVisibility(View.GONE);
                    mSwipeLayout.setVisibility(View.GONE);
                    SearchActivity.this.keyword = null;
                    HttpHelper.cancel(TAG_SEARCH);
                    setFirstPageVisible(View.VISIBLE);
                } else {
                    setFirstPageVisible(View.GONE);
                    iv_delete.setVisibility(View.VISIBLE);
                    mSwipeLayout.setVisibility(View.VISIBLE);
                    HttpHelper.cancel(TAG_SEARCH);
                    SearchActivity.this.keyword = text;
                    //进行搜索

                    mPLHelper.resetView();
                    mPLHelper.loadingStart();
                }
            }
        });
        btn_page_apply.setOnClickListener(v -> {
            showPageApplyDialog();
        });
    }

    /**
     * The history section is touched only when listKeyword has entries, so with no history it
     * stays hidden even when the rest is shown.
     */
    private void setFirstPageVisible(int visible) {
        tv_hot.setVisibility(visible);
        mRecyclerViewHot.setVisibility(visible);
        if (listKeyword.size() > 0) {
            ll_history.setVisibility(visible);
            flow_layout.setVisibility(visible);
        }
    }

    /**
     * A repeated keyword moves to the front and the size stays the same; a new one is inserted at
     * the front, and if that makes 21 entries the one at index 20, the oldest, is dropped. Callers
     * must run bindHistoryViews afterwards to redraw.
     */
    private void addKeywordToList(String keyword) {
        if (listKeyword.contains(keyword)) {
            listKeyword.remove(keyword);
            listKeyword.add(0, keyword);
        } else {
            listKeyword.add(0, keyword);
            if (listKeyword.size() > MAX_NUM_KEYWORD) {
                listKeyword.remove(MAX_NUM_KEYWORD);
            }
        }
    }

    /**
     * Requests one page for the current keyword under TAG_SEARCH. Success hands the results and
     * server count to the helper; failures with code -2 come from the cancellations in
     * afterTextChanged and onDestroy and are skipped, so only other errors reach loadingFail.
     */
    private void loadData(int pageIndex) {
        //读取网络
        ApiSearch.getListByKeyword(TAG_SEARCH, keyword, pageIndex, PAGE_SIZE, new ResponseCallback<ListResultModel<IdolDetailModel>>() {
            @Override
            public void onFailure(int code, String msg) {
                // -2: 请求已取消
                if (code != -2)
                    mPLHelper.loadingFail(msg);
            }

            @Override
            public void onSuccess(ListResultModel<IdolDetailModel> model) {
                mPLHelper.loadingSuccessByTotalCount(model.getResults(), model.getCount(), PAGE_SIZE);
                if (pageIndex == 1) {
                    if (ListUtil.isEmpty(model.getResults())) {
                        ll_page_apply.setVisibility(View.GONE);
                    } else {
                        ll_page_apply.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sends the page request with a loading dialog; success opens an IncludeDialog and failure
     * shows a toast.
     */
    private void pageApplys(String name, String wechat, String tags) {
        showLoadingDialog();
        ApiUser.pageApplys(mContext, name, wechat, tags
                , new ResponseCallback<Object>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        cancelLoadingDialog();
                        showToast(R.string.page_apply_failure);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        cancelLoadingDialog();
                        IncludeDialog dialog = new IncludeDialog(mContext);
                        dialog.show();
                    }
                });
    }


    /**
     * 填写 页面申请 信息弹框
     */
    private void showPageApplyDialog() {
        // Each opening rebinds the shared view fields to this dialog and clears mGroupId, so a
        // group picked in an earlier dialog is not sent again; getGroups at the end fills the
        // group grid once its request succeeds.
        final Dialog mDialog = new Dialog(mContext);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_page_apply);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(BaseConstants.getCommonDialogWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText et_nikename = (EditText) window.findViewById(R.id.et_nikename);
        final EditText et_username = (EditText) window.findViewById(R.id.et_username);
        et_group_name = (TextView) window.findViewById(R.id.et_group_name);
        mGroupId = "";
        mEtGroupView = ((LinearLayout) window.findViewById(R.id.et_group));
        mRecylerGroup = ((LinearLayout) window.findViewById(R.id.et_recyclerview_group));
        mRecyclerViewList = (RecyclerView) window.findViewById(R.id.et_recyclerview);
        mCancelTv = window.findViewById(R.id.apply_cancle_tv);
        mRecyclerViewList.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerViewList.setNestedScrollingEnabled(false);
        LinearLayout ll_cancel = (LinearLayout) window.findViewById(R.id.ll_cancel);
        LinearLayout ll_confirm = (LinearLayout) window.findViewById(R.id.ll_confirm);
        // Tapping the group field swaps the form row for the group grid; the cancel text swaps
        // back without changing the selection.
        et_group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecylerGroup.setVisibility(View.VISIBLE);
                mEtGroupView.setVisibility(View.GONE);
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecylerGroup.setVisibility(View.GONE);
                mEtGroupView.setVisibility(View.VISIBLE);
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name is required, the second field may be empty, and mGroupId is "" when no
                // group is selected. mGroupId is reset each time the dialog opens.
                String nikename = et_nikename.getText().toString().trim();
                if (TextUtils.isEmpty(nikename)) {
                    showToast("请输入想收录的博主的姓名");
                    return;
                }
                // The dialog is dismissed before the request is sent; pageApplys reports the
                // outcome with its own dialog or toast.
                mDialog.cancel();
                String username = et_username.getText().toString().trim();

                pageApplys(nikename, username, mGroupId);
            }
        });

        getGroups();
    }

    @OnClick(R.id.iv_back)
    public void finish_() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending search, then saves the history: an empty list removes the key,
        // otherwise the entries are joined in list order. Example: [a, b, c] is saved as
        // a#_&b#_&c, which initListKeyword splits back into the same order.
        super.onDestroy();
        HttpHelper.cancel(TAG_SEARCH);
        SharedPreferences preferences = SpHelper.getDefaultPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        if (listKeyword.size() == 0) {
            editor.remove("search_history").apply();
        } else {
            StringBuffer strBuffer = new StringBuffer();
            // The separator goes between entries only, never after the last one.
            for (int i = 0; i < listKeyword.size(); i++) {
                if (i == listKeyword.size() - 1) {
                    strBuffer.append(listKeyword.get(i));
                } else {
                    strBuffer.append(listKeyword.get(i));
                    strBuffer.append(SPLIT_STR);
                }
            }
            preferences.edit().putString("search_history", strBuffer.toString()).apply();
            LogUtil.i(TAG, "onDestroy() -- " + strBuffer.toString());
        }
    }


    /**
     * Flattens every parent's groups into one list for the 4-column grid; only success is handled,
     * so on failure no adapter is set.
     */
    private void getGroups() {
        ApiSearch.getGroups(mContext, new ResponseCallback<List<IdoGroupParentModel>>() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(List<IdoGroupParentModel> data) {
                List<IdolGroupModel> idolGroupModels = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    idolGroupModels.addAll(data.get(i).getGroups());
                }
                mAdapter = new InterestTagsAdapter(mContext, idolGroupModels);
                mAdapter.ignoreCheck(true);
                mRecyclerViewList.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // 参数重新赋值,只能单选
                        for (int i = 0; i < idolGroupModels.size(); i++) {
                            if (i != position) {
                                idolGroupModels.get(i).setChecked(false);
                            }
                        }

                        // Clearing the others and then toggling gives single choice: tapping the
                        // chosen group again unchecks it and empties mGroupId, while tapping
                        // another selects only that one. Either way the grid closes and the form
                        // row returns.
                        IdolGroupModel itemModel = idolGroupModels.get(position);
                        itemModel.setChecked(!itemModel.isChecked());
                        mAdapter.notifyDataSetChanged();
                        mRecylerGroup.setVisibility(View.GONE);
                        mEtGroupView.setVisibility(View.VISIBLE);
                        if (itemModel.isChecked()) {//单选
                            et_group_name.setText(itemModel.getName());
                            mGroupId = itemModel.getId();
                        } else {
                            et_group_name.setText("");
                            mGroupId = "";
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化热点数据
     */
    private void initHotView() {
        // Sizes the carousel to 5/9 of the screen height, so 1920 px gives 1066 px after integer
        // division, then loads the top groups.
        int height = JZUtils.getScreenHeight(mContext);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHotLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height * 5 / 9;
        mHotLayout.setLayoutParams(layoutParams);
        ApiSearch.getGroupsTop5(SearchActivity.this, new ResponseCallback<List<HotTopGroupModel>>() {
            @Override
            public void onFailure(int code, String msg) {
                // Failures with an empty message are not shown; any other failure is reported
                // through the results helper.
                if (!TextUtils.isEmpty(msg))
                    mPLHelper.loadingFail(msg);
            }

            @Override
            public void onSuccess(final List<HotTopGroupModel> data) {
                mHotData = data;
                mHotListview.removeAllViews();
                // One card per group, each three quarters of the screen wide (1080 px gives 810),
                // whose arrow opens HotTopDetailActivity with that group's id; refreshHotUI fills
                // the rows afterwards.
                for (int i = 0; i < data.size(); i++) {
                    View hotTopItem = View.inflate(mContext, R.layout.hot_top_item_layout, null);
                    LinearLayout linearLayout = hotTopItem.findViewById(R.id.search_hot_card_layout);
                    linearLayout.setBackgroundResource(colorList[i % 4]);
                    hotTopItem.setLayoutParams(new ViewGroup.LayoutParams(JZUtils.getScreenWidth(mContext) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mHotListview.addView(hotTopItem);
                    TextView name = hotTopItem.findViewById(R.id.hot_name);
                    name.setText(data.get(i).getName());
                    final int groupIndex = i;
                    hotTopItem.findViewById(R.id.hot_goto).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, HotTopDetailActivity.class);
                            intent.putExtra("id", data.get(groupIndex).getId());
                            startActivity(intent);
                        }
                    });
                }
                refreshHotUI(data);
            }
        });
    }

    /**
     * Needs card i to be child i of mHotListview and its item_nick_layout to hold at least as many
     * rows as are filled. Calling it again after a follow rewrites text, colors, images and click
     * handlers on the existing rows rather than inflating new ones.
     */
    private void refreshHotUI(List<HotTopGroupModel> list) {
        for (int i = 0; i < list.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) mHotListview.getChildAt(i).findViewById(R.id.item_nick_layout);
            // 每组最多显示 5 条
            int index = 5 < list.get(i).getPages().size() ? 5 : list.get(i).getPages().size();
            // Example: a group with 7 pages fills 5 rows and one with 3 fills 3, leaving the
            // remaining rows untouched.
            for (int j = 0; j < index; j++) {
                View childAt = linearLayout.getChildAt(j);
                final HotTopItemModel model = list.get(i).getPages().get(j);
                TextView nickNameTv = (TextView) childAt.findViewById(R.id.tv_nike_name);
                TextView userNameTv = (TextView) childAt.findViewById(R.id.tv_user_name);
                TextView followTv = (TextView) childAt.findViewById(R.id.btn_follow);
                RoundedImageView headImgRiv = (RoundedImageView) childAt.findViewById(R.id.iv_head);
                TextView topNumTv = childAt.findViewById(R.id.top_num_tv);
                topNumTv.setText((j + 1) + "");
                // Ranks 1 to 3 each get their own badge; ranks 4 and 5 share the top4 badge.
                switch (j) {
                    case 0:
                        topNumTv.setBackgroundResource(R.drawable.top1);
                        break;
                    case 1:
                        topNumTv.setBackgroundResource(R.drawable.top2);
                        break;
                    case 2:
                        topNumTv.setBackgroundResource(R.drawable.top3);
                        break;
                    default:
                        topNumTv.setBackgroundResource(R.drawable.top4);
                        break;
                }
                nickNameTv.setText(NickNameUtils.getNickName(mContext, model.getDisplay_name(), model.getMetadata().getRemark(), true));
                userNameTv.setText(model.getUsername());
                // Followed rows get a gray label and border, and their click handler below returns
                // early, so a follow is only sent for pages not yet followed.
                if (model.getMetadata().getFollowed()) {
                    followTv.setText("已关注");
                    followTv.setTextColor(mContext.getResources().getColor(R.color.common_border_gray));
                    followTv.setBackgroundResource(R.drawable.border_btn_gray);
                } else {
                    followTv.setText("关注");
                    followTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                    followTv.setBackgroundResource(R.drawable.theme_btn_gray);
                }
                Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(model.getAvatar_s3()))
                        .placeholder(R.color.default_image_bg).into(headImgRiv);

                followTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(model.getMetadata().getFollowed())
                            return;
                        changeFollowStatus(model);
                    }
                });
                childAt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IdolDetailActivity.actionStart(mContext, model.getPage_id());
                    }
                });
            }
        }
    }

    /**
     * On success marks the model followed and redraws every card from mHotData, which turns this
     * button gray; failure leaves everything as it was.
     */
    private void changeFollowStatus(HotTopItemModel model) {
        ApiHome.followAdol(mContext, model.getPage_id(), true, false, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object dummy) {
                model.getMetadata().setFollowed(true);
                refreshHotUI(mHotData);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


}
