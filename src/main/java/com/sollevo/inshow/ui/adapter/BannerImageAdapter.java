/*
 * Page adapter for the banner library that shows each BannerBean's thumbnail in a full-size image
 * view. Glide loads the image with rounded corners. The library calls onCreateHolder to build a
 * page view and onBindView to fill it. A bean without a thumbnail gets its pending load cancelled
 * and its image emptied, so a reused page never keeps a stale picture.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.sollevo.inshow.model.BannerBean;
import com.sollevo.inshow.ui.widget.BannerImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<BannerBean, BannerImageAdapter.BannerViewHolder> {
    private Context context;

    public BannerImageAdapter(Context context,List<BannerBean> beans) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(beans);
        this.context = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //注意，必须设置为match_parent，要不然会出现宽度不能填充布局
        BannerImageView imageView = new BannerImageView(parent.getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to the view's bounds in both directions, ignoring the image's
        // aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        //绑定数据
        RequestOptions key =
                RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(context, 8)));
        // An item without a thumbnail cancels any pending load and shows no image.
        if (data.getThumbnail() == null){
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            return;
        }
        // The view's current drawable serves as the placeholder, so a recycled page keeps showing
        // its previous picture until the new one arrives instead of going blank.
        Glide.with(context).load(data.getThumbnail().getSrc()).placeholder(holder.imageView.getDrawable())
                .apply(key)
                .into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder keeps only the image view because the whole page is that single view.
         */
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
