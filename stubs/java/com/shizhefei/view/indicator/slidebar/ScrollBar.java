// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator, androidx): only the members the app calls.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

/**
 * The bar an Indicator draws under its tabs. The indicator centres it under the current tab (or
 * between two tabs while the pager scrolls), sizes it by getWidth and getHeight, puts it at its
 * bottom edge and draws getSlideView there.
 */
public interface ScrollBar {

    /**
     * Width of the bar under a tab tabWidth pixels wide (while scrolling, the blend of the two
     * tabs' widths).
     */
    int getWidth(int tabWidth);

    /**
     * Thickness of the bar; tabHeight is the indicator's height.
     */
    int getHeight(int tabHeight);

    /**
     * The view drawn as the bar; it is laid out at getWidth by getHeight before each draw.
     */
    View getSlideView();

    /**
     * Called as the pager scrolls, before the indicator redraws: position is the page at the
     * left, positionOffset in [0, 1).
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
