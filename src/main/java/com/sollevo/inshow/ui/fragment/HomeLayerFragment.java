/*
 * Lazily built home screen with a tab indicator over a view pager of three child pages. Once the
 * lazy view exists, MyAdapter supplies each page as a ProxyLazyFragment wrapper, and a posted call
 * moves the pager to the third tab. Every page change is broadcast over EventBus as event 250 with
 * the position, plus event 251 when the first page is chosen. The search bar opens SearchActivity,
 * and the remaining lifecycle overrides only log.
 */
package com.sollevo.inshow.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZUtils;

import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.fragment.ProxyLazyFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.model.eventbus.EventModel1;
import com.sollevo.inshow.ui.activity.search.SearchActivity;
import com.sollevo.inshow.utils.MyTextWidthColorBar;

import org.greenrobot.eventbus.EventBus;

public class HomeLayerFragment extends LazyFragment {
    private IndicatorViewPager indicatorViewPager;
    private MyAdapter mAdapter;
    private LayoutInflater inflate;
    private int index;

    public static final String INTENT_INT_INDEX = "intent_int_index";
    public static final String INTENT_STRING_TABNAME = "intent_String_tabname";

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_moretab2);
        Resources res = getResources();
        final ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        final Indicator indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        // Scroll bar that marks the selected tab, drawn in the theme colour; 11 and the 25dp value
        // are passed to MyTextWidthColorBar as given.
        indicator.setScrollBar(
                new MyTextWidthColorBar(getApplicationContext(), indicator,
                        getResources().getColor(R.color.theme_color), 11, JZUtils.dip2px(getActivity(), 25)));

        // Posted so the switch to index 2 runs after this method finishes, by which point the
        // adapter set below is attached; that makes the third tab the one shown first.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(2);
            }
        });
        int selectColor = res.getColor(R.color.theme_color);
        int unSelectColor = res.getColor(R.color.black);
        // Both states get black text, so tabs differ only in text size: 19.2 when selected, 16
        // otherwise.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unSelectColor, unSelectColor).setSize(19.2f, 16));
        // With three pages and a limit of two, every page stays alive once created, whichever page
        // is current.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // HomeStoryFragment listens for 251 and either redraws its list or reloads page 1
                // when it holds no data.
                if (position==0){
                    EventBus.getDefault().post(new EventCenter<>(251));
                }
                // Sent for every selection, page 0 included, so listeners of 250 see each position
                // change.
                EventModel1 model = new EventModel1();
                model.setPosition0(position);
                EventBus.getDefault().post(new EventCenter<>(250,model));

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The indicator and pager are joined here; the adapter must be set on this wrapper, not on
        // the pager directly.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        mAdapter = new MyAdapter(getChildFragmentManager());
        indicatorViewPager.setAdapter(mAdapter);
        findViewById(R.id.home_so_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * This and the following lifecycle overrides only call super and log this fragment under the
     * tag "cccc".
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        Log.d("cccc", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Log.d("cccc", "Fragment 显示 " + this);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d("cccc", "Fragment 掩藏 " + this);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        Log.d("cccc", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        Log.d("cccc", "Fragment View将被销毁 " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("cccc", "Fragment 所在的Activity onDestroy "+ this);
    }


    /**
     * getCount follows the titles array, so a new title needs a matching branch in
     * getFragmentForPage, where any position other than 1 and 2 falls through to
     * HomeStoryFragment.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] titles = {"日常", "关注", "推荐"};

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Recycled tab views are reused; the root of tab_top must be a TextView because it is
            // cast directly.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Bundle bundle= new Bundle();
            // Only position 1 gets 1; positions 0 and 2 both receive intent_int_position 0.
            bundle.putInt("intent_int_position",position==1?1:0);
            // Each page is given to ProxyLazyFragment.lazy as a class plus bundle, not as a built
            // fragment instance.
            if (position==2){
                return ProxyLazyFragment.lazy(MainHomeTagFragment.class,bundle);
            }else if (position==1){
                return ProxyLazyFragment.lazy(MainHomeFragment.class,bundle);

            }else {
                return ProxyLazyFragment.lazy(HomeStoryFragment.class,bundle);

            }
        }

    }

}
