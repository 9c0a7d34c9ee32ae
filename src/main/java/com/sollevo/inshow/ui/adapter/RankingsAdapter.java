/*
 * Binds leaderboard rows showing avatar, nickname, a reaction count, the rank number and how far
 * the rank moved. The top ranks get their own badge background and text color, resolved once in
 * the constructor. Tapping the rank, avatar or name opens the detail screen for that entry's
 * ig_id. Tapping the count forwards the row position to a listener set from outside.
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
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;

public class RankingsAdapter extends BaseAdapter<InRankingModel, RankingsAdapter.MyViewHolder> {

    private String TAG = "RankingsAdapter";
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as null and is set only through setOnItemClickListener; only the count view's click
     * goes through it.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Badge text colors are looked up once here rather than on every bind.
     */
    private int textColor1;
    private int textColor2;
    private int textColor3;
    private int textColorDefault;
    public RankingsAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        textColor1 = context.getResources().getColor(R.color.text_in_ranking_1);
        textColor2 = context.getResources().getColor(R.color.text_in_ranking_2);
        textColor3 = context.getResources().getColor(R.color.text_in_ranking_3);
        textColorDefault = context.getResources().getColor(R.color.text_color_default);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_rankings, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final InRankingModel inRankingModel = getList().get(position);
        // Each entry's page and its metadata are read without null checks.
        String headImg = ImageUrlHelper.getWholeUrl(inRankingModel.getPage().getAvatar_s3());
        Glide.with(mContext).load(headImg).placeholder(R.color.default_image_bg).into(holder.iv_avatar);
        holder.tv_name.setText(NickNameUtils.getNickName(mContext, inRankingModel.getPage().getNickname(), inRankingModel.getPage().getMetadata().getRemark(), true));
        holder.tv_help_num.setText(String.valueOf(inRankingModel.getReaction_count()));
        int rankNum = inRankingModel.getIdx();
        holder.tv_ranking.setText(String.valueOf(rankNum));

        // A background id of 0 removes any badge a recycled row had, so ranks that get no style
        // lose the previous background.
        int resId = 0; // 背景默认是0
        int textColor = textColorDefault;
        // Ranks 1 and 2 get their own style; every other rank below 4 falls to the default case
        // and gets the third-place style. Ranks 4 and up keep background 0 and the default color.
        if (rankNum < 4) {
            switch (rankNum) {
                case 1 :
                    resId = R.drawable.in_first_bg;
                    textColor = textColor1;
                    break;
                case 2 :
                    resId = R.drawable.in_second_bg;
                     textColor = textColor2;
                    break;
                default:
                    resId = R.drawable.in_third_bg;
                    textColor = textColor3;
                    break;
            }
        }

        holder.tv_ranking.setBackgroundResource(resId);
        holder.tv_ranking.setTextColor(textColor);
        // A negative change shows its absolute value with the down arrow, e.g. -3 shows "3". Zero
        // shows the no-change view instead. A positive change shows the value with the up arrow.
        // Each branch sets both views' visibility so recycled rows stay consistent.
        int rankChange = inRankingModel.getChange();
        if (rankChange < 0) {   // 名次下降
            holder.view_no_change.setVisibility(View.GONE);
            holder.tv_ranking_changes.setVisibility(View.VISIBLE);
            holder.tv_ranking_changes.setText(String.valueOf(-rankChange));
            holder.tv_ranking_changes.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.in_dowm), null, null, null);
        } else {
            if (rankChange == 0) {  // 名次不变
                holder.tv_ranking_changes.setVisibility(View.GONE);
                holder.view_no_change.setVisibility(View.VISIBLE);
            } else {    // 名次上升
                holder.view_no_change.setVisibility(View.GONE);
                holder.tv_ranking_changes.setVisibility(View.VISIBLE);
                holder.tv_ranking_changes.setText(String.valueOf(rankChange));
                holder.tv_ranking_changes.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.in_up), null, null, null);
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ranking;
        TextView tv_ranking_changes;
        View view_no_change;
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_help_num;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            tv_ranking_changes = (TextView) itemView.findViewById(R.id.tv_ranking_changes);
            view_no_change = itemView.findViewById(R.id.view_no_change);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_help_num = (TextView) itemView.findViewById(R.id.tv_help_num);

            tv_ranking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IdolDetailActivity.actionStart(mContext, getItemModel().getIg_id());
                }
            });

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

            // Passes the raw adapter position to the listener, not the list index that
            // getItemModel derives through getPositionInList.
            tv_help_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        /**
         * Maps the adapter position to a list index through getPositionInList, so the three detail
         * taps read the right entry.
         */
        protected InRankingModel getItemModel() {
            int position = getAdapterPosition();
            position = getPositionInList(position);
            return getList().get(position);
        }
    }
}
