/*
 * Every scroll of this layout passes through the overridden scrollTo, which keeps scrollY between
 * 0 and the threshold, so scrollBy from nested scrolling can never go past either end. The child
 * reports each drag to onNestedPreScroll before scrolling itself, and this layout moves first when
 * the direction and the child's position allow it, telling the child how much of the drag it used.
 * Each change of offset reaches the OnScrollListener through onScrollChanged. Flings and leftover
 * scroll are not handled, so they act on the child alone.
 */
package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

/**
 * Vertical layout whose content scrolls up by at most thresholdHeight, driven by a nested
 * scrolling child such as a RecyclerView. Scrolling up first scrolls this layout until the
 * threshold is reached, then the child; scrolling down scrolls the child back to its top first,
 * then this layout.
 */
public class NestedParent extends LinearLayout implements NestedScrollingParent {

    private final NestedScrollingParentHelper mParentHelper;
    private int mThresholdHeight;
    private OnScrollListener mOnScrollListener;

    public NestedParent(Context context) {
        this(context, null);
    }

    public NestedParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mParentHelper = new NestedScrollingParentHelper(this);
    }

    /**
     * The largest scroll offset of this layout.
     */
    public void setThresholdHeight(int thresholdHeight) {
        // A negative threshold becomes 0, which pins this layout at offset 0.
        mThresholdHeight = Math.max(0, thresholdHeight);
        // Clamps the current offset to the new range.
        scrollTo(getScrollX(), getScrollY());
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    @Override
    public void scrollTo(int x, int y) {
        // View.scrollBy calls scrollTo, so this clamp also bounds the nested-scroll steps.
        y = Math.max(0, Math.min(y, mThresholdHeight));
        if (y != getScrollY() || x != getScrollX()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // Receives the new scrollY, always within 0..threshold.
            mOnScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Only vertical nested scrolls are accepted; horizontal ones go to the child alone.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        mParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        mParentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        boolean hideTop = dy > 0 && getScrollY() < mThresholdHeight;
        // When the child can no longer scroll toward its top, this layout scrolls back down
        // instead.
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int oldScrollY = getScrollY();
            scrollBy(0, dy);
            // Reports only the distance actually moved. For example, with threshold 200, scrollY
            // 180 and dy 50, the offset stops at 200, consumed is 20 and the child scrolls the
            // other 30.
            consumed[1] = getScrollY() - oldScrollY;
        }
    }

    /**
     * Leftover scroll the child could not use is ignored.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Returning false leaves every fling to the child; this layout never moves during a fling.
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
