/*
 * Shows recommended idol models as home-screen cards, each with a nickname, username and avatar.
 * Taps on the close icon, follow button and avatar go to a listener set by the host. The adapter
 * keeps the caller's list by reference and holds no follow state of its own, so the host decides
 * what a delete or follow tap does and must notify the adapter after it changes the list. Each
 * holder wires its three click listeners once, at creation, and passes only the item's layout
 * position.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;

import java.util.List;

public class RecommendAdapterInHome extends RecyclerView.Adapter<RecommendAdapterInHome.ItemViewHolder> {

    /**
     * Held by reference, not copied, and read directly by getItemCount, so the list passed to the
     * constructor must be non-null.
     */
    private List<IdolDetailModel> recomentList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Optional; every click handler checks it for null, so taps do nothing until a listener is
     * set.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RecommendAdapterInHome(Context context, List<IdolDetailModel> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        recomentList = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_recommend_in_home, parent,false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder , int position) {

        IdolDetailModel model = recomentList.get(position);
        // The nickname text comes from NickNameUtils, which also receives the metadata remark and
        // a true flag; getMetadata() must be non-null for every item.
        holder.tv_nike_name.setText(NickNameUtils.getNickName(mContext, model.getNickname(), model.getMetadata().getRemark(), true));
        holder.tv_user_name.setText(model.getUsername());

        // Glide shows the default_image_bg color while the avatar loads. It replaces any earlier
        // request on the same recycled ImageView, so an old avatar is not drawn over a new row.
        Glide.with(mContext)
                .load(ImageUrlHelper.getWholeUrl(model.getAvatar_s3()))
                .placeholder(R.color.default_image_bg)
                .into(holder.iv_head);
    }

    @Override
    public int getItemCount() {
        return recomentList.size();
    }



    /************************* holder begin *******************************/
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_head;
        ImageView iv_close;
        TextView tv_nike_name;
        TextView tv_user_name;
        TextView btn_follow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_close = itemView.findViewById(R.id.iv_close);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_nike_name = itemView.findViewById(R.id.tv_nike_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            btn_follow = itemView.findViewById(R.id.btn_follow);


            // Listeners are attached once per holder, not on each bind. They read the position at
            // click time, so a recycled holder reports the item it currently shows.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null)
                        onItemClickListener.onDeleteClick(getLayoutPosition());
                }
            });

            btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null)
                        onItemClickListener.onFollowClick(getLayoutPosition());
                }
            });

            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null)
                        onItemClickListener.onHeadClick(getLayoutPosition());
                }
            });
        }
    }
    /************************* holder end *******************************/

    //define interface
    public static interface OnItemClickListener {
        /**
         * All three callbacks receive the layout position, which is an index into the list as of
         * the last layout pass.
         */
        void onDeleteClick(int pos);
        void onFollowClick(int pos);
        void onHeadClick(int pos);
    }
}
