/*
 * Shows a paged feed of posts in a RecyclerView with pull-to-refresh and load-more, driven by
 * PullRefreshAndLoadMoreHelperVideo and fed by ApiHome.getHomeList for the tab index and group id
 * passed in the fragment arguments. initViewsAndEvents registers with EventBus, builds the helper
 * around the adapter from getCurrentAdapter, and starts loading; the helper then calls back into
 * loadListData, which calls loadData. Each response is handed back to the helper, with ad
 * placeholder items (type 5) spliced in every few posts for non-VIP users in single-column style,
 * and video autoplay starts after a first page. EventBus codes trigger reloads, removal of a
 * followed idol from the recommend row, adapter refreshes, or a flag update.
 */
package com.sollevo.inshow.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.ListUtil;
import com.zendador.android.base_lib.utils.NetworkUtil;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelperVideo;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.sollevo.inshow.DragActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.IdolGroupModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.adapter.IPostAdapter;
import com.sollevo.inshow.ui.adapter.PostAdapter;
import com.sollevo.inshow.ui.adapter.PostAdapter2;
import com.sollevo.inshow.ui.widget.FlyBanner3;
import com.sollevo.inshow.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFragment extends BaseFragment {

    /**
     * Argument key read into both position and currentTabIndex; currentTabIndex is sent to the API
     * as the tab, while position == 1 toggles the follow-to-search layout and the adapter's home
     * mode.
     */
    public static final String INTENT_INT_POSITION = "intent_int_position";
    /**
     * Tag put on every list request so that onDestroy can cancel any that are still in flight.
     */
    private final String REQUEST_LIST_TAG = "request_list_tag";
    /**
     * Request code handled in onActivityResult by resetting the helper and reloading from scratch.
     */
    public static final int RC_TO_SEARCH = 100;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Owns paging: it asks for pages through loadListData and receives results through
     * loadingSuccess, loadingSuccessForTotalList or loadingFail.
     */
    private PullRefreshAndLoadMoreHelperVideo<BaseAdapter> mPLHelper;
    private SpacesItemDecoration spacesItemDecoration;
    private IndicatorViewPager indicatorViewPager;
    private ViewPager viewPager;

    private int position = 0;
    /**
     * 推荐页
     */
    public final int TAB_RECOMMEND = 1;
    /**
     * 在单列时的索引
     */
    private final int RECOMMEND_INDEX_IN_SINGLE = 1;
    /**
     * 在双列时的索引
     */
    private final int RECOMMEND_INDEX_IN_TWO = 0;

    /**
     * 每个插入一条广告的间隔距离
     */
    private final int AD_INTERVAL = 5;

    /**
     * 上一次插入广告时的列表索引
     */
    private int lastAdIndex = AD_INTERVAL;
    /**
     * Created lazily by getCurrentAdapter; singleStyle starts true and is not reassigned in this
     * class, so initPLHelper creates this adapter, and onResume and event 250 can call it
     * directly.
     */
    private PostAdapter mAdapter;
    private PostAdapter2 mAdapter2;
    private FlyBanner3 flyBanner;
    private int currentTabIndex = 0;
    /**
     * Read from the "id" argument with an empty-string default and passed unchanged to every
     * getHomeList call.
     */
    private String group_id;

    private List<IdolDetailModel> listRecommend;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.btn_to_search)
    Button btn_to_search;

    private final int PAGE_SIZE = 20;

    /**
     * Chooses PostAdapter or PostAdapter2, the row index of the recommend item, and whether ads
     * may be inserted.
     */
    private boolean singleStyle = true;
    /**
     * 后台更改了关注的用户
     */
    boolean idolFollowStatusChanged = false;
    /**
     * Set through setHasRecommendItem; SpacesItemDecoration counts it as one more leading item
     * that gets no spacing.
     */
    boolean hasRecommendItem = false;
    /**
     * Starts true so the helper's first page-1 request is skipped once; every later page-1 request
     * calls loadData(1).
     */
    boolean refreshByTabChanged = true;
    private List<IdolGroupModel> mTagList = new ArrayList<>();
    private int mCurrentTag = 0;

    public void setHasRecommendItem(boolean hasRecommendItem) {
        this.hasRecommendItem = hasRecommendItem;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_tab_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViewsAndEvents() {
        setHeightToViewStatusBar();
        EventBus.getDefault().register(this);

        // getArguments() must be non-null here, otherwise this line throws.
        position = getArguments().getInt(INTENT_INT_POSITION);
        currentTabIndex = getArguments().getInt(INTENT_INT_POSITION);
        group_id = getArguments().getString("id", "");

        mRecyclerView.setItemAnimator(null);
        // Must run before any loading, because loadListData, loadData and the event handlers all
        // use mPLHelper.
        initPLHelper();

        btn_to_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts event code 301 instead of navigating here; whichever subscriber handles
                // 301 does the work.
                EventBus.getDefault().post(new EventCenter<>(301));
            }
        });

        //访问服务器
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showToast(R.string.net_error);
            return;
        }
        mPLHelper.loadingStart(1, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(getActivity());
        // Reloads the first page whenever the visible fragment resumes with an empty list, e.g.
        // after an offline start.
        if (getCurrentAdapter().getList().size() == 0 && !isHidden()) {
            loadData(1);
        }

        // Only clears the DragActivity flag, and only on tab 0 while visible; nothing else here
        // reads it.
        if (!isHidden() && currentTabIndex == 0 && DragActivity.hasChange) {
            DragActivity.hasChange = false;
        }
        mAdapter.onAdapterResume();
    }

    //订阅事件，必须增加@Subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 250:
                //直接刷新
                Log.e("sss==", "=" + position);
                // Code 250 with data attached and items already shown only resumes the adapter,
                // with no reload.
                if (eventCenter.getData() != null && getCurrentAdapter().getList().size() > 0) {
                    mAdapter.onAdapterResume();
                    return;
                }

                // The blocking dialog is shown only for an empty list; it is dismissed in
                // loadData's first callback or in the offline branch of loadListData.
                if (getCurrentAdapter().getList().size() == 0 && !isHidden()) {
                    showLoadingDialog();
                }

                mPLHelper.loadingStart(1, false);
                mAdapter.onAdapterResume();

                break;

            case 201:
            case 203:
                // Codes 201 and 203 expect the event data to be the page id string of the idol to
                // drop from the recommend row.
                String pageIdRemoved = (String) eventCenter.getData();
                updateRecommendByFollowChanged(pageIdRemoved);
                break;

            case 204:
                // Code 204 refreshes only the single-column PostAdapter; PostAdapter2 is left as
                // is.
                BaseAdapter adapter = getCurrentAdapter();
                if (adapter instanceof PostAdapter) {
                    adapter.dataSetChange();
                }
                break;

            case 205:
                idolFollowStatusChanged = true;
                break;
            default:
        }
    }

    private void initPLHelper() {

        mPLHelper = new PullRefreshAndLoadMoreHelperVideo<>(mContext, mRecyclerView, getCurrentAdapter(), new PullRefreshAndLoadMoreHelperVideo.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(int pageNumber) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    showToast(R.string.net_error);
                    // Nothing is requested offline, so the refresh spinner and loading dialog must be stopped here.
                    cancelLoadingDialog();
                    // The spinner is stopped through a posted Runnable on the refresh view rather
                    // than directly.
                    mSwipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeLayout.setRefreshing(false);
                        }
                    });
                    return;
                }
                // Load-more pages always go to loadData; page 1 is subject to the one-time
                // refreshByTabChanged skip.
                if (pageNumber != 1) {
                    loadData(pageNumber);
                } else {
                    if (refreshByTabChanged) {
                        refreshByTabChanged = false;
                    } else {
                        loadData(1);
                    }
                }
            }

            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }
        });
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();

        if (flyBanner != null) {
            mPLHelper.addHeader(flyBanner);
        }
        mPLHelper.getLoadMoreView().changeStatus(2);
    }

    /**
     * Resets the helper's view state and starts loading with its own default arguments.
     */
    public void refreshList() {
        mPLHelper.resetView();
        mPLHelper.loadingStart();
    }

    /**
     * 每隔 AD_INTERVAL 个 item 插入一个广告
     */
    private void addAdsToList(List<PostDetailModel> posts) {
        // Walks lastAdIndex forward, inserting an empty type-5 model at each step; e.g. 20 posts
        // from index 5 get ads at 5, 11, 17 and 23 (the last appended since it equals the size),
        // ending at 29 with 24 items; the loop stops once lastAdIndex exceeds the size.
        while (true) {
            if (posts.size() < lastAdIndex) {
                break;
            }

            // An ad already at the target slot is not duplicated; the index jumps past it by a
            // full interval plus the ad.
            if (lastAdIndex < posts.size() && posts.get(lastAdIndex).getItemType() == 5) {
                lastAdIndex += AD_INTERVAL + 1;
                continue;
            } else {
                // An ad just before the target slot would make two ads adjacent, so the slot moves
                // one position on.
                if (lastAdIndex > 0 && lastAdIndex - 1 < posts.size() && posts.get(lastAdIndex - 1).getItemType() == 5) {
                    lastAdIndex++;
                    continue;
                }
            }

            PostDetailModel postDetailModel = new PostDetailModel();
            postDetailModel.setItemType(5);
            // Insertion shifts later items, so the step of AD_INTERVAL + 1 keeps AD_INTERVAL posts
            // between ads.
            posts.add(lastAdIndex, postDetailModel);
            lastAdIndex += AD_INTERVAL + 1;
        }
    }

    /**
     * getHomeList receives two callbacks; both page the results the same way, while only the first
     * handles error code 21002, the follow-to-search layout, the recommend-tab empty case and the
     * loading dialog.
     */
    public void loadData(final int pageNumber) {
        Log.e("position===", "pos==" + position);
        ApiHome.getHomeList(REQUEST_LIST_TAG, currentTabIndex, pageNumber, PAGE_SIZE, group_id, new ResponseCallback<ListResultModel<PostDetailModel>>() {
            @Override
            public void onFailure(int code, String msg) {
                // loadingFail is called for every failure, even with no message text.
                mPLHelper.loadingFail(msg);

                // Code 21002 empties the adapter's list; for position 1 on page 1 it also shows
                // the follow-to-search layout.
                if (code == 21002) {
                    mAdapter.getList().clear();
                }


                if (position == 1 && getView() != null) {
                    if (code == 21002 && pageNumber == 1) {
                        getView().findViewById(R.id.follow_to_search_layout).setVisibility(View.VISIBLE);
                    } else {
                        getView().findViewById(R.id.follow_to_search_layout).setVisibility(View.GONE);
                    }
                }

                mAdapter.notifyDataSetChanged();
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(ListResultModel<PostDetailModel> data) {
                cancelLoadingDialog();

                if (position == 1 && getView() != null) {
                    // For position 1, an empty first page shows the follow-to-search layout and
                    // any other result hides it.
                    if (pageNumber == 1 && data.getResults().size() == 0) {
                        getView().findViewById(R.id.follow_to_search_layout).setVisibility(View.VISIBLE);
                    } else {
                        getView().findViewById(R.id.follow_to_search_layout).setVisibility(View.GONE);
                    }
                }

                // Here any non-empty page counts as having a next page, so a page of 7 gives true,
                // while the second callback would give false for that page.
                boolean hasNextPage = false;
                if (data.getResults() != null && data.getResults().size() != 0) {
                    hasNextPage = true;
                }

                // On the recommend tab, an empty first page is replaced by a single type-0 item
                // with no next page, so the list is never blank there.
                if (currentTabIndex == TAB_RECOMMEND && pageNumber == 1) {
                    if (ListUtil.isEmpty(data.getResults())) {
                        //show a fake item
                        PostDetailModel fake = new PostDetailModel();
                        fake.setItemType(0);
                        List<PostDetailModel> list = new ArrayList<>();
                        list.add(fake);
                        mPLHelper.loadingSuccess(list, false);
                        mPLHelper.getLoadMoreView().changeStatus(0);
                    } else {
                        mPLHelper.loadingSuccess(data.getResults(), hasNextPage);
                    }
                } else {
                    if (pageNumber == 1) {
                        // lastAdIndex is reset so ads on a fresh first page start at index
                        // AD_INTERVAL again.
                        if (showAd()) {
                            lastAdIndex = AD_INTERVAL;
                            addAdsToList(data.getResults());
                        }

                        mPLHelper.loadingSuccess(data.getResults(), hasNextPage);
                        // Autoplay is delayed 500 ms after the helper receives the new list.
                        BaseConstants.uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPLHelper.autoPlay();
                            }
                        }, 500);
                    } else {
                        //加载更多
                        if (!ListUtil.isEmpty(data.getResults())) {
                            // Load-more appends to the adapter's own list, then runs addAdsToList
                            // over the whole list, continuing from the lastAdIndex left by earlier
                            // pages; loadingSuccessForTotalList is used because the list is
                            // already updated.
                            List<PostDetailModel> list = getCurrentAdapter().getList();
                            list.addAll(data.getResults());
                            if (showAd()) {
                                addAdsToList(list);
                            }
                        }
                        mPLHelper.loadingSuccessForTotalList(hasNextPage);
                    }
                }
            }
        }, new ResponseCallback<ListResultModel<PostDetailModel>>() {
            @Override
            public void onFailure(int code, String msg) {
                mPLHelper.loadingFail(msg);
            }

            @Override
            public void onSuccess(ListResultModel<PostDetailModel> data) {
                List<PostDetailModel> results = data.getResults();
                // Here a next page is assumed only when a full page arrived, e.g. 20 results give
                // true and 19 give false.
                boolean hasNextPage = results != null && results.size() >= PAGE_SIZE;

                if (pageNumber == 1) {
                    if (showAd()) {
                        lastAdIndex = AD_INTERVAL;
                        addAdsToList(results);
                    }
                    mPLHelper.loadingSuccess(results, hasNextPage);

                    BaseConstants.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPLHelper.autoPlay();
                        }
                    }, 500);
                } else {
                    //加载更多
                    if (!ListUtil.isEmpty(results)) {
                        List<PostDetailModel> list = getCurrentAdapter().getList();
                        list.addAll(results);
                        if (showAd()) {
                            addAdsToList(list);
                        }
                    }
                    mPLHelper.loadingSuccessForTotalList(hasNextPage);
                }
            }
        });
    }

    /**
     * Returns the adapter for the current style, creating it on first use; later calls return the
     * same instance.
     */
    private BaseAdapter getCurrentAdapter() {
        if (singleStyle) {
            if (mAdapter == null) {
                mAdapter = new PostAdapter(this, ll_root);
                // position 1 marks the single-column adapter as not used in home.
                if (position == 1) {
                    mAdapter.setUsedInHome(false);
                }
            }
            return mAdapter;
        } else {
            if (mAdapter2 == null) {
                mAdapter2 = new PostAdapter2(this);
            }
            return mAdapter2;
        }
    }

    /**
     * The recommend row sits at index 1 in single-column style and at index 0 in two-column style.
     */
    private int getRecommendIndex() {
        return singleStyle ? RECOMMEND_INDEX_IN_SINGLE : RECOMMEND_INDEX_IN_TWO;
    }

    /**
     * 关注的人数变化时去除掉已关注的人
     */
    private void updateRecommendByFollowChanged(String pageIdRemoved) {
        // Each guard returns quietly: empty id, a tab other than the recommend tab, no list, a
        // list too short for the recommend index, a row not of type 1, or no recommended idols.
        if (TextUtils.isEmpty(pageIdRemoved)) {
            return;
        }

        if (currentTabIndex != TAB_RECOMMEND) {
            return;
        }

        BaseAdapter adapter = getCurrentAdapter();

        if (adapter == null) {
            return;
        }

        List<PostDetailModel> list = adapter.getList();

        if (list == null || list.size() == 0) {
            return;
        }

        int recommendIndex = getRecommendIndex();

        if (list.size() < recommendIndex + 1) {
            return;
        }

        PostDetailModel model = list.get(recommendIndex);

        if (model.getItemType() != 1) {
            return;
        }

        List<IdolDetailModel> recommentList = model.getRecomentList();

        if (recommentList == null || recommentList.size() == 0) {
            return;
        }

        int removeItemIndex = -1;
        // Only the first idol whose page id matches is removed; getPage_id() must be non-null for
        // every idol scanned.
        for (int i = 0; i < recommentList.size(); i++) {
            IdolDetailModel idol = recommentList.get(i);
            if (idol.getPage_id().equals(pageIdRemoved)) {
                removeItemIndex = i;
                break;
            }
        }

        if (removeItemIndex < 0) {
            return;
        }

        ((IPostAdapter) adapter).removeRecommendItem(recommentList, recommendIndex, removeItemIndex);
    }

    /**
     * 是否展示广告
     */
    private boolean showAd() {
        // SpHelper.getUserInfo must return a user object; VIP users and two-column style never get
        // ads.
        boolean vipStatus = SpHelper.getUserInfo(mContext).getVip_status();
        return !vipStatus && singleStyle && true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_TO_SEARCH:
                // Returning from search restarts the list from scratch, like refreshList.
                mPLHelper.resetView();
                mPLHelper.loadingStart();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every video player when the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels pending list requests so no callback reaches the helper after destruction.
        HttpHelper.cancel(REQUEST_LIST_TAG);
        EventBus.getDefault().unregister(this);
        if (flyBanner != null) {
            flyBanner.stopAutoPlay();
            flyBanner.releaseNativeADData();
            flyBanner = null;
        }

        // Native ad data is released only for the single-column adapter.
        BaseAdapter adapter = getCurrentAdapter();

        if (adapter != null) {
            if (adapter instanceof PostAdapter) {
                PostAdapter singleAdapter = (PostAdapter) adapter;
                singleAdapter.releaseNativeADData();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Gives two-column grid items side and top spacing; it needs StaggeredGridLayoutManager layout
     * params on each child, otherwise the cast throws.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Pixel sizes are converted once, when the decoration is built.
         */
        int dp_2_5 = DensityUtil.dip2px(mContext,2.5f);
        int dp_12 = DensityUtil.dip2px(mContext,12);
        int dp_15 = DensityUtil.dip2px(mContext,15);
        int dp_20 = DensityUtil.dip2px(mContext,20);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Leading headers plus the optional recommend item get no offsets; e.g. one header and
            // a recommend item give positions 0 and 1 no spacing.
            int headerCount = mPLHelper.getHeaderFooterAdapter().getHeaderCount();
            headerCount += hasRecommendItem ? 1 : 0;
            int adapterPos = parent.getChildAdapterPosition(view);

            if (adapterPos < headerCount) {
                return;
            }

            // The first two items after the headers form the first row of two columns, so only
            // they get the top margin.
            if (adapterPos == headerCount || adapterPos == headerCount + 1) {
                outRect.top = dp_12;
            }

            // An even span index is the left column, with 15dp outside and 2.5dp inside, so the
            // gap between columns totals 5dp.
            int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            boolean left = position % 2 == 0 ? true : false;
            if (left) {
                outRect.left = dp_15;
                outRect.right = dp_2_5;
            } else {
                outRect.left = dp_2_5;
                outRect.right = dp_15;
            }
        }
    }

}
