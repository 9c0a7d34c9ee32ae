// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator, androidx): only the members the app calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Indicator whose tabs share its width equally, with the scroll bar drawn over their bottom edge.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private OnItemSelectListener mOnItemSelectListener;
    private OnTransitionListener mOnTransitionListener;
    private ScrollBar mScrollBar;
    private int mSelected = 0;
    // Where the pager is: the page at the left and how far it is scrolled towards the next one.
    private int mScrollPosition = 0;
    private float mScrollOffset = 0;
    // Set by the first onPageScrolled: from then on only the pager moves the bar and the styles.
    private boolean mFollowsPager = false;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getViewForTab(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int preSelect = mSelected;
                    setCurrentItem(position);
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onItemSelected(v, position, preSelect);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mSelected = Math.min(mSelected, Math.max(0, getChildCount() - 1));
        setCurrentItem(mSelected);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }

    /**
     * Selects the tab. Once a pager reports its scrolling, the bar and the tab styles follow the
     * scrolling instead, so they glide to the new tab.
     */
    @Override
    public void setCurrentItem(int item) {
        if (item < 0 || item >= getChildCount()) {
            return;
        }
        mSelected = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
        if (!mFollowsPager) {
            mScrollPosition = item;
            mScrollOffset = 0;
            applyTransitions();
            if (mScrollBar != null) {
                mScrollBar.onPageScrolled(item, 0, 0);
            }
        }
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return mSelected;
    }

    @Override
    public View getItemView(int position) {
        return getChildAt(position);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mOnTransitionListener = listener;
        applyTransitions();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mFollowsPager = true;
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        applyTransitions();
        if (mScrollBar != null) {
            mScrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        invalidate();
    }

    /**
     * Styles each tab by how selected it is at the current scroll position.
     */
    private void applyTransitions() {
        if (mOnTransitionListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            float percent = 0;
            if (i == mScrollPosition) {
                percent = 1 - mScrollOffset;
            } else if (i == mScrollPosition + 1) {
                percent = mScrollOffset;
            }
            mOnTransitionListener.onTransition(getChildAt(i), i, percent);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScrollBar == null || getChildCount() == 0) {
            return;
        }
        int position = Math.min(mScrollPosition, getChildCount() - 1);
        View current = getChildAt(position);
        float center = current.getLeft() + current.getWidth() / 2f;
        float tabWidth = current.getWidth();
        if (mScrollOffset > 0 && position + 1 < getChildCount()) {
            View next = getChildAt(position + 1);
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * mScrollOffset;
            tabWidth += (next.getWidth() - tabWidth) * mScrollOffset;
        }
        int barWidth = mScrollBar.getWidth((int) tabWidth);
        int barHeight = mScrollBar.getHeight(getHeight());
        View slideView = mScrollBar.getSlideView();
        slideView.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        slideView.layout(0, 0, barWidth, barHeight);
        int saveCount = canvas.save();
        // This stub always puts the bar at the indicator's bottom edge. The library instead places
        // it by the scroll bar's gravity, which can also put it at the top, in the centre or
        // behind the tabs.
        canvas.translate(center - barWidth / 2f, getHeight() - barHeight);
        slideView.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
