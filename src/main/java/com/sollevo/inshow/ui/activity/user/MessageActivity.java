/*
 * Hosts two MessageFragment pages in a ViewPager2 driven by a TabLayout. Each fragment gets a
 * "type" argument: 0 for the first tab (user messages) and 1 for the second (system messages). A
 * TabLayoutMediator labels the tabs from tabLayoutName. attach is called last because the mediator
 * needs the pager's adapter already set when it attaches.
 */
package com.sollevo.inshow.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.fragment.MessageFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    private ViewPager2 viewPager2;
    private TabLayout tabLayout;
    private TabLayoutMediator mediator;
    /**
     * Both pages are built once in initViewsAndEvents and handed out by position, so their order
     * must match tabLayoutName.
     */
    List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initViewsAndEvents() {
        viewPager2 = findViewById(R.id.view_pager);
        // Swiping is off, so the page changes only through the tab listener.
        viewPager2.setUserInputEnabled(false);


        tabLayout = findViewById(R.id.tab_layout);
        String[] tabLayoutName = {"用户消息", "系统消息"};

        Bundle bundle = new Bundle();
        bundle.putInt("type",0);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",1);

        MessageFragment messageFragment1 = new MessageFragment();
        MessageFragment messageFragment2 = new MessageFragment();
        messageFragment1.setArguments(bundle);
        messageFragment2.setArguments(bundle1);

        fragments.add(messageFragment1);
        fragments.add(messageFragment2);

        //绑定ViewPager和TabLayout
        mediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabLayoutName[position]);
            }
        });

        //设置切换点击事件监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Passing false jumps straight to the page without scrolling through the ones in
                // between.
                viewPager2.setCurrentItem(position,false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //适配ViewPager2
        viewPager2.setAdapter(new FragmentStateAdapter((FragmentActivity) mContext) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances built earlier rather than creating a new fragment on each
                // call.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                // The page count comes from the tab names, so fragments and tabLayoutName must
                // both have two entries, or fragments.get(position) fails.
                return tabLayoutName.length;
            }
        });

        //绑定
        mediator.attach();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.message_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
}
