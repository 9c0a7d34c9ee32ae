package com.sollevo.inshow.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Colour bar under the indicator's tabs that is as wide as the text of the tab above it, but no
 * wider than maxWidth. While the pager scrolls, the width moves between the two tabs' widths.
 */
public class MyTextWidthColorBar implements ScrollBar {

    private final Indicator mIndicator;
    private final View mSlideView;
    private final int mHeight;
    private final int mMaxWidth;
    private int mRealWidth;

    /**
     * @param height   bar thickness in px
     * @param maxWidth largest bar width in px
     */
    public MyTextWidthColorBar(Context context, Indicator indicator, int color, int height, int maxWidth) {
        mIndicator = indicator;
        mHeight = height;
        mMaxWidth = maxWidth;
        mSlideView = new View(context);
        mSlideView.setBackgroundColor(color);
    }

    /**
     * Text width of the tab at position, capped at maxWidth; maxWidth when the tab has no text.
     */
    private int getBarWidth(int position) {
        View itemView = mIndicator.getItemView(position);
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            int textWidth = (int) textView.getPaint().measureText(textView.getText().toString());
            if (textWidth > 0) {
                return Math.min(textWidth, mMaxWidth);
            }
        }
        return mMaxWidth;
    }

    @Override
    public int getWidth(int tabWidth) {
        if (mRealWidth == 0) {
            mRealWidth = getBarWidth(mIndicator.getCurrentItem());
        }
        return Math.min(mRealWidth, tabWidth);
    }

    @Override
    public int getHeight(int tabHeight) {
        return mHeight;
    }

    @Override
    public View getSlideView() {
        return mSlideView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int width1 = getBarWidth(position);
        int width2 = getBarWidth(position + 1);
        mRealWidth = (int) (width1 + (width2 - width1) * positionOffset);
    }
}
