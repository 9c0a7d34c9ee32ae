/*
 * Link-handling movement method for a TextView: while the static canScroll flag is false it
 * consumes drag moves so the text cannot scroll, but it still passes presses and releases to
 * LinkMovementMethod so links can be tapped.
 */
package com.sollevo.inshow.ui.widget;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class OverLinkMovementMethod extends LinkMovementMethod {

    private static OverLinkMovementMethod sInstance;
    /**
     * Public and static, so one value governs every widget using this class; it starts false,
     * which blocks scrolling.
     */
    public static boolean canScroll = false;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!canScroll) return true;
                break;
        }
        return super.onTouchEvent(widget, buffer, event);
    }


    private static Object FROM_BELOW = new NoCopySpan.Concrete();

    public static MovementMethod getInstance()
    {
        if (sInstance == null)
            sInstance = new OverLinkMovementMethod();
        return sInstance;
    }

}
