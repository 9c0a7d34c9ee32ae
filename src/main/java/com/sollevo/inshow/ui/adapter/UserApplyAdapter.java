/*
 * Lists UserApplyModel entries held by BaseAdapter, showing each applicant's nickname and a
 * review-status indicator made of a label, its color, a ring background and a circle icon. Three
 * status strings are recognised. "submit" and "auditing" share gray styling with no icon image and
 * differ only in label text. "included" switches to the theme color and the success image. Taps
 * report the adapter position, skipping NO_POSITION.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.UserApplyModel;

public class UserApplyAdapter extends BaseAdapter<UserApplyModel, UserApplyAdapter.MyViewHolder> {
    private String TAG = "UserApplyAdapter";
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The context is passed to BaseAdapter, which supplies the mContext used for colors in
     * onBindViewHolder.
     */
    public UserApplyAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_user_apply, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Items come from BaseAdapter's list, so position must be valid for that list.
        UserApplyModel userApplyModel =  getList().get(position);
        holder.tv_nike_name.setText(userApplyModel.getNickname());
        // The status must be non-null, because equals is called on it directly.
        String result = userApplyModel.getReview_status();
        if(result.equals("submit")){
            holder.tv_status.setText("提交");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.user_apply_reslut_gray));
            holder.view_result.setBackgroundResource(R.drawable.bg_circle_for_user_apply_gray_tra);
            holder.iv_result.setBackgroundResource(R.drawable.bg_circle_for_user_apply_gray);
            // Removes any success image left from an earlier "included" row bound to this recycled
            // holder.
            holder.iv_result.setImageBitmap(null);
        }else if(result.equals("auditing")){
            holder.tv_status.setText("结果");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.user_apply_reslut_gray));
            holder.view_result.setBackgroundResource(R.drawable.bg_circle_for_user_apply_gray_tra);
            holder.iv_result.setBackgroundResource(R.drawable.bg_circle_for_user_apply_gray);
            holder.iv_result.setImageBitmap(null);
        }else if(result.equals("included")){
            holder.tv_status.setText("成功");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            holder.view_result.setBackgroundResource(R.drawable.bg_circle_theme);
            // Drops the gray circle background so the success image sits directly on the
            // theme-colored ring.
            holder.iv_result.setBackground(null);
            holder.iv_result.setImageResource(R.drawable.user_apply_success);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after super(itemView) has returned, so itemView is already set
         * when findViewById is called.
         */
        TextView tv_nike_name=itemView.findViewById(R.id.tv_nike_name);
        TextView tv_status=itemView.findViewById(R.id.tv_status);
        View view_result=itemView.findViewById(R.id.view_result);
        ImageView iv_result=itemView.findViewById(R.id.iv_result);
        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION when the holder is no longer bound or
                    // a layout update is pending; such clicks are ignored.
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
