/*
 * Lets the user manage a list of followed groups. getGroups loads the followed list, puts two
 * fixed entries first and shows it in a four-column RecyclerView, then getTotalGroups loads all
 * categories and removes any group already followed before refreshTotalViews builds tag rows from
 * them. Tapping a category tag adds that group through addMyGroup, and tapping a followed item in
 * edit mode removes it through removeMyGroup. Dragging reorders the list and posts the new order.
 * Each success path updates mList and mDatas together and redraws both views, and most exits set
 * result code 2018, leaving state in the static hasChange and dragID.
 */
package com.sollevo.inshow;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.JZUtils;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ToastUtil;
import com.shizhefei.fragment.ProxyLazyFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.api.ApiSearch;
import com.sollevo.inshow.model.GroupModelEntity;
import com.sollevo.inshow.model.IdoGroupParentModel;
import com.sollevo.inshow.model.IdolGroupModel;
import com.sollevo.inshow.ui.adapter.DragAdapter;
import com.sollevo.inshow.ui.fragment.EmptyFragment;
import com.sollevo.inshow.ui.widget.InnerItemDecoration;
import com.sollevo.inshow.utils.MyTextWidthColorBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragActivity extends BaseActivity {
    @BindView(R.id.drag_recycler)
    RecyclerView mRecyclerView;
    /**
     * Edit mode flag toggled by mDragEditeTv; when true, tapping a followed item removes it
     * instead of picking it and closing the screen.
     */
    private boolean mIsEdite = false;
    @BindView(R.id.drag_total_layout)
    LinearLayout mDragTotalGroup;
    @BindView(R.id.drag_edite_tv)
    TextView mDragEditeTv;
    /**
     * Categories from ApiSearch.getGroups, each holding only the groups not yet followed; null
     * until that request succeeds, and refreshTotalViews and deleteInAll read it directly.
     */
    List<IdoGroupParentModel> mDatas;
    private DragAdapter mAdapter;
    /**
     * Followed list backing DragAdapter; getGroups puts the two fixed entries at indices 0 and 1,
     * and onMove and editeGroups both skip those two positions.
     */
    private List<IdolGroupModel> mList;
    private MyAdapter mNoneAdapter;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * Pixel width of one tag cell, shared by the grid decoration and the category tag rows; 0
     * until initViewsAndEvents computes it.
     */
    private int mItemWidth = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.drag_item_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Being static, these keep their values after this activity finishes: hasChange marks that the
     * followed list was touched, dragID holds the id of an item picked outside edit mode.
     */
    public static boolean hasChange = false;
public static String dragID="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Lets the first page selection pass, which the posted setCurrentItem(1) triggers; any later
     * selection, such as swiping back to the first tab, closes the screen.
     */
    private boolean firstChange = true;
    /**
     * Sets up the two-tab header: the indicator bar and text sizes, a pager of empty lazy
     * fragments that starts on the second tab, and three ways to leave (a page change and two
     * clickable views).
     */
    private void doTop() {
        Resources resources = getResources();
        final ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);

        indicator.setScrollBar(new MyTextWidthColorBar(getApplicationContext(), indicator, getResources().getColor(R.color.theme_color), 11, JZUtils.dip2px(this, 25)));

        float unSelectSize = 16;

        int selectColor = resources.getColor(R.color.theme_color);
        int unSelectColor = resources.getColor(R.color.black);
        // Both color arguments are unSelectColor, so the tabs differ only in size: 16 * 1.2 = 19.2
        // when selected against 16 otherwise.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unSelectColor, unSelectColor).setSize(16 * 1.2f, unSelectSize));

        viewPager.setOffscreenPageLimit(2);
        // Posted so the switch to the second tab runs on a later loop pass, after setAdapter below
        // has attached the pages.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (firstChange) {
                    firstChange = false;
                } else {
                    setResult(2018);
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_bottom);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        mNoneAdapter = new MyAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(mNoneAdapter);

        findViewById(R.id.home_so_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2018);
                finish();
                overridePendingTransition(0, R.anim.slide_out_bottom);
            }
        });
        findViewById(R.id.tag_select_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2018);
                finish();
                overridePendingTransition(0, R.anim.slide_out_bottom);
            }
        });

    }

    /**
     * Two tabs titled from titles; every page is an empty lazily created fragment, so the pager
     * only gives a swipe target whose selection closes the screen.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] titles = new String[]{"关注", "推荐"};

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {

            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The inflated tab_top root is cast to TextView just below, so that layout's root
                // has to be a TextView.
                convertView = getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            return convertView;
        }


        @Override
        public Fragment getFragmentForPage(int position) {

            return ProxyLazyFragment.lazy(EmptyFragment.class, new Bundle());
        }
    }

    @Override
    protected void initViewsAndEvents() {

        // getGroups only starts a request; its callback fills mList and notifies mAdapter, both
        // created a few lines below.
        doTop();
        getGroups();

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelperCallback());
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new DragAdapter(mContext, mList);
        mRecyclerView.setAdapter(mAdapter);

        // Outside edit mode a tap stores the item id in dragID and closes; in edit mode it asks
        // the server to remove the group. hasChange is set in both cases, before any request
        // result arrives.
        mAdapter.setCallBack(new DragAdapter.CallBack() {
            @Override
            public void clickItem(IdolGroupModel inshow) {
                hasChange = true;
                if (mIsEdite) {
                    controlGroups(inshow, false);
                } else {

                    dragID=inshow.getId();
                    setResult(2018);
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_bottom);
                }
            }
        });

        // Four equal columns after 50 dp of total padding; for example, on a 1080 px wide screen
        // where 50 dp is 150 px, (1080 - 150) / 4 = 232 px after integer division.
        mItemWidth = (JZUtils.getScreenWidth(mContext) - JZUtils.dip2px(mContext, 50)) / 4;

        // Posted so the RecyclerView has been measured; the first child's height feeds the
        // decoration. If no child exists yet, getChildAt(0) yields null, the NullPointerException
        // is caught and mItemSpaceHeight stays 0, while itemHeight is already mItemWidth.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int headHeight = JZUtils.dip2px(mContext, 10);
                int screenWidth = mRecyclerView.getWidth();
                int screenHeight = mRecyclerView.getMeasuredHeight();
                int mItemSpaceHeight = 0;
                int itemHeight = 0;
                try {
                    itemHeight = mItemWidth;
                    mItemSpaceHeight = mRecyclerView.getLayoutManager().getChildAt(0).getHeight();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                mRecyclerView.addItemDecoration(new InnerItemDecoration(headHeight, screenHeight, screenWidth, mItemSpaceHeight, itemHeight, 4));

            }
        });

        // Toggles edit mode, swaps the button text and passes the flag on to the adapter so its
        // items can reflect it.
        mDragEditeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsEdite = !mIsEdite;
                if (mIsEdite) {
                    mDragEditeTv.setText("结束编辑");
                } else {
                    mDragEditeTv.setText("进入编辑");
                }
                mAdapter.setEditeStatus(mIsEdite);
            }
        });

    }

    /**
     * Allows dragging in all four directions and turns swiping off entirely, so onSwiped is never
     * reached.
     */
    private class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int swipeFlags = 0;
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // the first two entries are fixed and cannot be moved
            if (fromPosition >= 2 && toPosition >= 2) {

                Collections.swap(mList, fromPosition, toPosition);
                recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);


                // Every accepted move posts the whole order at once, so one drag across several
                // cells sends several requests.
                editeGroups();
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    }

    /**
     * 编辑我的关注
     */
    private void editeGroups() {
        // Joins ids from index 2 onward with commas, skipping the two fixed entries; ids a, b, c
        // at indices 2 to 4 give "a,b,c". With two or fewer items the loop never runs.
        String ids = "";
        for (int i = 2; i < mList.size(); i++) {
            String id = mList.get(i).getId();
            ids += id;
            if (i != mList.size() - 1) {
                ids += ",";
            }
        }
        ApiHome.settingMyGroup(mContext, ids, new ResponseCallback<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onSuccess(Object data) {
                hasChange = true;
            }
        });
    }


    /**
     * Removes the group with this id from the category lists and stamps that category's id into
     * the group's line, which a later removal uses to put it back. The break leaves only the inner
     * loop, so the remaining categories are still searched.
     */
    private void deleteInAll(IdolGroupModel idolGroupModel) {
        String id = idolGroupModel.getId();
        for (int i = 0; i < mDatas.size(); i++) {
            for (int j = 0; j < mDatas.get(i).getGroups().size(); j++) {
                if (id.equals(mDatas.get(i).getGroups().get(j).getId())) {
                    idolGroupModel.setLine(mDatas.get(i).getId());
                    mDatas.get(i).getGroups().remove(j);
                    break;
                }
            }

        }
    }

    /**
     * Stamps every category group with its category id, then passes each mList entry to
     * deleteInAll so followed groups vanish from the categories. On failure nothing happens and
     * mDatas keeps its previous value.
     */
    private void getTotalGroups() {
        ApiSearch.getGroups(mContext, new ResponseCallback<List<IdoGroupParentModel>>() {
            @Override
            public void onSuccess(List<IdoGroupParentModel> data) {
                mDatas = data;
                for (int i = 0; i < mDatas.size(); i++) {

                    for (int j = 0; j < mDatas.get(i).getGroups().size(); j++) {
                        mDatas.get(i).getGroups().get(j).setLine(mDatas.get(i).getId());
                    }
                }
                for (int i = 0; i < mList.size(); i++) {
                    deleteInAll(mList.get(i));
                }


                refreshTotalViews();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }

    /**
     * Rebuilds the category area from scratch each call: one title block per category, a hint
     * shown only when it has no groups, and rows of four tags each sized to mItemWidth with 10 dp
     * left and top margins.
     */
    private void refreshTotalViews() {
        mDragTotalGroup.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            View titleLayout = View.inflate(mContext, R.layout.drag_title_layout, null);
            mDragTotalGroup.addView(titleLayout);
            titleLayout.setTag(mDatas.get(i).getId());
            final TextView mTitleTv = titleLayout.findViewById(R.id.drag_title_tv);
            mTitleTv.setText(mDatas.get(i).getName());
            final TextView mTitleDes = titleLayout.findViewById(R.id.drag_title_des);
            if (mDatas.get(i).getGroups().size() > 0) {
                mTitleDes.setVisibility(View.GONE);
            } else {
                mTitleDes.setVisibility(View.VISIBLE);
            }
            LinearLayout tagLayout = titleLayout.findViewById(R.id.drag_line_layout);
            // Row count is the ceiling of groups / 4: 9 groups give 9 / 4 + 1 = 3 rows, 8 give
            // exactly 2, and 0 give none.
            int tagCount = mDatas.get(i).getGroups().size() % 4 == 0 ? mDatas.get(i).getGroups().size() / 4 : mDatas.get(i).getGroups().size() / 4 + 1;
            for (int lineNum = 0; lineNum < tagCount; lineNum++) {
                LinearLayout lineLayout = (LinearLayout) View.inflate(mContext, R.layout.drag_group_tag_layout, null);
                tagLayout.addView(lineLayout);
                for (int j = 0; j < 4; j++) {
                    int index = lineNum * 4 + j;
                    if (index < mDatas.get(i).getGroups().size()) {
                        View itemView = View.inflate(mContext, R.layout.drag_item_tag_layout, null);
                        lineLayout.addView(itemView);
                        TextView tagTv = itemView.findViewById(R.id.tag_tv);
                        tagTv.setText("+" + mDatas.get(i).getGroups().get(index).getName());
                        LinearLayout mTagTvLinear = itemView.findViewById(R.id.tag_tv_linear);
                        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mTagTvLinear.getLayoutParams();
                        mParams.width = mItemWidth;
                        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mParams.leftMargin= JZUtils.dip2px(mContext,10);
                        mParams.topMargin= JZUtils.dip2px(mContext,10);
                        mTagTvLinear.setLayoutParams(mParams);


                        // Copied into finals so the listener recomputes the index lineNum * 4 + j
                        // and looks it up in mDatas at click time; every data change rebuilds
                        // these listeners through refreshTotalViews.
                        final int finalI = i;
                        final int finalLineNum = lineNum;
                        final int finalJ = j;
                        mTagTvLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                controlGroups(mDatas.get(finalI).getGroups().get(finalLineNum * 4 + finalJ), true);
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * isFrom true adds a group from the category area, false removes one from the followed list.
     * Local lists change only in onSuccess, so a failed request shows the server message and
     * leaves both views as they were.
     */
    private void controlGroups(final IdolGroupModel model, final boolean isFrom) {


        if (isFrom) {
            ApiHome.addMyGroup(mContext, model.getId(), new ResponseCallback<Object>() {
                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.show(mContext, msg);
                }

                @Override
                public void onSuccess(Object data) {
                    // Appended to the end of the followed list; deleteInAll then removes it from
                    // its category and restamps its line before both views redraw.
                    mList.add(model);
                    deleteInAll(model);
                    refreshTotalViews();
                    mAdapter.notifyDataSetChanged();
                    hasChange = true;
                }
            });


        } else {
            ApiHome.removeMyGroup(mContext, model.getId(), new ResponseCallback<Object>() {
                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.show(mContext, msg);
                }

                @Override
                public void onSuccess(Object data) {
                    // Removes only the first followed entry whose id matches.
                    for (int i = 0; i < mList.size(); i++) {
                        if (model.getId().equals(mList.get(i).getId())) {
                            mList.remove(i);
                            break;
                        }
                    }

                    // put the group back into the first category whose id matches its line
                    outer:
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getId() == model.getLine()) {
                            // Adding at size() appends, so a restored group lands at the end of
                            // its category rather than at its old place.
                            mDatas.get(i).getGroups().add(mDatas.get(i).getGroups().size(), model);
                            break outer;
                        }

                    }
                    refreshTotalViews();
                    mAdapter.notifyDataSetChanged();
                    hasChange = true;
                }
            });

        }


    }


    /**
     * Requests the followed groups with arguments 0 and 100, rebuilds mList with the two fixed
     * entries first, and only then starts getTotalGroups, so the category lists are filtered
     * against the complete followed list.
     */
    private void getGroups() {
        ApiHome.getMyGroup(mContext, 0, 100, new ResponseCallback<GroupModelEntity>() {
            @Override
            public void onSuccess(GroupModelEntity data) {
                mList.clear();
                // This local list shadows the category field of the same name; the field is not
                // touched here.
                List<IdolGroupModel> mDatas = new ArrayList<>();
                IdolGroupModel inshowa = new IdolGroupModel();
                inshowa.setName("综合");
                inshowa.setId("inshowa");
                // Both fixed entries are created already checked.
                inshowa.setChecked(true);
                IdolGroupModel inshowb = new IdolGroupModel();
                inshowb.setName("热门");
                inshowb.setId("inshowb");
                inshowb.setChecked(true);
                mDatas.add(inshowa);
                mDatas.add(inshowb);
                for (int i = 0; i < data.getResults().size(); i++) {
                    mDatas.add(data.getResults().get(i).getGroup());
                }
                mList.addAll(mDatas);
                mAdapter.notifyDataSetChanged();

                getTotalGroups();


            }

            @Override
            public void onFailure(int code, String msg) {

            }

        });
    }

    @Override
    public void onBackPressed() {
        // setResult has to come before super.onBackPressed, which finishes the activity; a result
        // set afterwards would not reach the caller.
        setResult(2018);
        super.onBackPressed();

        overridePendingTransition(0, R.anim.slide_out_bottom);


    }
}
