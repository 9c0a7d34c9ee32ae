// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator, androidx): only the members the app calls.
package com.shizhefei.view.indicator;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Ties an Indicator to a ViewPager: tapping a tab turns the pager, and the pager's scrolling moves
 * the indicator's bar and selection. One adapter supplies both the tabs and the pages.
 */
public class IndicatorViewPager {

    private final Indicator indicatorView;
    private final ViewPager viewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                IndicatorViewPager.this.viewPager.setCurrentItem(select, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // dragged: the user's finger moved the pager since it was last idle. jumped: the pager
            // was turned by code (setCurrentItem, a tab tap), so the tab is selected at once and
            // the pager's scrolling towards it is not followed.
            private boolean dragged;
            private boolean jumped;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!jumped) {
                    indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentItem(position);
                if (!dragged) {
                    jumped = true;
                    indicatorView.onPageScrolled(position, 0, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragged = true;
                    jumped = false;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    dragged = false;
                    jumped = false;
                }
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicatorView.setAdapter(adapter);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    /**
     * Tabs and fragment pages. Pages live in a FragmentPagerAdapter, which tells each fragment
     * whether it is the page shown (setUserVisibleHint) so that lazy fragments can wait for it.
     */
    public abstract static class IndicatorFragmentPagerAdapter extends Indicator.IndicatorAdapter {

        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract Fragment getFragmentForPage(int position);

        PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }
}
