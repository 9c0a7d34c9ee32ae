package com.zendador.android.base_lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner layout shaped like FlyBanner2: a ViewPager that fills the view, with pages turned by a
 * timer task while auto-play runs. The app only sizes this view and stops it, so it never gets
 * pages or starts auto-play here.
 */
public class FlyBanner extends RelativeLayout {

    // Time each page stays before the next one.
    private static final long AUTO_PLAY_INTERVAL = 4000;

    private ViewPager mViewPager;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount();
                mViewPager.setCurrentItem(next);
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Stops turning the pages; the current page stays.
     */
    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }
}
