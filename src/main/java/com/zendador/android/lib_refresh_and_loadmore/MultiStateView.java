/*
 * Keeps one view per integer state in a sparse map and shows only the view whose key equals the
 * current state, setting every other registered view to GONE. onFinishInflate adopts the layout's
 * first child as the state-0 view, setViewForState inflates and swaps in a view for a state, and
 * setViewState changes the current state. Each of these paths ends in updateViews, so visibility
 * is recomputed after every change.
 */
package com.zendador.android.lib_refresh_and_loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one of several views by state: 0 content, 1 error, 2 empty, 3 loading.
 * The content view is the child declared in the layout; the other states get their views
 * through setViewForState.
 */
public class MultiStateView extends FrameLayout {

    private static final int STATE_CONTENT = 0;

    // 各状态对应的view
    private SparseArray<View> mStateViews = new SparseArray<>();
    /**
     * Starts at state 0, so right after inflation the layout's child is visible and any other
     * state views stay hidden until setViewState selects them.
     */
    private int mViewState = STATE_CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only child 0 is adopted, and only if no state-0 view was registered first; other
        // children of the layout never enter the map, so updateViews never touches their
        // visibility.
        if (getChildCount() > 0 && mStateViews.get(STATE_CONTENT) == null) {
            mStateViews.put(STATE_CONTENT, getChildAt(0));
        }
        updateViews();
    }

    /**
     * 返回指定状态的view，未设置时为null
     */
    public View getView(int state) {
        return mStateViews.get(state);
    }

    /**
     * 用布局文件设置指定状态的view，替换之前的view
     */
    public void setViewForState(int layoutRes, int state) {
        // Inflating with attachToRoot false gives the view this FrameLayout's layout params but
        // leaves attaching to the addView below, which runs after the old view for the same state
        // is removed.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        View oldView = mStateViews.get(state);
        if (oldView != null) {
            removeView(oldView);
        }
        mStateViews.put(state, view);
        addView(view);
        updateViews();
    }

    public void setViewState(int state) {
        // Setting the current state again returns without touching any view.
        if (state != mViewState) {
            mViewState = state;
            updateViews();
        }
    }

    // 只显示当前状态的view
    private void updateViews() {
        for (int i = 0; i < mStateViews.size(); i++) {
            View view = mStateViews.valueAt(i);
            view.setVisibility(mStateViews.keyAt(i) == mViewState ? View.VISIBLE : View.GONE);
        }
    }
}
