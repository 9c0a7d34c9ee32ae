/*
 * Shows feedback entries in a RecyclerView, one row per FeedBackHistoryModel from the base
 * adapter's list. onCreateViewHolder inflates feedback_history_item, and PostHolder looks up its
 * views. onBindViewHolder then fills the row: avatar and nickname, the feedback text, a short
 * timestamp, a coloured status badge and, when present, the official reply block. Every row shows
 * the same avatar and nickname, since both come from the user info stored through SpHelper rather
 * than from the entry.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.FeedBackHistoryModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.SpHelper;

/**
 * @Description: 意见反馈历史适配器
 */
public class FeedBackHistoryAdapter extends BaseAdapter<FeedBackHistoryModel, FeedBackHistoryAdapter.PostHolder> {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private final LayoutInflater mLayoutInflater;
    final String TAG = "FeedBackHistoryAdapter";
    private OnItemClickListener onItemClickListener;

    public FeedBackHistoryAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to
        // parent.
        View view = mLayoutInflater.inflate(R.layout.feedback_history_item, parent, false);
        return new PostHolder(view);
    }

    @Override
    public void onBindViewHolder(PostHolder holder, int position) {
        // Any exception in the steps below silently ends binding for this row. Views set after the
        // failing step keep what the recycled holder showed before.
        try {
            FeedBackHistoryModel model = getList().get(position);
            // Read again for every bound row; a null result makes the next line throw, which the
            // catch below absorbs.
            UserModel userModel = SpHelper.getUserInfo(mContext);
            Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(userModel.getAvatar()))
                    .placeholder(R.color.default_image_bg)
                    .into(holder.iv_pic);
            holder.tv_title.setText(userModel.getNickname());//显示昵称
            holder.tv_desc.setText(model.getContent());
            // Keeps characters 0–9 and 11–15 of created_at, so a value shaped yyyy-MM-dd?HH:mm:ss
            // becomes "yyyy-MM-dd HH:mm", with the separator at index 10 replaced by a space; a
            // string shorter than 16 characters throws here.
            holder.his_item_time.setText(model.getCreated_at().substring(0, 10) + " " + model.getCreated_at().substring(11, 16));//yyyy-MM-dd HH:mm
            // Only states 0, 1 and 2 are styled; any other value leaves the badge text and colours
            // from the holder's earlier use.
            switch (model.getState()) {
                case 0:
                    holder.his_item_status.setText("待处理");
                    holder.his_item_status.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
                    holder.his_item_status.setBackgroundResource(R.drawable.gray_45_1a_bg);
                    break;
                case 1:
                    holder.his_item_status.setText("进行中");
                    holder.his_item_status.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
                    holder.his_item_status.setBackgroundResource(R.drawable.gray_45_1a_bg);
                    break;
                case 2:
                    holder.his_item_status.setText("已处理");
                    holder.his_item_status.setTextColor(mContext.getResources().getColor(R.color.green));
                    holder.his_item_status.setBackgroundResource(R.drawable.green_45_bg);
                    break;
            }

            //展示回复内容
            if (!TextUtils.isEmpty(model.getAnswer()) && !TextUtils.isEmpty(model.getAnswered_at())) {
                Glide.with(mContext).load(R.mipmap.ic_launcher)
                        .placeholder(R.mipmap.ic_launcher)
                        .into(holder.iv_pic_answer);
                holder.tv_title_answer.setText("inshow官方客服");
                holder.tv_desc_answer.setText(model.getAnswer());
                // Same 16-character trimming as the feedback time above.
                holder.his_item_time_answer.setText(model.getAnswered_at().substring(0, 10) + " " + model.getAnswered_at().substring(11, 16));//yyyy-MM-dd HH:mm
                holder.answer_group.setVisibility(View.VISIBLE);
            } else {
                holder.answer_group.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    public class PostHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_container)
        RelativeLayout rl_container;//视图容器
        @BindView(R.id.iv_pic)
        ImageView iv_pic;//用户头像
        @BindView(R.id.tv_title)
        TextView tv_title;//用户昵称
        @BindView(R.id.tv_desc)
        TextView tv_desc;//反馈内容
        @BindView(R.id.his_item_status)
        TextView his_item_status;//状态：已处理，进行中，待处理
        @BindView(R.id.his_item_time)
        TextView his_item_time;//时间
        @BindView(R.id.answer_group)
        RelativeLayout answer_group;//回复
        @BindView(R.id.iv_pic_answer)
        ImageView iv_pic_answer;//回复头像
        @BindView(R.id.tv_title_answer)
        TextView tv_title_answer;//回复昵称
        @BindView(R.id.tv_desc_answer)
        TextView tv_desc_answer;//回复内容
        @BindView(R.id.his_item_time_answer)
        TextView his_item_time_answer;//回复时间

        public PostHolder(View view) {
            super(view);
            rl_container = view.findViewById(R.id.rl_container);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_title = view.findViewById(R.id.tv_title);
            tv_desc = view.findViewById(R.id.tv_desc);
            his_item_status = view.findViewById(R.id.his_item_status);
            his_item_time = view.findViewById(R.id.his_item_time);
            answer_group = view.findViewById(R.id.answer_group);
            iv_pic_answer = view.findViewById(R.id.iv_pic_answer);
            tv_title_answer = view.findViewById(R.id.tv_title_answer);
            tv_desc_answer = view.findViewById(R.id.tv_desc_answer);
            his_item_time_answer = view.findViewById(R.id.his_item_time_answer);
        }
    }

}
