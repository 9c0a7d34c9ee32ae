/*
 * Shows a title row followed by one row per InRankingModel, using its own list instead of a base
 * adapter. Position 0 is the title (view type 1, TitleHolder), and position p ≥ 1 maps to list
 * index p − 1 in getItemCount, onBindViewHolder and the click handlers alike. Avatar and name taps
 * open IdolDetailActivity, and the add button reports the list index through the package-level
 * OnItemClickListener. setList copies into the held list without notifying, so callers must
 * refresh the RecyclerView themselves.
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
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的爱豆-推荐爱豆使用
 */
public class MyIdolRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * setList clears and refills this same object, which also changes the list the caller passed
     * to the constructor.
     */
    private List<InRankingModel> list;

    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mLayoutInflater;

    public MyIdolRecommendAdapter(Context context, List<InRankingModel> list) {

        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is refilled in place; the argument must not be null because addAll would throw, and
     * nothing is notified here, so the caller must call notifyDataSetChanged or similar
     * afterwards.
     */
    public void setList(List<InRankingModel> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * Returns the live list without the title row, so its indices are row positions minus one.
     */
    public List<InRankingModel> getList() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType 1 comes from getItemViewType for the title row; every other position gets a
        // model row.
        if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.item_my_idol_recommend_title, parent, false);
            return new TitleHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.item_my_idol_recommend, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {

        // The title row has nothing to bind, and casting its TitleHolder to MyViewHolder would
        // throw.
        if (position == 0) {
            return;
        }
        MyViewHolder holder = (MyViewHolder) h;
        // Skips the title row: with three models, row 2 shows list.get(1).
        InRankingModel model = list.get(position - 1);

        // Each model must carry a page, since its avatar and nickname are read without a null
        // check.
        String avatar = ImageUrlHelper.getWholeUrl(model.getPage().getAvatar_s3());

        Glide.with(mContext)
                .load(avatar)
                .placeholder(R.color.default_image_bg)
                .into(holder.iv_avatar);

        holder.tv_name.setText(model.getPage().getNickname());
        holder.tv_help_num.setText(String.valueOf(model.getReaction_count()));
    }

    @Override
    public int getItemCount() {

        // One extra row for the title, so a null or empty list still shows the title alone, and
        // three models give 4 rows.
        return list != null ? list.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 1;
        }
        return 0;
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
                    IdolDetailActivity.actionStart(mContext, getItemModel().getIg_id());
                }
            });
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IdolDetailActivity.actionStart(mContext, getItemModel().getIg_id());
                }
            });

            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {//减1是因为item多了一个头部
                        mOnItemClickListener.onItemClick(getLayoutPosition() - 1);
                    }
                }
            });
        }

        /**
         * Finds the row from the layout position minus the title row; it is called when tapped, so
         * a recycled holder finds its current model.
         */
        protected InRankingModel getItemModel() {
            return list.get(getLayoutPosition() - 1);
        }
    }

    /**
     * 头部标题
     */
    class TitleHolder extends RecyclerView.ViewHolder {

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
