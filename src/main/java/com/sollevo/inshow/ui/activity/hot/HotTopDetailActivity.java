/*
 * Fetches the list of ranking groups, then creates one HotDetailFragment per group and passes it
 * the group id as a string under "data". The fragments go into a ViewPager through
 * FragmentAdapter, and a TabLayout takes its titles from the group names. On first load the tab
 * whose group id equals the "id" intent extra is selected. setIndicatorWidth then narrows each tab
 * to its text width through reflection. A failed fetch only shows a toast.
 */
package com.sollevo.inshow.ui.activity.hot;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZUtils;

import com.google.android.material.tabs.TabLayout;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiSearch;
import com.sollevo.inshow.model.HotTopGroupModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//热门话题总列表
public class HotTopDetailActivity extends BaseActivity {


    /**
     * Holds the most recent group list from the ranking request.
     */
    private List<HotTopGroupModel> mData;
    private TabLayout mTabLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.hot_top_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * The id defaults to 0 when the intent carries no "id" extra.
     */
    private int id = 0;
    /**
     * Makes sure the initial tab is chosen only once for each activity instance.
     */
    private boolean firstLoad = true;

    @Override
    protected void initViewsAndEvents() {
        id = getIntent().getIntExtra("id", 0);
        initHotData();
    }

    private void initHotData() {
        ApiSearch.getGroupsRankings(this, new ResponseCallback<List<HotTopGroupModel>>() {
            @Override
            public void onSuccess(final List<HotTopGroupModel> data) {
                mData = data;
                FragmentManager fm = getSupportFragmentManager();
                List<String> tabList = new ArrayList<>(); //页卡标题列表
                // If no group's id matches, position stays 0 and the first tab is shown.
                int position = 0;
                for (int i = 0; i < data.size(); i++) {
                    HotDetailFragment fragment = new HotDetailFragment();
                    Bundle bundle = new Bundle();
                    // The int id is turned into a string because HotDetailFragment reads it with
                    // getString("data").
                    bundle.putString("data", "" + data.get(i).getId());

                    fragment.setArguments(bundle);

                    // fragments is a field, so fragments from each successful response are
                    // appended to the same list that the adapter reads.
                    fragments.add(fragment);
                    tabList.add(data.get(i).getName());
                    // If several groups share the requested id, the last match wins.
                    if (data.get(i).getId() == id)
                        position = i; //记录页卡索引

                }
                FragmentAdapter adapter = new FragmentAdapter(fm, fragments, tabList);
                ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager); //页卡内容
                viewPager.setAdapter(adapter);
                mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
                // setupWithViewPager builds the tabs from the adapter's getPageTitle, which uses
                // tabList.
                mTabLayout.setupWithViewPager(viewPager); //将TabLayout和ViewPager进行关联

                if (firstLoad) {
                    firstLoad = false;
                    viewPager.setCurrentItem(position); //设置当前页卡
                }

                // 5dp is converted to pixels, and that value is used as the left and right margin
                // of each tab.
                setIndicatorWidth(mTabLayout, JZUtils.dip2px(mContext, 5));

            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }
        });
    }


    /**
     * Serves the pre-built fragments and their titles by index. The two lists are filled together
     * in the same loop, so they stay the same length.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        private List<HotDetailFragment> fragmentList; //页卡视图集合
        private List<String> tabList; //页卡标题集合

        public FragmentAdapter(FragmentManager fm, List<HotDetailFragment> fragmentList, List<String> tabList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.tabList = tabList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }
    }

    // Shrinks each tab to its text width via reflection and spaces tabs by the given margin
    public void setIndicatorWidth(final TabLayout tabLayout, final int margin) {
        // The work is posted so that it runs after layout, when the tab text widths are more
        // likely to be known.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> tabLayoutClass = tabLayout.getClass();
                    // This depends on TabLayout's internal field names "slidingTabIndicator" and
                    // "textView". If a name is missing, the exception is caught and printed, and
                    // the tabs not yet processed keep their default size.
                    Field tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
                    tabStrip.setAccessible(true);
                    LinearLayout ll_indicator = (LinearLayout) tabStrip.get(tabLayout);
                    for (int i = 0; i < ll_indicator.getChildCount(); i++) {
                        View tabView = ll_indicator.getChildAt(i);
                        Field textViewField = tabView.getClass().getDeclaredField("textView");
                        textViewField.setAccessible(true);
                        TextView mTextView = (TextView) textViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // A tab that has not been laid out reports width 0. measure(0, 0) uses
                        // UNSPECIFIED specs, which gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly its text width plus the margin on both sides.
                        // For example, 60px of text with a 15px margin takes 90px.
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;

                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private List<HotDetailFragment> fragments = new ArrayList<>();


}
