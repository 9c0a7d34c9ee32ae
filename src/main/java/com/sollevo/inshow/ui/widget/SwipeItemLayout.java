/*
 * The item's offset is its horizontal scrollX, kept between 0 and the total menu width by the
 * scrollTo override, and the menu children sit past the right edge so that scrolling reveals them.
 * open and close animate that offset with an OverScroller that computeScroll steps on each frame.
 * The nested listener, attached to a RecyclerView, picks the item under each down event, scrolls
 * it with the finger once a horizontal drag starts, and on release settles it open or closed. It
 * remembers the one open item so that the next touch elsewhere closes it.
 */
package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List item that can be swiped left to reveal a menu. The first child is the item's content and
 * fills the layout; the other children are the menu, laid out one after another to the right of
 * it. Add an OnSwipeItemTouchListener to the RecyclerView to drive the swipe.
 */
public class SwipeItemLayout extends FrameLayout {

    private final OverScroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Menu children start at the content's right edge, so at scrollX 0 they are outside the
        // visible area.
        int menuLeft = width;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // If child 0 is GONE, no child takes the content slot and the next child is placed as
            // a menu.
            if (i == 0) {
                child.layout(0, 0, width, height);
            } else {
                child.layout(menuLeft, 0, menuLeft + child.getMeasuredWidth(), height);
                menuLeft += child.getMeasuredWidth();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Menu children take the height of the content.
        int height = getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != height) {
                // Re-measures at the layout's own measured height, so each menu child fills the
                // item from top to bottom, matching the full height onLayout gives it.
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * Total width of the menu children, which is how far the item can be swiped.
     */
    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Both finger drags through scrollBy and animation steps land here, so the offset stays
        // between 0 and the menu width.
        super.scrollTo(Math.max(0, Math.min(x, getMenuWidth())), y);
    }

    void smoothScrollTo(int x) {
        // Stopping a running animation first lets a new target replace it, starting from the
        // current offset.
        mScroller.abortAnimation();
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        // Schedules a redraw, which calls computeScroll to apply the first animation step.
        postInvalidateOnAnimation();
    }

    void open() {
        smoothScrollTo(getMenuWidth());
    }

    void close() {
        smoothScrollTo(0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each step goes through the clamping scrollTo, then asks for another frame until the
            // scroller finishes.
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recycled item comes back closed.
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    /**
     * Swipes the SwipeItemLayout items of a RecyclerView. Only one item is open at a time; a touch
     * outside the open item's menu closes it and is not passed on.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * Horizontal movement must pass this distance before a drag starts.
         */
        private final int mTouchSlop;
        /**
         * Item under the last down event, or null when that row's root view is not a
         * SwipeItemLayout.
         */
        private SwipeItemLayout mTouchItem;
        /**
         * Item last settled open by this listener.
         */
        private SwipeItemLayout mOpenItem;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private boolean mIsDragging;
        /**
         * Set when a down event only closes the open item; the rest of that gesture is then
         * swallowed.
         */
        private boolean mIsClosingTouch;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = mLastX = x;
                    mDownY = y;
                    mIsDragging = false;
                    mIsClosingTouch = false;
                    // findChildViewUnder returns a direct child of the RecyclerView, so only an
                    // item whose root view is a SwipeItemLayout can be swiped.
                    View child = rv.findChildViewUnder(x, y);
                    mTouchItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (mOpenItem != null && mOpenItem.isOpen()) {
                        // The visible menu starts at right - scrollX. For example, with right 1080
                        // and scrollX 300, the menu covers x 780 and beyond, and a touch there
                        // passes through to the menu's children.
                        boolean onOpenMenu = mTouchItem == mOpenItem
                                && x >= mOpenItem.getRight() - mOpenItem.getScrollX();
                        if (!onOpenMenu) {
                            mOpenItem.close();
                            mOpenItem = null;
                            mIsClosingTouch = true;
                            // Intercepting sends the rest of the gesture to onTouchEvent, which
                            // ignores it, so the items never see this tap.
                            return true;
                        }
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Once a drag has started, every later event keeps being intercepted.
                    if (mTouchItem == null || mIsDragging) {
                        return mIsDragging;
                    }
                    float dx = x - mDownX;
                    float dy = y - mDownY;
                    // The drag starts only when horizontal movement passes the slop and beats
                    // vertical movement. For example, with dx 20, dy 5 and slop 8 it starts; with
                    // dx 20 and dy 30 the list scrolls instead.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mIsDragging = true;
                        // Scrolling is measured from here, so the distance used to pass the slop
                        // does not make the item jump.
                        mLastX = x;
                        if (rv.getParent() != null) {
                            // Stops ancestors of the RecyclerView from taking over the horizontal
                            // drag.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                    return false;
                }
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (mIsClosingTouch) {
                return;
            }
            float x = e.getX();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mIsDragging && mTouchItem != null) {
                        // Moving the finger left makes mLastX - x positive, which raises scrollX
                        // and reveals more of the menu.
                        mTouchItem.scrollBy((int) (mLastX - x), 0);
                        mLastX = x;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mIsDragging && mTouchItem != null) {
                        // Settles open when more than half of the menu shows.
                        if (mTouchItem.getScrollX() > mTouchItem.getMenuWidth() / 2) {
                            mTouchItem.open();
                            mOpenItem = mTouchItem;
                        } else {
                            mTouchItem.close();
                        }
                    }
                    // Cleared on every up or cancel, so the next gesture starts without a drag.
                    mIsDragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
