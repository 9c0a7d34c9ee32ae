/*
 * Shows a list of PostDetailModel3 posts as thumbnails, each with an optional badge for its media
 * type. onCreateViewHolder inflates item_adol_post, and PostHolder fills its fields through
 * ButterKnife. onBindViewHolder picks the badge and loads the thumbnail with Glide. A tap on the
 * picture reports the item's list index to the listener set through setOnItemClickListener, which
 * every holder reads from the outer adapter.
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
import com.bumptech.glide.MemoryCategory;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.PostDetailModel3;
import com.sollevo.inshow.model.PostMediaModel3;
import com.sollevo.inshow.utils.ImageUrlHelper;

public class UserPraisedAdapter extends BaseAdapter<PostDetailModel3, UserPraisedAdapter.PostHolder> {

    final String TAG = "UserPraisedAdapter";
    private OnItemClickListener onItemClickListener;

    private final LayoutInflater mLayoutInflater;

    public UserPraisedAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);

        // Glide.get returns the shared Glide instance, so this raises the memory category for
        // every later Glide load, not only this list's.
        Glide.get(context).setMemoryCategory(MemoryCategory.HIGH);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_adol_post, parent, false);
        return new PostHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PostHolder holder, int position) {
        // getList comes from BaseAdapter; each post must have a non-null media, and a non-null
        // media_type for the switch below.
        PostMediaModel3 media3 = getList().get(position).getMedia();
        int typeResId = 0;
        String url = "";
        // "sidecar" gets the multi-image badge and "video" the video badge; any other value leaves
        // typeResId at 0, and all three cases take the same thumbnail URL.
        switch (media3.getMedia_type()) {
            case "sidecar":
                typeResId = R.drawable.home_post_type_more_image;
                url = media3.getThumbnail_url_s3();
                break;
            case "video":
                typeResId = R.drawable.home_post_type_video;
                url = media3.getThumbnail_url_s3();
                break;
            default:
                url = media3.getThumbnail_url_s3();
                break;
        }

        // 0 means no badge; it is hidden explicitly because a recycled holder may still show the
        // badge of an earlier post.
        if (typeResId == 0) {
            holder.iv_type.setVisibility(View.GONE);
        } else {
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.iv_type.setImageResource(typeResId);
        }

        // The placeholder colour fills iv_pic until the load finishes, which also covers an old
        // image left in a recycled holder.
        Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(url)).placeholder(R.color.default_image_bg).into(holder.iv_pic);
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
            // Binding has to come first, since iv_pic is null until ButterKnife.bind fills it.
            ButterKnife.bind(this, itemView);
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null) {
                        // getAdapterPosition gives the adapter position, which BaseAdapter's
                        // getPositionInList maps to an index in the data list; it is passed on
                        // unchecked, even while it is RecyclerView.NO_POSITION.
                        onItemClickListener.onItemClick(getPositionInList(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
