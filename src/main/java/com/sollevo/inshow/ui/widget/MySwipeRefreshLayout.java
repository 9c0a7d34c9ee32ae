/*
 * A SwipeRefreshLayout that puts the theme colour first among its spinner colours and stops
 * intercepting gestures that start out mostly sideways, so children that scroll horizontally keep
 * them.
 */
package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollevo.inshow.R;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private float mStartX;
    private float mStartY;
    /**
     * System touch slop in pixels; a sideways move shorter than this does not count as a
     * horizontal drag.
     */
    private int mTouchSlop;
    /**
     * Set once a gesture proves sideways and kept until up or cancel, so the rest of that gesture
     * is never intercepted.
     */
    private boolean mIsVpDragger;

    public MySwipeRefreshLayout(@NonNull Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initSchemeColors();
    }

    public MySwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initSchemeColors();
    }

    private void initSchemeColors() {
        Resources resources = getResources();
        int color0 = resources.getColor(R.color.theme_color);
        this.setColorSchemeColors(color0, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
    }

    // 当拦截触摸事件到达此位置的时候，返回true，
    // 拦截触摸事件，防止事件向子View传递。
    // 当返回false的时候不拦截事件，允许子View接收到触摸事件。
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a slop of 8, a move of 20 across and 5 down sets the flag and returns false, while
        // 5 across and 20 down falls through to the parent's pull-to-refresh check.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                // Each new gesture starts from this point with the flag cleared.
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                if(mIsVpDragger){
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - mStartX);
                float distanceY = Math.abs(endY - mStartY);
                if(distanceX > mTouchSlop && distanceX > distanceY){
                    mIsVpDragger = true;
                    return false;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
