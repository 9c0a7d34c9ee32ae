package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Auto-playing banner header of the home list, built like FlyBanner2 around a ViewPager.
 */
public class FlyBanner3 extends RelativeLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private ViewPager mViewPager;

    /**
     * Turns to the next page and posts itself again while the banner auto-plays.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter == null || adapter.getCount() <= 1) {
                return;
            }
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public FlyBanner3(Context context) {
        this(context, null);
    }

    public FlyBanner3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyBanner3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    /** ad: like PostAdapter, the banner keeps no native ad data to release. */
    public void releaseNativeADData() {

    }
}
