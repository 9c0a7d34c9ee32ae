package com.sollevo.inshow.ui.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager used as the last child of a ConsecutiveScrollerLayout, which sizes it to the visible
 * height so the lists in its pages scroll on after the header has scrolled away.
 */
public class ConsecutiveViewPager extends ViewPager {

    public ConsecutiveViewPager(@NonNull Context context) {
        super(context);
    }

    public ConsecutiveViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
