/*
 * Loads URLs into ImageViews with Glide, with the default image background as placeholder unless
 * another resource, or none, is given.
 */
package com.sollevo.inshow.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sollevo.inshow.R;

public class ImageLoader {

    /**
     * Loads the url with the default image background as placeholder.
     */
    public static void displayImage(Context context, ImageView imageView, String url) {
        displayImage(context, imageView, url, R.color.default_image_bg);
    }

    /**
     * @param placeholderRes 0 for no placeholder
     */
    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        // A resource id of 0 is never valid, so it is used to mean no placeholder.
        if (placeholderRes != 0) {
            builder = builder.placeholder(placeholderRes);
        }
        builder.into(imageView);
    }
}
