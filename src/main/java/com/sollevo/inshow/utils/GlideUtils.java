/*
 * Loads URLs into ImageViews with Glide, center-cropped, optionally with a separate rounded radius
 * per corner given in dp.
 */
package com.sollevo.inshow.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.zendador.android.base_lib.utils.DensityUtil;

public class GlideUtils {

    public static void intoWithCropCenter(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /**
     * Center-crops the image and rounds each corner by its own radius, given in dp.
     */
    public static void intoRounded4RadiusWithCropCenter(Context context, ImageView imageView, String url,
                                                        int topLeftDp, int topRightDp,
                                                        int bottomRightDp, int bottomLeftDp) {
        // Converts each dp radius to pixels for the screen density, passed in the order
        // GranularRoundedCorners takes: top-left, top-right, bottom-right, bottom-left.
        GranularRoundedCorners corners = new GranularRoundedCorners(
                DensityUtil.dip2px(context, topLeftDp),
                DensityUtil.dip2px(context, topRightDp),
                DensityUtil.dip2px(context, bottomRightDp),
                DensityUtil.dip2px(context, bottomLeftDp));
        // CenterCrop runs before the corners, so the rounding is cut on the cropped bitmap's
        // edges.
        Glide.with(context).load(url).transform(new CenterCrop(), corners).into(imageView);
    }
}
