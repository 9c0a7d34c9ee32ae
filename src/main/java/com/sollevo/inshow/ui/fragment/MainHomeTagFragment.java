/*
 * Loads the user's group list from the server and shows it as swipeable tabs, one
 * `MainHomeFragment` page per group, after two fixed leading tabs. `getData` fetches the groups,
 * removes the old child fragments and rebuilds `mData` and `fragments` as index-aligned lists. It
 * then installs a new adapter on the pager, builds the custom tab views and selects a tab. The tab
 * picked is either the one restored from saved state or, after an edit, the one named by
 * `DragActivity`. The `tag_select_down` button opens `DragActivity` with the current tab's id in
 * the static `DragActivity.dragID`; on return, `DragActivity.hasChange` decides whether to reload.
 * `isGettingData` keeps requests from overlapping.
 */
package com.sollevo.inshow.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.DragActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.GroupModelEntity;
import com.sollevo.inshow.model.IdolGroupModel;
import com.sollevo.inshow.model.MyGroupModel;
import com.sollevo.inshow.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainHomeTagFragment extends BaseFragment {
    @BindView(R.id.fragment_tabmain_viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private FragmentAdapter fragmentAdapter;
    @BindView(R.id.tag_select_down)
    View tag_select_down;

    /**
     * Pages shown by the pager; entry i matches `mData` entry i. An empty list in `onResume` is
     * what triggers the first load.
     */
    private List<MainHomeFragment> fragments=new ArrayList<>();
    /**
     * Set true after a successful load and carried through saved instance state.
     */
    private boolean isLoadData=false;
    /**
     * True while a group request is in flight; cleared on failure or once the tabs are rebuilt, so
     * a failed load can be retried later.
     */
    private boolean isGettingData = false;
    /**
     * Tab index to reselect after a non-edit load; restored in `onCreate` and clamped to the tab
     * range once the pages are rebuilt.
     */
    private int savedTabPosition = 0;
    private static final String KEY_CURRENT_TAB = "key_current_tab";
    private static final String KEY_HAS_LOADED = "key_has_loaded";
    /**
     * Tab entries in display order: indices 0 and 1 are the fixed entries, and server groups
     * follow in response order.
     */
    private List<IdolGroupModel> mData=new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        tag_select_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id of the page currently shown to `DragActivity` through its static
                // field; `getData(true)` reads it back afterwards.
                DragActivity.dragID=mData.get(mViewPager.getCurrentItem()).getId();
                // `onActivityResult` ignores this request code and reacts only to
                // `DragActivity.hasChange`.
                startActivityForResult(new Intent(getActivity(), DragActivity.class),100);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom1);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only present when the fragment is recreated, for example after a configuration change.
        if (savedInstanceState != null) {
            isLoadData = savedInstanceState.getBoolean(KEY_HAS_LOADED, false);
            savedTabPosition = savedInstanceState.getInt(KEY_CURRENT_TAB, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_HAS_LOADED, isLoadData);
        // Falls back to the last restored index when the pager is not bound, for example before
        // the view exists.
        int currentTab = mViewPager != null ? mViewPager.getCurrentItem() : savedTabPosition;
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.main_home_tag_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("shuaxin==","===");
        // Fetches only while no pages exist and no request is pending, so resuming after a
        // successful load does not refetch.
        if (fragments.size()==0 && !isGettingData) {
            getData(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // `hasChange` is static, so it is reset here to stop later returns from reloading again
        // without a new change.
        if (DragActivity.hasChange){
            getData(true);
            DragActivity.hasChange=false;
        }
    }

    /**
     * 适配器
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * The same list object as the fragment's `fragments` field (passed in `getData`), so
         * clearing that field also empties this adapter.
         */
        private List<MainHomeFragment> fragmentList;
        private List<String> tabList;

        public FragmentAdapter(FragmentManager fm, List<MainHomeFragment> fragmentList, List<String> tabList){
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

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager drop and re-request all pages whenever
            // the adapter's data set is marked changed.
            return POSITION_NONE;
        }

    }


    /**
     * When `isEdit` is true, the id of the current tab is captured before reloading, so the same
     * tab can be reselected if `DragActivity` names none.
     */
    private void getData(final boolean isEdit) {
        if (isGettingData) {
            return;
        }
        isGettingData = true;
        showLoadingDialog();
        final String beforeId;
        final String finalBeforeId;
        if (isEdit) {
            // Assumes `mData` already holds an entry at the current pager position, which holds
            // only after an earlier successful load.
            int position = mViewPager.getCurrentItem();
            beforeId = mData.get(position).getId();
        } else {
            beforeId = "";
        }
        finalBeforeId = beforeId;
        // Requests the group list with the arguments 0 and 100; every UI rebuild below happens in
        // the success callback.
        ApiHome.getMyGroup(mContext, 0, 100, new ResponseCallback<GroupModelEntity>() {
            @Override
            public void onFailure(int code, String msg) {
                // On failure the old tabs stay as they were; only the guard and the loading dialog
                // are reset.
                isGettingData = false;
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(GroupModelEntity bean) {
                cancelLoadingDialog();
                isLoadData = true;

                FragmentManager fragmentManager = getChildFragmentManager();
                // Removes every existing child fragment first, because `FragmentPagerAdapter`
                // looks up pages by a tag built from the pager id and position and would otherwise
                // reuse the old pages. `commitNow` makes the removal finish before the new adapter
                // is set, and the state-loss variant lets it run even after state was saved.
                List<Fragment> oldFragments = fragmentManager.getFragments();
                if (oldFragments != null && !oldFragments.isEmpty()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    for (Fragment fragment : oldFragments) {
                        if (fragment != null) {
                            transaction.remove(fragment);
                        }
                    }
                    transaction.commitNowAllowingStateLoss();
                }

                // Both lists are emptied and refilled together so that their indices stay aligned.
                mData.clear();
                fragments.clear();

                // The two fixed entries always take positions 0 and 1; for example, three groups
                // from the server give five tabs.
                IdolGroupModel idolGroupModel=new IdolGroupModel();
                idolGroupModel.setName("综合");
                idolGroupModel.setId("inshowa");
                idolGroupModel.setChecked(true);
                IdolGroupModel idolGroupModel2=new IdolGroupModel();
                idolGroupModel2.setName("热门");
                idolGroupModel2.setId("inshowb");
                idolGroupModel2.setChecked(true);
                mData.add(idolGroupModel);
                mData.add(idolGroupModel2);
                for (int i = 0; i < bean.getResults().size(); i++) {
                    // Each result item is cast to `MyGroupModel`, and its group becomes a tab
                    // entry.
                    mData.add(((MyGroupModel) bean.getResults().get(i)).getGroup());
                }

                FragmentManager fm=getChildFragmentManager();
                List<String> tabList=new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    MainHomeFragment mainHomeFragment=new MainHomeFragment();
                    Bundle bundle = new Bundle();
                    // Every page receives position 0 and the id of its own entry as arguments.
                    bundle.putInt("intent_int_position",0);
                    bundle.putString("id",mData.get(i).getId());
                    mainHomeFragment.setArguments(bundle);
                    fragments.add(mainHomeFragment);
                    tabList.add(mData.get(i).getName());
                }

                fragmentAdapter=new FragmentAdapter(fm,fragments,tabList);
                mViewPager.setAdapter(fragmentAdapter);

                // `setupWithViewPager` recreates the tabs from the adapter's titles, so custom tab
                // views can only be attached after this call.
                mTabLayout.setupWithViewPager(mViewPager);
                int size=mTabLayout.getTabCount();
                for (int i = 0; i < size; i++) {
                    TabLayout.Tab tab = mTabLayout.getTabAt(i);
                    if (tab != null) {
                        tab.setCustomView(getTabView(i));
                    }
                }
                // Each load adds a listener through `initEvent`, so earlier ones are cleared first
                // to avoid stacked duplicates.
                mTabLayout.clearOnTabSelectedListeners();
                initEvent();
                // Tab 0 gets the selected style here (19sp bold), because the listener added just
                // before was not attached when the tabs were first set up.
                View customTabView = mTabLayout.getTabAt(0).getCustomView();
                if (customTabView != null && customTabView instanceof TextView) {
                    TextView title = (TextView) customTabView;
                    title.setTextSize(19);
                    title.setTypeface(Typeface.DEFAULT_BOLD);
                }
                // Cleared before the selection is posted, so a reload may start again immediately.
                isGettingData = false;
                if (isEdit) {
                    // Posting defers the tab change until the pager has processed the new adapter.
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            // A non-empty `dragID` selects the matching entry; otherwise the tab
                            // that was current before the reload is reselected. If no id matches,
                            // the pager keeps its current item.
                            if (!TextUtils.isEmpty(DragActivity.dragID)) {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).getId().equals(DragActivity.dragID)) {
                                        mViewPager.setCurrentItem(i);
                                        break;
                                    }
                                }
                            } else {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).getId().equals(finalBeforeId)) {
                                        mViewPager.setCurrentItem(i);
                                        break;
                                    }
                                }
                            }
                            // Cleared so that a later edit reload does not reuse an old id.
                            DragActivity.dragID="";
                        }
                    });
                } else {
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            int target = savedTabPosition;
                            // An out-of-range index falls back to 0; for example, a saved index of
                            // 7 with five tabs selects tab 0.
                            if (target < 0 || target >= mData.size()) {
                                target = 0;
                            }
                            mViewPager.setCurrentItem(target);
                            // Stores the clamped index so that saved state holds a valid tab.
                            savedTabPosition = target;
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the view for tab `position` from the `tablayout_item` layout, using the name from
     * `mData`, so the position must be valid in `mData`.
     */
    private View getTabView(int position) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tablayout_item, null);
        TextView tv = v.findViewById(R.id.tab_item_textView);
        tv.setText(mData.get(position).getName());
        return v;
    }

    /**
     * Styles a selected tab at 17sp bold and an unselected tab at 14sp normal, changing only
     * custom views that are `TextView`s.
     */
    public void initEvent() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step when the user taps a tab.
                mViewPager.setCurrentItem(tab.getPosition());
                View customTabView = tab.getCustomView();
                if (customTabView != null && customTabView instanceof TextView) {
                    TextView title = (TextView) customTabView;
                    title.setTextSize(17);
                    title.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customTabView = tab.getCustomView();
                if (customTabView != null && customTabView instanceof TextView) {
                    TextView title = (TextView) customTabView;
                    title.setTextSize(14);
                    title.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
    }
}
