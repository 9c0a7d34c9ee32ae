/*
 * Feedback screen with three tabs, each a FeedBackFragment whose type argument (0, 1 or 2) equals
 * its position. A TabLayoutMediator labels the tabs from the tabs array and links them to a
 * ViewPager2 whose adapter hands out the prebuilt fragments. Swiping is turned off, so tab taps
 * are what move pages. The intent extra type picks the starting page, and two buttons open the
 * feedback history and question screens.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.fragment.FeedBackFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {
    private TabLayoutMediator mediator;
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;

    List<Fragment> fragments = new ArrayList<>();
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.feedback_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        
    }

    private int mType =0;
    @Override
    protected void initViewsAndEvents() {
        // Defaults to 0, the first tab; it is applied through setCurrentItem only after the
        // mediator is attached.
        mType = getIntent().getIntExtra("type",0);
        viewPager2 = findViewById(R.id.view_pager);
        // With swiping off, pages change only through the tab listener or setCurrentItem.
        viewPager2.setUserInputEnabled(false);
        tabLayout = findViewById(R.id.tab_layout);
        // Titles for types 0, 1 and 2 (VIP membership, feature use, account issues); the array's
        // length also sets the adapter's page count.
        final String[] tabs = {"VIP会员", "功能使用", "账号问题"};
        Bundle bundle = new Bundle();
        bundle.putInt("type",0);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",1);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type",2);
        FeedBackFragment vip = new FeedBackFragment();
        FeedBackFragment func = new FeedBackFragment();
        FeedBackFragment acc = new FeedBackFragment();
        vip.setArguments(bundle);
        func.setArguments(bundle2);
        acc.setArguments(bundle3);
        fragments.add(vip);
        fragments.add(func);
        fragments.add(acc);
        mediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabs[position]);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // smoothScroll is false, so the pager jumps straight to the page without animating
                // past those in between.
                viewPager2.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
            }
        });
        // createFragment returns the same prebuilt instances by position; the list and tabs both
        // hold three entries, so every position from getItemCount has a fragment.
        viewPager2.setAdapter(new FragmentStateAdapter((FragmentActivity)mContext) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return tabs.length;
            }
        });
        tabLayout.getTabAt(0);
        // attach needs the adapter already set on the pager; it then builds one tab per page and
        // keeps tab selection and page in step.
        mediator.attach();
        // Set after attach so the tab strip follows the starting page.
        viewPager2.setCurrentItem(mType);




        findViewById(R.id.feedback_to_history).setOnClickListener(v -> {

            Intent intent = new Intent(mContext,FeedBackHistoryActivity.class);
            mContext.startActivity(intent);

        });

        findViewById(R.id.feedback_edite).setOnClickListener(v -> {
            startActivity(new Intent(mContext, MyQuestionActivity.class));
        });


    }

}
