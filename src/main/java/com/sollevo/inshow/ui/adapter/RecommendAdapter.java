/*
 * Shows recommended accounts, each card with an avatar, nickname, username, a close icon and a
 * follow button. Its holders report close, follow and avatar taps by layout position to the
 * RecommendAdapterInHome.OnItemClickListener set on it. Removing entries or calling the API is
 * left to that listener.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;

public class RecommendAdapter extends BaseAdapter<IdolDetailModel, RecommendAdapter.ItemViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * Holds the same context passed to super; binding and inflation use it.
     */
    private Context mContext;
    /**
     * Typed as RecommendAdapterInHome's listener, which carries follow, delete and head callbacks,
     * rather than the interface declared at the end of this class.
     */
    private RecommendAdapterInHome.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(RecommendAdapterInHome.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public RecommendAdapter(Context context) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecommendAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_recommend, parent, false);
        return new RecommendAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapter.ItemViewHolder holder, int position) {
        IdolDetailModel item = getList().get(position);
        // The nickname goes through NickNameUtils with the metadata's remark, so every entry needs
        // non-null metadata.
        holder.tv_nike_name.setText(NickNameUtils.getNickName(mContext, item.getNickname(), item.getMetadata().getRemark(), true));
        holder.tv_user_name.setText(item.getUsername());
        String headUrl = item.getAvatar_s3();
        Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(headUrl)).placeholder(R.color.default_image_bg).into(holder.iv_head);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_close;
        ImageView iv_head;
        TextView tv_nike_name;
        TextView tv_user_name;
        Button btn_follow;

        /**
         * All three click handlers do nothing while no listener is set. They pass
         * getLayoutPosition, the position as currently laid out, which the listener uses to index
         * its own list.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_nike_name = (TextView) itemView.findViewById(R.id.tv_nike_name);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            btn_follow = (Button) itemView.findViewById(R.id.btn_follow);

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onDeleteClick(getLayoutPosition());
                    }
                }
            });
            btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onFollowClick(getLayoutPosition());
                    }
                }
            });

            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onHeadClick(getLayoutPosition());
                    }
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onFollowClick(int position);
        void onDeleteClick(int position);
    }
}
