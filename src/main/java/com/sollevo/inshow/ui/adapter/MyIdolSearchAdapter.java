/*
 * Lists search results from the base adapter with the same row layout as the recommend adapter but
 * no title row, so adapter positions are list indices directly. Each row shows the page avatar,
 * nickname and reaction count. Avatar and name taps open IdolDetailActivity, and the add button
 * reports the adapter position through the package-level OnItemClickListener.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;

/**
 * 我的爱豆-搜索结果列表
 */
public class MyIdolSearchAdapter extends BaseAdapter<InRankingModel, MyIdolSearchAdapter.MyViewHolder> {

    private String TAG = "MyIdolAdapter";

    /**
     * Null until set; add-button taps do nothing while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mLayoutInflater;

    public MyIdolSearchAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Shares item_my_idol_recommend, so the holder below finds the same view ids as the
        // recommend rows.
        View view = mLayoutInflater.inflate(R.layout.item_my_idol_recommend, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each model must carry a page, since its avatar and nickname are read from it without a
        // null check.
        InRankingModel model = getList().get(position);

        String avatar = ImageUrlHelper.getWholeUrl(model.getPage().getAvatar_s3());

        Glide.with(mContext)
                .load(avatar)
                .placeholder(R.color.default_image_bg)
                .into(holder.iv_avatar);

        holder.tv_name.setText(model.getPage().getNickname());
        holder.tv_help_num.setText(String.valueOf(model.getReaction_count()));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_help_num;
        ImageView iv_add;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_help_num = itemView.findViewById(R.id.tv_help_num);
            iv_add = itemView.findViewById(R.id.iv_add);

            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the tap while the row has no adapter position (NO_POSITION, -1), as
                    // during removal.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    IdolDetailActivity.actionStart(mContext, getItemModel(getAdapterPosition()).getIg_id());
                }
            });
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    IdolDetailActivity.actionStart(mContext, getItemModel(getAdapterPosition()).getIg_id());
                }
            });

            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // There is no header here, so the adapter position is passed on unchanged.
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

}
