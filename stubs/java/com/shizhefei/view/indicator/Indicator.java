// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator, androidx): only the members the app calls.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * A row of tabs with a bar under the current one. IndicatorViewPager keeps it in step with a
 * ViewPager.
 */
public interface Indicator {

    /**
     * Builds one tab per adapter item.
     */
    void setAdapter(IndicatorAdapter adapter);

    /**
     * Called when a tab is tapped.
     */
    void setOnItemSelectListener(OnItemSelectListener listener);

    void setCurrentItem(int item);

    int getCurrentItem();

    /**
     * The tab view at position, or null.
     */
    View getItemView(int position);

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    /**
     * Follows the pager: position is the page at the left, positionOffset in [0, 1).
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    abstract class IndicatorAdapter {

        public abstract int getCount();

        /**
         * The view of tab position. convertView is null when nothing can be reused.
         */
        public abstract View getViewForTab(int position, View convertView, ViewGroup container);
    }

    interface OnItemSelectListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /**
     * Restyles a tab as it becomes selected: selectPercent runs from 0 (not selected) to 1
     * (selected) while the pager scrolls.
     */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }
}
