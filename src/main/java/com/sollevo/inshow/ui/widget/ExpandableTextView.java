package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shows at most maxLines of its original text, ending in "... 展开" when the text is
 * longer. Tapping "展开" shows the whole text followed by "收起", which collapses it again.
 * Call setMaxLines before setOriginalText; Integer.MAX_VALUE shows the whole text.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String TEXT_OPEN = " 展开";
    private static final String TEXT_CLOSE = " 收起";

    private CharSequence mOriginalText = "";
    private int mMaxLines;
    private int mInitWidth;
    private boolean hasAnimation;
    private boolean isClosed;
    private OpenAndCloseCallback mOpenAndCloseCallback;

    private final ClickableSpan mOpenSpan = new ToggleSpan();
    private final ClickableSpan mCloseSpan = new ToggleSpan();

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fields are set after the super constructor, which may already have applied maxLines
        // from the layout.
        mMaxLines = getMaxLines();
        setMovementMethod(OverLinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Width used to break the text into lines while the view has not been laid out yet.
     */
    public void initWidth(int width) {
        mInitWidth = width;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setOpenAndCloseCallback(OpenAndCloseCallback callback) {
        this.mOpenAndCloseCallback = callback;
    }

    /**
     * Number of lines shown while collapsed.
     */
    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setOriginalText(CharSequence originalText) {
        mOriginalText = originalText == null ? "" : originalText;
        isClosed = false;
        int width = getAvailableWidth();
        if (mMaxLines == Integer.MAX_VALUE || mMaxLines <= 0 || width <= 0
                || createLayout(mOriginalText, width).getLineCount() <= mMaxLines) {
            super.setMaxLines(Integer.MAX_VALUE);
            setText(mOriginalText);
            return;
        }
        showClosed();
    }

    private int getAvailableWidth() {
        int width = getWidth() > 0 ? getWidth() : mInitWidth;
        return width - getPaddingLeft() - getPaddingRight();
    }

    private Layout createLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    /**
     * Cuts the text after the last collapsed line, then drops characters until "... 展开" fits on
     * that line too.
     */
    private void showClosed() {
        int width = getAvailableWidth();
        Layout layout = createLayout(mOriginalText, width);
        int end = layout.getLineEnd(mMaxLines - 1);
        SpannableStringBuilder builder;
        do {
            CharSequence part = mOriginalText.subSequence(0, end);
            // A line break at the cut would push the suffix onto a line of its own.
            while (part.length() > 0 && part.charAt(part.length() - 1) == '\n') {
                part = part.subSequence(0, part.length() - 1);
            }
            builder = new SpannableStringBuilder(part).append(ELLIPSIS);
            appendToggle(builder, TEXT_OPEN, mOpenSpan);
            end--;
        } while (end > 0 && createLayout(builder, width).getLineCount() > mMaxLines);

        isClosed = true;
        super.setMaxLines(mMaxLines);
        setText(builder);
    }

    private void showOpened() {
        SpannableStringBuilder builder = new SpannableStringBuilder(mOriginalText);
        appendToggle(builder, TEXT_CLOSE, mCloseSpan);
        isClosed = false;
        super.setMaxLines(Integer.MAX_VALUE);
        setText(builder);
    }

    private void appendToggle(SpannableStringBuilder builder, String text, ClickableSpan span) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void switchOpenClose() {
        if (hasAnimation && getParent() instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) getParent());
        }
        if (isClosed) {
            showOpened();
            if (mOpenAndCloseCallback != null) {
                mOpenAndCloseCallback.onOpen();
            }
        } else {
            showClosed();
            if (mOpenAndCloseCallback != null) {
                mOpenAndCloseCallback.onClose();
            }
        }
    }

    private class ToggleSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            switchOpenClose();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    public interface OpenAndCloseCallback {
        void onOpen();

        void onClose();
    }
}
