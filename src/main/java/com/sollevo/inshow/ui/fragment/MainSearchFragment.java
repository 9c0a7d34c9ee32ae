/*
 * Runs the search tab: a search entry, a row of hot-group cards listing each group's top pages
 * with follow buttons, a header with a horizontal recommendation strip, and a paged list run by
 * PullRefreshAndLoadMoreHelper. While no hot data is held, onResume builds the header first, then
 * the helper that needs it, then requests hot groups. Every helper load asks again for hot groups
 * and recommendations, and asks for a page of recommended pages only while listGroup is empty. Hot
 * cards are filled in two passes: initHotView inflates one card per group and refreshHotUI writes
 * each group's pages into it. A follow tap changes the shared model and reruns refreshHotUI.
 */
package com.sollevo.inshow.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.google.android.material.internal.FlowLayout;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.ListUtil;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.zendador.android.base_lib.widget.roundimage.RoundedImageView;
import com.zendador.android.lib_refresh_and_loadmore.LoadMoreView;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.api.ApiSearch;
import com.sollevo.inshow.model.GroupsSpecialModel;
import com.sollevo.inshow.model.HotTopGroupModel;
import com.sollevo.inshow.model.HotTopItemModel;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.IdolGroupModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.hot.HotTopDetailActivity;
import com.sollevo.inshow.ui.activity.search.SearchActivity;
import com.sollevo.inshow.ui.adapter.PostAdapter;
import com.sollevo.inshow.ui.adapter.RecommendAdapterInSearch;
import com.sollevo.inshow.ui.adapter.SearchAdapter;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;

import java.util.ArrayList;
import java.util.List;

public class MainSearchFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.search_hot_layout)
    LinearLayout mHotLayout;
    @BindView(R.id.search_hot_listview)
    LinearLayout mHotListview;
    /**
     * Last list returned by getGroupsTop5. Child j of mHotListview shows element j, and onResume
     * treats a non-empty list as a sign that the screen is already built.
     */
    private List<HotTopGroupModel> mHotData;

    @BindView(R.id.scroll_layout)
    NestedScrollView mScrollView;


    View headerView;

    RecyclerView recommendRecyclerView;
    private RecommendAdapterInSearch recommendAdapter;

    List<IdolDetailModel> recommendList;

    LinearLayout ll_line_1;
    LinearLayout ll_line_2;

    HorizontalScrollView hsv_line_1;
    HorizontalScrollView hsv_line_2;
    ImageView iv_expand;
    FlowLayout mFlowLayout;
    private PullRefreshAndLoadMoreHelper mPLHelper;

    List<IdolGroupModel> listGroup;

    /**
     * Page size sent to getGroupsRecommendPages and also handed to the helper with each page's
     * results.
     */
    private final int PAGE_SIZE = 30;

    /**
     * Pixel sizes converted from dp in initViewsAndEvents. They set the padding, end margin and
     * minimum width of group labels.
     */
    int dp_6;
    int dp_15;
    int dp_18;
    int dp_60;

    List<TextView> listTextView = new ArrayList<>();
    /**
     * Id of the group label tapped last, set in its click handler before a new load starts.
     */
    private String currentGroupId = "";

    int colorGray;
    int colorWhite;

    /**
     * The selected group label and the one selected before it. The click handler uses both to swap
     * selected and unselected styles.
     */
    private TextView lastTextView = null;
    private TextView currentTextView = null;

    boolean isFlowStyle = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_tab_search;
    }

    /**
     * Only converts sizes and reads colors here; views and network loads are set up in onResume.
     */
    @Override
    protected void initViewsAndEvents() {
        setHeightToViewStatusBar();
        dp_6 = DensityUtil.dip2px(mContext, 6);
        dp_15 = DensityUtil.dip2px(mContext, 15);
        dp_18 = DensityUtil.dip2px(mContext, 18);

        dp_60 = DensityUtil.dip2px(mContext, 60);

        colorGray = mContext.getResources().getColor(R.color.text_color_gray_light);
        colorWhite = mContext.getResources().getColor(R.color.white);

    }

    /**
     * Card backgrounds are picked by card index modulo 4, so the fifth card (index 4) reuses the
     * first background.
     */
    private int[] colorList = {
            R.drawable.search_hot_0,
            R.drawable.search_hot_1,
            R.drawable.search_hot_2,
            R.drawable.search_hot_3

    };

    /**
     * Fetches hot groups and rebuilds the card row: one inflated card per group, then refreshHotUI
     * fills each card's page rows. It runs on the first resume and again on every helper load.
     */
    private void initHotView() {
        JZUtils.getScreenHeight(mContext);
        ApiSearch.getGroupsTop5(this, new ResponseCallback<List<HotTopGroupModel>>() {
            @Override
            public void onSuccess(final List<HotTopGroupModel> data) {
                mHotData = data;
                // Old cards are removed first. Otherwise each reload would append a second set,
                // and child j would stop matching data element j, which refreshHotUI relies on.
                mHotListview.removeAllViews();

                // 循环构建listview
                for (int i = 0; i < data.size(); i++ ) {
                    View view = View.inflate(mContext, R.layout.hot_top_item_layout, null);
                    LinearLayout cardView = view.findViewById(R.id.search_hot_card_layout);
                    // 按下标轮流分配背景图
                    cardView.setBackgroundResource(colorList[i%4]);
                    // Each card is three quarters of the screen wide, for example 810 px on a 1080
                    // px screen, and its height wraps its content.
                    view.setLayoutParams(new ViewGroup.LayoutParams(JZUtils.getScreenWidth(mContext)*3/4, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mHotListview.addView(view);
                    TextView name = view.findViewById(R.id.hot_name);
                    name.setText(data.get(i).getName());
                    // Copy of the loop index, because the anonymous listener can only capture an
                    // effectively final variable. The tap opens HotTopDetailActivity with this
                    // group's id as the extra id.
                    final int finalI = i;
                    view.findViewById(R.id.hot_goto).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, HotTopDetailActivity.class);
                            intent.putExtra("id", data.get(finalI).getId());
                            startActivity(intent);
                        }
                    });
                }
                // Runs only after every card has been added, since refreshHotUI looks cards up by
                // child index.
                refreshHotUI(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // An empty message is not passed on, so the helper is not told of that failure.
                if (!TextUtils.isEmpty(msg)) {
                    mPLHelper.loadingFail(msg);
                }
            }
        });
    }

    /**
     * 改变关注情况
     */
    private void changeFollowStatus(final HotTopItemModel model) {
        // The inverted followed flag is sent. Local state takes the sent value only after the server
        // succeeds. On failure the button keeps its old look.
        final boolean targetFollowed = !model.getMetadata().getFollowed();
        ApiHome.followAdol(mContext, model.getPage_id(), targetFollowed, false, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object adol) {
                model.getMetadata().setFollowed(targetFollowed);
                // mHotData holds the same model objects, so redrawing every card shows the changed
                // flag. The listeners are set again as well.
                refreshHotUI(mHotData);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 刷新热门ui
     * @param data
     */
    private void refreshHotUI(List<HotTopGroupModel> data) {
        // Any exception in the loops ends the update at that point and is dropped, leaving the
        // later rows as they were.
        try {

            for (int j = 0; j < data.size(); j++) {
                View viewItem = mHotListview.getChildAt(j);
                LinearLayout nickLayout = viewItem.findViewById(R.id.item_nick_layout);
                // At most five pages per group are shown, one per row of item_nick_layout. A group
                // with 3 pages fills rows 0 to 2; a group with 8 pages fills rows 0 to 4.
                int count = 5;
                if (count > data.get(j).getPages().size()) {
                    count = data.get(j).getPages().size();
                }

                for (int i = 0; i < count; i++) {
                    View child = nickLayout.getChildAt(i);
                    final HotTopItemModel model = data.get(j).getPages().get(i);

                    final TextView tvNickName = (TextView) child.findViewById(R.id.tv_nike_name);
                    final TextView tvUserName = (TextView) child.findViewById(R.id.tv_user_name);
                    final TextView btnFollow = (TextView) child.findViewById(R.id.btn_follow);
                    final RoundedImageView ivHead = (RoundedImageView) child.findViewById(R.id.iv_head);
                    TextView topNumTv = child.findViewById(R.id.top_num_tv);
                    // The int sum is computed first and then turned into text, so index 0 shows 1
                    // and index 2 shows 3.
                    topNumTv.setText(i + 1 + "");
                    // Ranks 1 to 3 each get their own badge; ranks 4 and 5 share top4.
                    switch (i) {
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
                    tvNickName.setText(NickNameUtils.getNickName(mContext, model.getDisplay_name(), model.getMetadata().getRemark(), true));
                    tvUserName.setText(model.getUsername());

                    // 关注状态
                    if (model.getMetadata().getFollowed()) {
                        btnFollow.setText("已关注");
                        btnFollow.setTextColor(mContext.getResources().getColor(R.color.common_border_gray));
                        btnFollow.setBackgroundResource(R.drawable.border_btn_gray);
                    }
                    else {
                        btnFollow.setText("关注");
                        btnFollow.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                        btnFollow.setBackgroundResource(R.drawable.theme_btn_gray);
                    }

                    Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(model.getAvatar_s3())).placeholder(R.color.default_image_bg).into(ivHead);
                    // 点击关注
                    btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeFollowStatus(model);
                        }
                    });

                    // 点击跳到详情
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IdolDetailActivity.actionStart(mContext, model.getPage_id());
                        }
                    });

                }
            }
        } catch (Exception e) { }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(getActivity());
        if ( mHotData == null || mHotData.size()==0) {
            // The header must exist before initPLHelper runs, because that method adds it to the
            // list adapter.
            initHeaderView();
            initPLHelper();
            initHotView();
        }
    }

    /**
     * Bound to tv_search by the generated binding. It opens SearchActivity with the boolean extra
     * noSearch set to true.
     */
    @OnClick(R.id.tv_search)
    void toSearch() {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("noSearch", true);
        startActivity(intent);

    }

    /**
     * Inflates the list header and sets up its horizontal recommendation strip. The adapter starts
     * with a null list, which getRecommends fills later.
     */
    private void initHeaderView() {


        headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_tab_search_header, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);

        recommendRecyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecyclerView.setLayoutManager(layoutManager);
        recommendRecyclerView.addItemDecoration(new PostAdapter.RecommendSpacesItemDecoration(mContext));
        recommendAdapter = new RecommendAdapterInSearch(this, null);
        recommendRecyclerView.setAdapter(recommendAdapter);


        mFlowLayout = (FlowLayout) headerView.findViewById(R.id.flow_layout);
    }

    /**
     * Wraps mRecyclerView and a SearchAdapter in the helper, attaches the swipe layout, the
     * load-more footer and the header, then starts the first load.
     */
    private void initPLHelper() {
        SearchAdapter adapter = new SearchAdapter(this);
        mPLHelper = new PullRefreshAndLoadMoreHelper(mContext, mRecyclerView, adapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            // Each load requests hot groups and recommendations again. The paged list itself is
            // fetched only while ListUtil.isEmpty reports listGroup as empty.
            @Override
            public void loadListData(int page) {
                initHotView();
                getRecommends();
                if (ListUtil.isEmpty(listGroup)) {
                    loadData(page);
                }
            }

            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }
        });

        // 启用下拉刷新
        mPLHelper.addPullToRefrensh(mSwipeLayout);

        // 启用加载更多
        mPLHelper.addLoadMoreView();

        // 启用头布局
        mPLHelper.addHeader(headerView);
        // Tells the adapter that the header was inserted at position 0, so the list shows it.
        mPLHelper.getHeaderFooterAdapter().notifyItemInserted(0);
        mPLHelper.loadingStart();

        //滚动事件--触底加载更多
        final LoadMoreView loadMoreView = mPLHelper.getLoadMoreView();
        loadMoreView.changeStatus(2);
        // The list sits inside a NestedScrollView, so reaching its bottom is detected here, and a
        // load-more is started by clicking the load-more view.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom means the scroll offset equals content height minus viewport height:
                // content of 2000 px in an 800 px view gives 1200. The test uses exact equality.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    //底部
                    Log.e( "bottom==", "==");
                    loadMoreView.mViewContent.performClick();
                }
            }
        });

    }


    /**
     * Replaces the recommendation strip's list with the returned pages and redraws it. On failure
     * the strip keeps what it had.
     */
    private void getRecommends() {
        ApiSearch.getRecommends(this, new ResponseCallback<GroupsSpecialModel>() {
            @Override
            public void onSuccess(GroupsSpecialModel data) {
                recommendAdapter.setList(data.getPages());
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * A value of 1 selects ll_line_1; any other value selects ll_line_2.
     */
    public LinearLayout getGroupTextViewParent(int line){
        if (line ==1)
            return ll_line_1;
        else
            return ll_line_2;
    }
    /**
     * Creates one label per group in listGroup, places it in the row named by the group's line
     * value and stores the group as the tag. The first label starts out selected.
     */
    private void bindGroupViews() {
        for (int i=0; i<listGroup.size(); i++) {
            final IdolGroupModel item = listGroup.get(i);
            TextView view = new TextView(mContext);
            getGroupTextViewParent(item.getLine()).addView(view);
            // Layout params are read after addView, because the parent LinearLayout supplies them
            // then; before that, getLayoutParams returns null.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.setMarginEnd(dp_15);

            view.setText(item.getName());
            view.setPadding(dp_18, dp_6, dp_18, dp_6);
            view.setMinWidth(dp_60);
            view.setGravity(Gravity.CENTER);

            // The first label is both current and last, so the first tap on another label unstyles
            // it.
            if (i == 0) {
                currentTextView = view;
                lastTextView = view;
            }
            view.setTag(item);
            setGroupTextStyle(view, currentTextView == view );
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap on the already selected label does nothing, so no reload starts.
                    if (currentTextView == v){
                        Log.i(TAG, "currentTextView == v");
                        return;
                    }
                    currentTextView = (TextView) v;
                    // The new label is styled as selected and the previous one as unselected. The
                    // new label then becomes the previous one for the next tap.
                    setGroupTextStyle(currentTextView, true);
                    setGroupTextStyle(lastTextView, false);
                    lastTextView = currentTextView;

                    IdolGroupModel item = (IdolGroupModel) currentTextView.getTag();
                    // The tag set in the loop gives the group. Its id is stored and the helper
                    // starts a fresh load.
                    if (item != null) {
                        currentGroupId = item.getId();
                        mPLHelper.loadingStart();
                    }
                }
            });

            listTextView.add(view);
        }
    }
    /**
     * Selected labels get commen_btn_bg with white text; the others get the gray border with light
     * gray text.
     */
    private void setGroupTextStyle(TextView tv, boolean isSelect){
        if (isSelect){
            tv.setBackgroundResource(R.drawable.commen_btn_bg);
            tv.setTextColor(colorWhite);
        } else {
            tv.setBackgroundResource(R.drawable.border_btn_gray);
            tv.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_light));
        }
    }


    /**
     * Requests one page of PAGE_SIZE recommended pages and hands the results and the server's
     * total count to the helper. Failures without a message are not reported.
     */
    void loadData(int page) {
        ApiSearch.getGroupsRecommendPages(this, page, PAGE_SIZE, new ResponseCallback<ListResultModel<IdolDetailModel>>() {
            @Override
            public void onSuccess(ListResultModel<IdolDetailModel> data) {
                mPLHelper.loadingSuccessByTotalCount(data.getResults(), data.getCount(), PAGE_SIZE);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    mPLHelper.loadingFail(msg);
                }
            }
        });
    }

}
