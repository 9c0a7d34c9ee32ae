/*
 * Shows a history of VIP purchases, one row per VipHistoryModel from the list handed to
 * BaseAdapter. onBindViewHolder turns each record's string fields into Chinese labels: the tier
 * name and badge, a refunded tag, the duration, the payment time and the payment channel. Each of
 * the three description lines has its own try/catch that falls back to "--". An outer catch
 * swallows any other failure, so a bad record leaves the row only partly updated rather than
 * crashing.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.VipHistoryModel;

import java.util.List;

public class VipHistoryAdapter extends BaseAdapter<VipHistoryModel, VipHistoryAdapter.ItemViewHolder> {

    public VipHistoryAdapter(Context context,List list) {
        super(context,list);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root view's layout parameters from the layout
        // file are not applied inside the RecyclerView.
        View v = View.inflate(mContext, R.layout.vip_history_item_layout, null);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        try {
            VipHistoryModel vipHistoryModel = (VipHistoryModel) getList().get(position);
            // Any vip_type other than "gold" is shown as the diamond tier; a null vip_type throws,
            // and the outer catch then skips the rest of the row.
            if (vipHistoryModel.getVip_type().equals("gold")){
                holder.vip_history_tv.setText("黄金VIP");
                holder.vip_history_iv.setBackgroundResource(R.drawable.vip_gold);
            }else {
                holder.vip_history_tv.setText("钻石VIP");
                holder.vip_history_iv.setBackgroundResource(R.drawable.vip_diamond);
            }
            // The tag shows only for "refunded" and is hidden otherwise, so a recycled row does
            // not keep it.
            if (vipHistoryModel.getOrder_state().equals("refunded")){
                holder.vip_history_status_iv.setText("已退单");
                holder.vip_history_status_iv.setVisibility(View.VISIBLE);
            }else {
                holder.vip_history_status_iv.setVisibility(View.GONE);
            }

            try {
                String tmp = "";
                // Any duration_type other than "days" counts as months: a duration of 3 with
                // "days" ends the line in "3天", and with any other type in "3个月".
                if (vipHistoryModel.getDuration_type().equals("days")){
                    tmp = "天";
                }else {
                    tmp = "个月";
                }
                holder.vip_history_des1.setText("购买时长:   "+vipHistoryModel.getDuration()+tmp);
            } catch (Exception e) {
                holder.vip_history_des1.setText("购买时长:   --");
            }

            try {
                // The part before "T" is used as the date and the first eight characters after it
                // as the time, dropping anything later; a value with no "T", or fewer than eight
                // characters after it, throws and shows "--".
                String[] tmp = vipHistoryModel.getPaid_time().split("T");
                holder.vip_history_des2.setText("支付时间:   "+tmp[0] +" "+tmp[1].substring(0,8) );
            } catch (Exception e) {
                holder.vip_history_des2.setText("支付时间:   --");
            }


            try {
                // "iap" is labelled as an in-app purchase and "giveaway" as a free gift; any other
                // channel, or a null one, shows "--".
                if (vipHistoryModel.getPay_channel().equals("iap")){
                    holder.vip_history_des3.setText("开通方式:   APP购买");
                }else if (vipHistoryModel.getPay_channel().equals("giveaway")){
                    holder.vip_history_des3.setText("开通方式:   免费赠送");
                }else {
                    holder.vip_history_des3.setText("开通方式:   --");
                }
            } catch (Exception e) {
                holder.vip_history_des3.setText("开通方式:   --");
            }


        }catch (Exception e){

        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView vip_history_iv;
        TextView vip_history_tv;
        TextView vip_history_status_iv;
        TextView vip_history_des1;
        TextView vip_history_des2;
        TextView vip_history_des3;

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            vip_history_iv = (ImageView) itemView.findViewById(R.id.vip_history_iv);
            vip_history_tv = (TextView) itemView.findViewById(R.id.vip_history_tv);
            vip_history_des1 = (TextView) itemView.findViewById(R.id.vip_history_des1);
            vip_history_des2 = (TextView) itemView.findViewById(R.id.vip_history_des2);
            vip_history_des3 = (TextView) itemView.findViewById(R.id.vip_history_des3);
            vip_history_status_iv = (TextView) itemView.findViewById(R.id.vip_history_status_iv);
        }
    }
}
