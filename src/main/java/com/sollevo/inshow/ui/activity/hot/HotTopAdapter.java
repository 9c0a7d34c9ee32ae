/*
 * Binds ranked HotTopItemModel entries into rows that show a nickname, username, avatar, rank
 * number and follow button. The list and context come from the library BaseAdapter through the
 * constructor. The rank is position + 1, and the first three rows get their own badges. Tapping a
 * row opens IdolDetailActivity for the item's page id. Tapping follow sends the opposite of the
 * current followed flag through ApiHome.followAdol, and on success writes the new flag into the
 * model and repaints the button.
 */
package com.sollevo.inshow.ui.activity.hot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.HotTopItemModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;

import java.util.List;

/**
 * 热门话题列表
 */

public class HotTopAdapter extends BaseAdapter<HotTopItemModel, HotTopAdapter.ItemViewHolder> {

    public HotTopAdapter(Context context, List<HotTopItemModel> list) {
        super(context, list);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so no layout params from the RecyclerView are
        // applied at inflation time.
        View itemView = View.inflate(mContext, R.layout.hotm_top_item_detail_search, null);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final HotTopItemModel model = getList().get(position);
        // The shown name is built by NickNameUtils from the display name and the remark in the
        // item's metadata.
        holder.tv_nike_name.setText(NickNameUtils.getNickName(mContext, model.getDisplay_name(), model.getMetadata().getRemark(), true));
        holder.tv_user_name.setText(model.getUsername());

        // The stored avatar path is expanded to a full URL, and a plain color is shown until the
        // image loads.
        Glide.with(mContext)
                .load(ImageUrlHelper.getWholeUrl(model.getAvatar_s3()))
                .placeholder(R.color.default_image_bg)
                .into(holder.iv_head);
        // Both branches set the text, color and background, because a recycled holder would
        // otherwise keep the previous row's follow styling.
        if (model.getMetadata().getFollowed()) {
            holder.btn_follow.setText("\u5df2\u5173\u6ce8");//已关注
            holder.btn_follow.setTextColor(mContext.getResources().getColor(R.color.common_border_gray));
            holder.btn_follow.setBackgroundResource(R.drawable.border_btn_gray);
        } else {
            holder.btn_follow.setText("\u5173\u6ce8");//关注
            holder.btn_follow.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            holder.btn_follow.setBackgroundResource(R.drawable.theme_btn_gray);
        }

        // The page id is read from the model captured for this position when the row is clicked.
        holder.mGroup.setOnClickListener(v -> IdolDetailActivity.actionStart(mContext, model.getPage_id()));

        // The "" + concatenation turns the number into a string. Passing an int to setText would
        // be read as a string resource id.
        holder.tv_number.setText("" + (position + 1));

        // Positions 0, 1 and 2 get the top1 to top3 backgrounds. Every other row gets top4; for
        // example, position 5 shows "6" on top4.
        switch (position) {
            case 0:
                holder.tv_number.setBackgroundResource(R.drawable.top1);
                break;
            case 1:
                holder.tv_number.setBackgroundResource(R.drawable.top2);
                break;
            case 2:
                holder.tv_number.setBackgroundResource(R.drawable.top3);
                break;

            default:
                holder.tv_number.setBackgroundResource(R.drawable.top4);
                break;
        }


        // Visibility is reset on every bind, so a recycled row always shows the button.
        holder.btn_follow.setVisibility(View.VISIBLE);
        holder.btn_follow.setOnClickListener(view -> {
            // The target state is computed when the click happens, from the model. After a
            // successful follow, the next click therefore sends an unfollow.
            boolean isToFollow = !model.getMetadata().getFollowed();

            ApiHome.followAdol(mContext,
                    model.getPage_id(),
                    isToFollow, false, new ResponseCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            // The model changes only after the server accepts the request. On
                            // failure nothing is updated, so the button keeps its old state.
                            model.getMetadata().setFollowed(isToFollow);
                            notifyDataSetChanged();
                            notifyItemChanged(position);

                            // The captured holder is repainted directly, using the same followed
                            // and unfollowed styling as onBindViewHolder.
                            if (model.getMetadata().getFollowed()) {
                                holder.btn_follow.setText("\u5df2\u5173\u6ce8");//已关注
                                holder.btn_follow.setTextColor(mContext.getResources().getColor(R.color.common_border_gray));
                                holder.btn_follow.setBackgroundResource(R.drawable.border_btn_gray);
                            } else {
                                holder.btn_follow.setText("\u5173\u6ce8");//关注
                                holder.btn_follow.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                                holder.btn_follow.setBackgroundResource(R.drawable.theme_btn_gray);
                            }

                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });

        });
    }


    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets their
     * content.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        View mGroup;
        TextView tv_nike_name, tv_user_name, tv_number;
        TextView btn_follow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            mGroup = itemView.findViewById(R.id.hot_item_group);

            tv_nike_name = (TextView) itemView.findViewById(R.id.tv_nike_name);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_number = (TextView) itemView.findViewById(R.id.top_num_tv);

            btn_follow = (TextView) itemView.findViewById(R.id.btn_follow);
        }
    }
}
