/*
 * Scrolling reaches the clamped scrollTo by three paths: direct drags and flings from the touch
 * handlers, OverScroller frames in computeScroll, and nested pre-scroll from a descendant list.
 * The touch handlers share mDownY, mLastY and mIsDragging, so a gesture's DOWN must reach
 * onInterceptTouchEvent or onTouchEvent before its MOVEs. Nested scrolling is relayed in both
 * directions. The layout is the parent of the list and, through mChildHelper, a child of its own
 * parent. It offers that parent each delta first and passes on whatever is left over.
 */
package com.sollevo.inshow.ui.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

/**
 * Vertical layout that scrolls its children as one list. A child whose height is match_parent
 * (the pager in activity_idol_detail) is sized to this layout's height, so once the children above
 * it have scrolled away it fills the view. Scrolling a nested child (a list in the pager) first
 * scrolls this layout to its end, and scrolling back down returns the list to its top before
 * this layout scrolls back. Drags that start above the last child scroll this layout directly.
 * What neither takes goes on to this layout's own parent (the refresh layout: pull-to-refresh and
 * load-more), and the layout counts as scrollable while that list still is.
 */
public class ConsecutiveScrollerLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Records the axes of the nested scroll currently accepted, which getNestedScrollAxes reports.
     */
    private final NestedScrollingParentHelper mParentHelper;
    /**
     * Relays nested scroll events from this layout up to its own parent, which gets the first
     * chance at each pre-scroll delta.
     */
    private final NestedScrollingChildHelper mChildHelper;
    /**
     * Last view that started a nested scroll here; it stays set after the scroll stops, so
     * canScrollVertically keeps asking it.
     */
    private View mNestedTarget;
    /**
     * Runs flings started in onTouchEvent; a new DOWN or an accepted nested scroll aborts it, so a
     * touch stops the motion.
     */
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    /**
     * Exists only during a gesture seen by onTouchEvent; it is recycled and nulled on UP or
     * CANCEL.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Pixels taken off the maximum scroll offset; see getMaxScrollY.
     */
    private int mStickyOffset;
    private float mDownY;
    /**
     * The y already turned into scroll; it keeps the fractional part that the int delta in
     * onTouchEvent drops.
     */
    private float mLastY;
    /**
     * True once a vertical move passes the touch slop; from then on intercept returns true and
     * onTouchEvent scrolls.
     */
    private boolean mIsDragging;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mParentHelper = new NestedScrollingParentHelper(this);
        mChildHelper = new NestedScrollingChildHelper(this);
        mChildHelper.setNestedScrollingEnabled(true);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Keeps the content offset pixels short of its end, e.g. while a load-more footer below pulls
     * this layout up by that much, so the top of the last child stays in view.
     */
    public void setStickyOffset(int offset) {
        if (mStickyOffset != offset) {
            mStickyOffset = offset;
            // Re-applies the current offset so scrollTo clamps it against the new maximum, e.g. an
            // offset of 700 becomes 600 when the maximum drops to 600.
            scrollTo(getScrollX(), getScrollY());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children as LinearLayout does; each visible match_parent child is
        // then measured again at exactly the inner height, so the content can be taller than the
        // view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && lp.height == LayoutParams.MATCH_PARENT) {
                // e.g. height 1000, padding 0 and margins of 10 and 10 give 980; the result is
                // never below 0.
                int childHeight = Math.max(0, height - lp.topMargin - lp.bottomMargin);
                // Keeps the width the first pass gave.
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * Sums the padding plus the measured height and vertical margins of every non-GONE child, i.e.
     * the full height of the stacked content.
     */
    private int getContentHeight() {
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        return height;
    }

    private int getMaxScrollY() {
        // e.g. content 1800, view 1000 and sticky offset 100 give 700; the result is never
        // negative, so short content cannot scroll.
        return Math.max(0, getContentHeight() - getHeight() - mStickyOffset);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including View.scrollBy, flings and setStickyOffset, passes through here
        // and is held between 0 and getMaxScrollY; x is not clamped.
        y = Math.max(0, Math.min(y, getMaxScrollY()));
        if (y != getScrollY() || x != getScrollX()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // The base check uses computeVerticalScrollRange, so it is true while the offset is short
        // of its end (direction > 0) or above 0 (direction < 0). Otherwise a shown nested list
        // that can still scroll keeps the whole layout scrollable to outside views.
        return super.canScrollVertically(direction)
                || (mNestedTarget != null && mNestedTarget.isShown() && mNestedTarget.canScrollVertically(direction));
    }

    @Override
    protected int computeVerticalScrollRange() {
        // Range minus the view height (the default extent) equals getMaxScrollY, so the base
        // canScrollVertically and the scrollbars match the clamp.
        return getMaxScrollY() + getHeight();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Goes through the clamped scrollTo, so a fling stops at 0 or at the maximum.
            scrollTo(0, mScroller.getCurrY());
            if (!mScroller.isFinished()) {
                // Asks for another frame until the fling ends.
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    /**
     * Whether a touch at y (in this view) lies above the last child, i.e. on the header part.
     */
    private boolean isAboveLastChild(float y) {
        View last = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        // Child tops are in content coordinates, so the touch y is shifted by the scroll offset;
        // with no children, every touch counts as above.
        return last == null || y + getScrollY() < last.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mIsDragging = false;
                if (!mScroller.isFinished()) {
                    // A touch stops a running fling.
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only drags that begin on the header part are taken from the children; a drag
                // starting in the last child is left to it and its nested scrolling.
                if (!mIsDragging && isAboveLastChild(mDownY)
                        && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mIsDragging = true;
                    mLastY = ev.getY();
                    if (getParent() != null) {
                        // Keeps the outer parent, such as the refresh layout, from taking the
                        // gesture away mid-drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
            default:
                break;
        }
        // While this is false the children keep receiving events; once it is true, the rest of the
        // gesture comes to onTouchEvent.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker only sees events that reach this method, so after an intercept it starts at
        // the first event delivered here.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                // Keeps the gesture, so a drag that starts on empty header space still scrolls.
                return isAboveLastChild(mDownY);
            case MotionEvent.ACTION_MOVE:
                // Also covers a drag that began on empty header space: DOWN was taken here, so
                // intercept never ran for the MOVEs.
                if (!mIsDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mIsDragging = true;
                    mLastY = ev.getY();
                }
                if (mIsDragging) {
                    // A finger moving up gives a positive delta, which scrolls the content up.
                    int deltaY = (int) (mLastY - ev.getY());
                    scrollBy(0, deltaY);
                    // e.g. mLastY 100 and y 97.6 give a delta of 2; mLastY becomes 98, and the 0.4
                    // left over counts toward the next move.
                    mLastY -= deltaY;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    // Pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        // Velocity is negated because an upward swipe (negative) must raise
                        // scrollY; the fling is bounded by 0 and getMaxScrollY.
                        mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, getMaxScrollY());
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
                // Fall through.
            case MotionEvent.ACTION_CANCEL:
                // Also reached from UP by fall-through, so the tracker is recycled at the end of
                // every gesture.
                mIsDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        // Consumes every event it gets, so the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Accepts any nested scroll that includes the vertical axis.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        mParentHelper.onNestedScrollAccepted(child, target, axes);
        // A list that starts scrolling stops this layout's own fling.
        mScroller.abortAnimation();
        mNestedTarget = target;
        // Opens a nested scroll with this layout's parent so deltas can be passed on.
        mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        mParentHelper.onStopNestedScroll(target);
        mChildHelper.stopNestedScroll();
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // This layout's own parent sees the delta first; whatever it takes is removed from dy.
        if (mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, null)) {
            dy -= consumed[1];
        }
        // Upward content scroll: this layout scrolls until it reaches its end, before the list
        // moves.
        boolean scrollUp = dy > 0 && getScrollY() < getMaxScrollY();
        // Downward: this layout only scrolls back once the list is at its top.
        boolean scrollDown = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (scrollUp || scrollDown) {
            int oldScrollY = getScrollY();
            scrollBy(0, dy);
            // Counts only the distance actually moved after clamping, e.g. scrollY 650, max 700
            // and dy 80 consume 50 and leave 30 for the list.
            consumed[1] += getScrollY() - oldScrollY;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Whatever the list could not use, such as a pull past its top or end, goes unchanged to
        // this layout's parent.
        mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are neither taken nor forwarded; the list keeps its own fling, and this layout
        // flings only from its own touch handling.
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
}
