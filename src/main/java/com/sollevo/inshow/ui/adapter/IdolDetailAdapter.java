/*
 * Shows a profile's posts as thumbnail tiles on top of BaseAdapter, which holds the data list
 * returned by getList. For each post, onBindViewHolder picks a thumbnail URL and an optional type
 * badge from the post's item type, then loads the thumbnail with Glide. PostHolder binds its views
 * through ButterKnife. Taps on the picture are reported to the OnItemClickListener after the
 * layout position has been converted by BaseAdapter's getPositionInList.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.utils.ImageUrlHelper;

import java.util.List;

public class IdolDetailAdapter extends BaseAdapter<PostDetailModel, IdolDetailAdapter.PostHolder> {

    final String TAG = "IdolDetailAdapter";

    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public IdolDetailAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_adol_post, parent, false);
        PostHolder postHolder = new PostHolder(view);
        return postHolder;
    }

    @Override
    public void onBindViewHolder(PostHolder holder, int position) {
        PostDetailModel postDetailModel = getList().get(position);
        int iv_type_RId = 0;
        String thumbnailUrl = null;
        // Type 3 gets the more-image badge and its first image's src as the thumbnail. Type 4 gets
        // the video badge, and every other type gets no badge. Types other than 3 use
        // thumbnail_url_s3.
        switch (postDetailModel.getItemType()) {
            case 3:
                iv_type_RId = R.drawable.home_post_type_more_image;
                List<PostDetailModel.ImagesModel> images = postDetailModel.getImageList();
                // A null or empty image list leaves thumbnailUrl null, and that null is still
                // passed to getWholeUrl below.
                if (images != null && images.size() > 0) {
                    thumbnailUrl = images.get(0).getSrc();
                }
                break;
            case 4:
                iv_type_RId = R.drawable.home_post_type_video;
                thumbnailUrl = postDetailModel.getThumbnail_url_s3();
                break;
            default:
                thumbnailUrl = postDetailModel.getThumbnail_url_s3();
                break;
        }
        // Zero means no badge was chosen. The badge is hidden explicitly because a recycled holder
        // may still show the badge of an earlier post.
        if (iv_type_RId == 0) {
            holder.iv_type.setVisibility(View.GONE);
        } else {
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.iv_type.setImageResource(iv_type_RId);
        }
        Glide.with(mContext)
                .load(ImageUrlHelper.getWholeUrl(thumbnailUrl))
                .placeholder(R.color.default_image_bg)
                .into(holder.iv_pic);
    }

    public class PostHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @BindView(R.id.iv_type)
        ImageView iv_type;

        public PostHolder(View itemView) {
            super(itemView);
            // Must run before the listener is attached, because iv_pic is only assigned by this
            // binding.
            ButterKnife.bind(this, itemView);
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The layout position is converted by BaseAdapter's getPositionInList
                        // before reaching the listener, so the listener receives whatever index
                        // that method yields rather than the raw row position.
                        onItemClickListener.onItemClick(getPositionInList(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
