/*
 * Binds each application record to a progress row: a name, a review step and a result step, all
 * styled by the record's status string. onBindViewHolder reads the model from the base adapter's
 * list and matches the status against "refused", "submit", "included" and "auditing". Each of
 * these branches sets the text, colours and circle drawables for both steps and for the two
 * connecting lines. A refused record also shows its remark as the failure reason, and an included
 * record shows a link that opens the detail screen for its page id. Each holder looks up its views
 * once, through field initializers.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendador.android.base_lib.utils.ToastUtil;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.InclusionsModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;

public class IncluSionsAdapter extends BaseAdapter<InclusionsModel, IncluSionsAdapter.MyViewHolder> {
    private String TAG = "IncluSionsAdapter";
    private LayoutInflater mLayoutInflater;
    private IncluSionsAdapter.OnItemClickListener mOnItemClickListener = null;

    public IncluSionsAdapter(Context context) {
        super(context);
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(IncluSionsAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = mLayoutInflater.inflate(R.layout.item_user_apply, parent, false);
        return new IncluSionsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The model is final so the click listeners created below can capture it.
        final InclusionsModel item = getList().get(position);
        holder.tv_nike_name.setText(item.getName());
        // Status must not be null, since every branch calls status.equals on it.
        final String status = item.getStatus();
        item.getUsername();
        // Holders are recycled, so both optional views are hidden first and shown again only by
        // the branch that needs them. Without this, a refused row's reason text could reappear on
        // a later row with another status.
        holder.gotoDetail.setVisibility(View.GONE);
        holder.failReasonTv.setVisibility(View.GONE);
        // A refused record marks the review step as done in theme colour and the result step as
        // failed.
        if (status.equals("refused")) {
            holder.roadTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            holder.roadTv.setText("审核中");
            holder.viewRoad.setBackgroundResource(R.drawable.bg_circle_for_user_apply_theme_tra);

            holder.ivRoad.setBackgroundResource(R.drawable.bg_circle_theme);
            // The first connecting line is drawn as done in theme colour, and the second in red to
            // lead into the failed result.
            holder.line0.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
            holder.line1.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            holder.tv_status.setText("失败");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            holder.view_result.setBackgroundResource(R.drawable.bg_circle_for_user_apply_red);
            // Clearing the background removes the grey circle that a recycled submit or auditing
            // row leaves on iv_result.
            holder.iv_result.setBackground(null);
            holder.iv_result.setImageResource(R.drawable.user_apply_failed);
            holder.resonsTv.setText("查看原因");

            holder.resonsApply.setVisibility(View.GONE);
            holder.failReasonTv.setVisibility(View.VISIBLE);
            // The remark is appended after a fixed label through string concatenation, so a null
            // remark shows up as the text null.
            holder.failReasonTv.setText("失败原因：" + item.getRemark());
            holder.resonsApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(mContext, item.getRemark());
                }
            });

        } else if (status.equals("submit")) {
            // A submitted record has not been reviewed yet, so both steps and both lines use the
            // grey colour.
            holder.roadTv.setTextColor(mContext.getResources().getColor(R.color.user_apply_reslut_gray));
            holder.roadTv.setText("审核");
            holder.viewRoad.setBackgroundResource(R.drawable.bg_circle_for_user_apply_gray_tra);

            holder.ivRoad.setBackgroundResource(R.drawable.bg_circle_for_user_apply_gray);
            holder.line0.setBackgroundColor(mContext.getResources().getColor(R.color.user_apply_reslut_gray));
            holder.line1.setBackgroundColor(mContext.getResources().getColor(R.color.user_apply_reslut_gray));

            holder.resonsApply.setVisibility(View.GONE);
            holder.tv_status.setText("结果");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.user_apply_reslut_gray));
            holder.view_result.setBackgroundResource(R.drawable.bg_circle_for_user_apply_gray_tra);
            holder.iv_result.setBackgroundResource(R.drawable.bg_circle_for_user_apply_gray);
            // Clearing the image removes a success or failure icon left behind by a recycled row.
            holder.iv_result.setImageBitmap(null);

        } else if (status.equals("included")) {
            // An included record has both steps and both lines in theme colour, a success icon,
            // and a visible detail link.
            holder.roadTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            holder.roadTv.setText("审核中");
            holder.viewRoad.setBackgroundResource(R.drawable.bg_circle_for_user_apply_theme_tra);

            holder.ivRoad.setBackgroundResource(R.drawable.bg_circle_theme);
            holder.line0.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
            holder.line1.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
            holder.resonsApply.setVisibility(View.GONE);
            holder.gotoDetail.setVisibility(View.VISIBLE);
            holder.tv_status.setText("成功");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            holder.view_result.setBackgroundResource(R.drawable.bg_circle_theme);
            holder.iv_result.setBackground(null);
            holder.iv_result.setImageResource(R.drawable.user_apply_success);

            holder.gotoDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from opening the detail screen is caught, logged and reported
                    // to the user with a short message.
                    try {
                        // The detail screen is opened for the record's page id.
                        IdolDetailActivity.actionStart(mContext, item.getPage_id());
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to open detail screen", e);
                        ToastUtil.show(mContext, "打开失败");
                    }
                }
            });
        } else if (status.equals("auditing")) {
            // An auditing record has the review step and the first line in theme colour, while the
            // result step and the second line stay grey, as for submit.
            holder.roadTv.setText("审核中");
            holder.roadTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            holder.viewRoad.setBackgroundResource(R.drawable.bg_circle_for_user_apply_theme_tra);

            holder.ivRoad.setBackgroundResource(R.drawable.bg_circle_theme);
            holder.line0.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
            holder.line1.setBackgroundColor(mContext.getResources().getColor(R.color.user_apply_reslut_gray));
            holder.resonsApply.setVisibility(View.GONE);
            holder.tv_status.setText("结果");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.user_apply_reslut_gray));
            holder.view_result.setBackgroundResource(R.drawable.bg_circle_for_user_apply_gray_tra);

            holder.iv_result.setBackgroundResource(R.drawable.bg_circle_for_user_apply_gray);
            holder.iv_result.setImageBitmap(null);

        } else {
            // For any other status, only the reason layout is hidden in addition to the name and
            // the two views reset above.
            holder.resonsApply.setVisibility(View.GONE);
        }
    }

    /**
     * Item回调接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the clicked row.
         */
        void onItemClick(int pos);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        /**
         * Field initializers run after the super constructor has set itemView, so these lookups
         * find the inflated views and the constructor body has nothing left to do.
         */
        TextView tv_nike_name = itemView.findViewById(R.id.tv_nike_name);
        TextView tv_status = itemView.findViewById(R.id.tv_status);

        View view_result = itemView.findViewById(R.id.view_result);
        ImageView iv_result = itemView.findViewById(R.id.iv_result);

        LinearLayout resonsApply = itemView.findViewById(R.id.apply_resons_layout);
        TextView resonsTv = itemView.findViewById(R.id.apply_resons_tv);

        View line0 = itemView.findViewById(R.id.apply_line_0);
        View line1 = itemView.findViewById(R.id.apply_line_1);

        TextView roadTv = itemView.findViewById(R.id.apply_road_tv);
        View ivRoad = itemView.findViewById(R.id.iv_road);
        View viewRoad = itemView.findViewById(R.id.view_road);
        TextView gotoDetail = itemView.findViewById(R.id.goto_detail);

        TextView failReasonTv = itemView.findViewById(R.id.fail_reason_tv);

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


        }
    }
}
