/*
 * Pages zoomable images for a ViewPager, one page for each entry of the list given to the
 * constructor. instantiateItem builds a TouchImageView, adds it to the container, loads
 * list.get(position) with Glide and records the view in views under its position. destroyItem
 * removes that same view from both the map and the container. The view itself serves as the page
 * key, which isViewFromObject checks by identity, and tapping an image finishes the hosting
 * activity.
 */
package com.sollevo.inshow.ui.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.widget.TouchImageView;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoPagerAdapter extends PagerAdapter {

    private String TAG = "PhotoPagerAdapter_";
    private BaseActivity mActivity;
    private List<String> list;

    /**
     * Maps each live page position to its view so destroyItem can find the view to detach; an
     * entry exists only between instantiateItem and destroyItem for that position.
     */
    private Map<Integer, View> views = new HashMap<>();

    private OnItemLongClickListener onItemLongClickListener;

    /**
     * The raw List is treated as List<String>: each element is handed to Glide as a String load
     * source, and the list must be non-null for getCount.
     */
    public PhotoPagerAdapter(BaseActivity activity, List list){
        mActivity = activity;
        this.list = list;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        Log.i(TAG, "destroyItem -- position: " + position);

        // views.remove both drops the map entry and returns the view to detach.
        container.removeView(views.remove(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Log.i(TAG, "instantiateItem -- position: " + position);

        ImageView imageView = new TouchImageView(mActivity);
        // The view is added first because addView gives a child without layout parameters the
        // container's default ones; before that, getLayoutParams would return null.
        container.addView(imageView);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(layoutParams);
        // FIT_CENTER scales the whole image to fit inside the page.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The black placeholder shows until the image has loaded.
        Glide.with(mActivity)
                .load(list.get(position))
                .placeholder(R.color.black)
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        views.put(position, imageView);

        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as its key, so an identity comparison is enough.
        return view == object;
    }
}
