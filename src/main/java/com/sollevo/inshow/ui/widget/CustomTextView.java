/*
 * After the next layout pass, checks whether the text overflows the line at the max-lines limit.
 * If it does, the text is replaced with a prefix cut so that the last visible line plus END_TXT
 * fits the view width. The final two characters of that suffix become a grey clickable span that
 * calls the registered OnMoreClickListener. addOnGlobalLayoutListener should be called after the
 * text and max lines are set, so that the measured layout reflects them.
 */
package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends androidx.appcompat.widget.AppCompatTextView {

    private String TAG = "CustomTextView";
    /**
     * Suffix appended to truncated text; only its last two characters are made clickable.
     */
    private String END_TXT = "...展开";
    /**
     * Read when the span is clicked, not when it is built, so it may be set before or after
     * truncation; null makes clicks do nothing.
     */
    private OnMoreClickListener onMoreClickListener;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * position is used only in log output; each call registers one listener that runs once.
     */
    public void addOnGlobalLayoutListener(final int position) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.i(TAG, "onGlobalLayout() -----------------------------" + "position: " + position + " -- hashCode: "+ CustomTextView.this.hashCode());
                // Removed first so that the layout caused by setText below does not truncate the
                // already shortened text again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CharSequence text = getText();
                if (TextUtils.isEmpty(text)) return;
                Layout layout = getLayout();
                // A count of zero means the last allowed line fits, so the text is left unchanged.
                int ellipsisCount = layout.getEllipsisCount(getMaxLines() -1);
                if (ellipsisCount <= 0) {
                    Log.i(TAG, "ellipsisCount: " + ellipsisCount);
                    return;
                }
                // ellipsisStart is relative to the line, so start + ellipsisStart is the absolute
                // offset where the visible text ends.
                int start = layout.getLineStart(getMaxLines() - 1);
                int ellipsisStart = layout.getEllipsisStart(getMaxLines() -1);
                String textStr = getText().toString();
                int textViewWidth = getWidth();
                Log.i(TAG, "textViewWidth: " + textViewWidth);
                int advantageCharNum = 0;//提前几个字符开始截取
                TextPaint paint = getPaint();
                paint.setTextSize(getTextSize());
                int contentLastLineWidth = 0;
                // Each pass drops one more trailing character until the line plus suffix fits,
                // with at most 15 passes.
                do {
                    Log.i(TAG, "do --------------------------- advantageCharNum: " + advantageCharNum);
                    //1.计算最后一行的文字内容
                    String contentLastLine = textStr.substring(start, start + ellipsisStart - advantageCharNum);
                    Log.i(TAG, "contentLastLine: " + contentLastLine);
                    //2.计算最后一行的文字内容与后续拼接内容的总宽度
                    contentLastLineWidth = (int) paint.measureText(contentLastLine + END_TXT);
                    Log.i(TAG, "contentLastLineWidth: " + contentLastLineWidth);
                    advantageCharNum ++;
                } while (contentLastLineWidth > textViewWidth && advantageCharNum < 15);
                // After the loop, advantageCharNum is one past the count used in the last
                // measurement. If that pass fit, 1 is subtracted to reuse it: a fit with 3
                // characters removed exits at 4 and cuts 3. If the cap was reached without
                // fitting, one more character is cut.
                String displayTxt = textStr.substring(0, start + ellipsisStart - (contentLastLineWidth > textViewWidth ? advantageCharNum : advantageCharNum - 1)) + END_TXT;
                Log.i(TAG, "displayTxt: " + displayTxt);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(displayTxt);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (onMoreClickListener != null) {
                            onMoreClickListener.onClick();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Turns off the default link underline and shadow.
                        ds.setColor(getResources().getColor(android.R.color.transparent));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // The span covers the last two characters of END_TXT, so the dots before them are
                // not clickable.
                int spanStart = spannableStringBuilder.length() - 2;
                int spanEnd = spannableStringBuilder.length();
                spannableStringBuilder.setSpan(clickableSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod, taps never reach the ClickableSpan.
                setMovementMethod(LinkMovementMethod.getInstance());
                setText(spannableStringBuilder);
            }
        });
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public interface OnMoreClickListener{
        void onClick();
    }
}
