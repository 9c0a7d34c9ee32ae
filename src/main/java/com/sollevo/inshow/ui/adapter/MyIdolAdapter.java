/*
 * Lists InRankingModel rows from the base adapter, showing each page's nickname and avatar plus
 * the model's reaction count. Taps on the avatar or name open IdolDetailActivity for the row's
 * ig_id. Taps on the count or the delete area go to the nested OnItemClickListener as onSendGold
 * or onDelete with the row's adapter position. Rows whose page is null are reported through
 * CrashReportUtil and shown with an empty name and avatar.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;

/**
 * 我的爱豆列表
 */
public class MyIdolAdapter extends BaseAdapter<InRankingModel, MyIdolAdapter.MyViewHolder> {

    private String TAG = "MyIdolAdapter";

    /**
     * Null until setOnItemClickListener is called; delete and count taps are ignored while it is
     * null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mLayoutInflater;

    public MyIdolAdapter(Context context) {
        super(context);
        // The inflater is created once from the constructor context and reused for every row.
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * This nested interface shadows the package-level OnItemClickListener inside this class, so
     * the field and setter use these two callbacks rather than onItemClick.
     */
    public interface OnItemClickListener {
        void onSendGold(int position);

        void onDelete(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false keeps the item layout's root
        // parameters and leaves attaching the view to RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.item_my_idol, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        InRankingModel model = getList().get(position);
        IdolDetailModel idolDetailModel = model.getPage();
        // A row without page data is reported with its ig_id and its name and avatar are cleared,
        // because those fields read from the page.
        if (idolDetailModel ==null){
            CrashReportUtil.postCatchedException("IN榜-我的爱豆-IdolDetailModel is null, ig_id:" + model.getIg_id());
            holder.tv_name.setText("");
            // Clearing through Glide cancels any load still pending for this recycled ImageView,
            // so an earlier row's avatar cannot arrive after the image is blanked.
            Glide.with(mContext).clear(holder.iv_avatar);
            holder.iv_avatar.setImageDrawable(null);
            // The reaction count comes from the model itself, so it is still shown without page
            // data.
            holder.tv_help_num.setText(String.valueOf(model.getReaction_count()));
            return;
        }
        String avatar = ImageUrlHelper.getWholeUrl(idolDetailModel.getAvatar_s3());

        holder.tv_name.setText(idolDetailModel.getNickname());
        // The placeholder colour fills the avatar until the load completes.
        Glide.with(mContext)
                .load(avatar)
                .placeholder(R.color.default_image_bg)
                .into(holder.iv_avatar);

        holder.tv_help_num.setText(String.valueOf(model.getReaction_count()));
    }

    /**
     * Click listeners are attached once per inflated view and look up the row when tapped, so they
     * stay correct after the holder is rebound to another position.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_help_num;
        LinearLayout ll_delete;


        public MyViewHolder(View itemView) {
            super(itemView);

            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_help_num = itemView.findViewById(R.id.tv_help_num);
            ll_delete = itemView.findViewById(R.id.ll_delete);

            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while the row is being removed
                    // or the adapter is updating, and -1 names no row.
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

            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete taps only report the adapter position; this adapter changes no data
                    // itself.
                    if ( mOnItemClickListener != null) {
                        mOnItemClickListener.onDelete(getAdapterPosition());
                    }
                }
            });
            tv_help_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( mOnItemClickListener != null) {
                        mOnItemClickListener.onSendGold(getAdapterPosition());
                    }
                }
            });
        }
    }

}
