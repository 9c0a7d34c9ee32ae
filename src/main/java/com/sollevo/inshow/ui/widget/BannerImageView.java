/*
 * Adds nothing to AppCompatImageView: both constructors only forward to the superclass, so it
 * draws and inflates exactly like a plain app-compat image view.
 */
package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image page of the banner in BannerImageAdapter.
 */
public class BannerImageView extends AppCompatImageView {

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
