/*
 * Rows are built twice with the same rule: onMeasure walks the visible children and opens a new
 * row whenever the next child would overflow the width inside the padding, stopping once maxLines
 * rows are full and saving how many children fit. onLayout then repeats that walk, places only
 * that many children and collapses the rest to zero size. It therefore depends on a measure pass
 * running before each layout pass, and setMaxLines forces both again. GONE children are skipped in
 * both passes, so the saved count and the layout walk see the same children.
 */
package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new row when a child does not fit. Only the
 * first maxLines rows are shown; children past them are not laid out.
 */
public class MyFlowLayout extends ViewGroup {

    private int mMaxLines = Integer.MAX_VALUE;
    /**
     * Children that fit within maxLines after the last measure.
     */
    private int mDisplayChildCount;

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        // Re-runs onMeasure so mDisplayChildCount matches the new limit before the next onLayout.
        requestLayout();
    }

    /**
     * How many children are shown, counted from the first; valid after a layout pass.
     */
    public int getDisplayChildCount() {
        return mDisplayChildCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width nothing overflows, so every child stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int displayCount = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Nothing is reported as used, so each child may be as wide as the whole layout minus
            // padding and its margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The cast relies on the generateLayoutParams overrides below, which always produce
            // MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The lines == 0 test makes the first visible child open row one even when it is wider
            // than maxWidth.
            if (lines == 0 || lineWidth + childWidth > maxWidth) {
                // Starts a new row.
                if (lines == mMaxLines) {
                    break;
                }
                // Adds the finished row's height, which is 0 when opening the first row.
                totalHeight += lineHeight;
                usedWidth = Math.max(usedWidth, lineWidth);
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            displayCount++;
        }
        // The last row is never closed inside the loop, so its height and width are added here.
        totalHeight += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        mDisplayChildCount = displayCount;

        // Outside EXACTLY, resolveSize keeps the widest row plus padding but caps it at an AT_MOST
        // limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int shown = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children past the count saved in onMeasure get an empty rectangle, so they take no
            // space and draw nothing.
            if (shown >= mDisplayChildCount) {
                // Past maxLines: kept out of sight.
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The left > getPaddingLeft() guard keeps a child that is wider than a whole row at
            // the start of its row instead of leaving that row empty, matching the break rule in
            // onMeasure.
            if (left + childWidth > maxRight && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            shown++;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Params that fail this check are converted through generateLayoutParams(LayoutParams) when a
     * child is added, which keeps the casts in onMeasure and onLayout valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
