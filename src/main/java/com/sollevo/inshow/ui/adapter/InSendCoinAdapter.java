/*
 * Shows a row of coin-priced items, each cell an equal share of the screen width, and lets the
 * user pick one item at a time. Binding greys out every item when the user's coin total is zero,
 * and greys out any item whose price is above that total. Other items show their "on" icon, and a
 * checked one also gets a bordered background and a theme-coloured price. The click handler in the
 * view holder repeats the affordability test, moves the single checked flag onto the tapped item
 * and redraws the list. The checked flags live on the list's model objects, so getList exposes the
 * current choice.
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

import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.SendCoinModel;
import com.sollevo.inshow.ui.BaseFragment;

import java.util.List;

public class InSendCoinAdapter extends RecyclerView.Adapter<InSendCoinAdapter.ItemViewHolder> {
    /**
     * The list object passed to the constructor is kept as is, and clicks write each model's
     * checked flag in place.
     */
    private List<SendCoinModel> list;
    private LayoutInflater mLayoutInflater;
    private BaseFragment mFragment;
    private OnItemClickListener onItemClickListener;
    private int itemWidth;
    private int textColorTheme;
    private int textColorGrayLight;
    private int textColorNormal;
    /**
     * 用户拥有的虚拟币数量
     */
    private int coinCountTotal = 0;
    private String igId;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<SendCoinModel> getList() {
        return list;
    }

    /**
     * 设置用户拥有的虚拟币
     *
     * @param coinCount
     */
    public void setCoinCount(int coinCount) {
        this.coinCountTotal = coinCount;
    }

    public InSendCoinAdapter(Context context, List<SendCoinModel> list, String igId, int coinCount) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.igId = igId;
        this.coinCountTotal = coinCount;
        // Each cell gets an equal share of the display width minus 30dp. For example, on a 1080px
        // display where 30dp is 90px, 6 items give (1080 - 90) / 6 = 165px. The list must be
        // non-null and non-empty because its size is the divisor.
        this.itemWidth = (DeviceUtil.getDisplayWidth(context) - DensityUtil.dip2px(context, 30)) / list.size();
        this.textColorTheme = context.getResources().getColor(R.color.theme_color);
        this.textColorGrayLight = context.getResources().getColor(R.color.text_color_gray_light);
        this.textColorNormal = context.getResources().getColor(R.color.send_coin_text_gray);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_send_coin, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SendCoinModel item = list.get(position);
        holder.tv_name.setText(item.getName());
        holder.tv_coin.setText(item.getCoinNumStr());
        //没有虚拟币时所有礼物都置灰
        if (coinCountTotal == 0) {
            holder.ll_container.setBackgroundResource(R.color.transparent);
            holder.iv_icon.setImageResource(item.getResIdOff());
            holder.tv_name.setTextColor(textColorGrayLight);
            holder.tv_coin.setTextColor(textColorGrayLight);
            return;
        }
        int itemCoinNumsTotal = item.getCoinNum();
        // A price of -1 never counts as unaffordable. Any other price greys the item when the
        // total is below it, e.g. a total of 50 against a price of 100.
        boolean itemUnreachable = itemCoinNumsTotal != -1 && coinCountTotal < itemCoinNumsTotal;
        if (itemUnreachable) {//金币数量不足
            holder.ll_container.setBackgroundResource(R.color.transparent);
            holder.iv_icon.setImageResource(item.getResIdOff());
            holder.tv_name.setTextColor(textColorGrayLight);
            holder.tv_coin.setTextColor(textColorGrayLight);
            return;
        }
        //可领取
        holder.iv_icon.setImageResource(item.getResIdOn());
        holder.tv_name.setTextColor(textColorNormal);
        // Only affordable items reach this point. Both branches set the background and the price
        // colour, so a recycled holder never keeps another row's selected look.
        if (item.isChecked()) {
            holder.ll_container.setBackgroundResource(R.drawable.border_dialog_send_coin);
            holder.tv_coin.setTextColor(textColorTheme);
        } else {
            holder.ll_container.setBackgroundResource(R.color.transparent);
            holder.tv_coin.setTextColor(textColorNormal);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_container;
        ImageView iv_icon;
        TextView tv_name, tv_coin;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_container = itemView.findViewById(R.id.ll_container);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_coin = itemView.findViewById(R.id.tv_coin);
            ViewGroup.LayoutParams layoutParams = ll_container.getLayoutParams();
            // Every holder forces its container to the width computed in the constructor,
            // overriding whatever width the layout file gives.
            layoutParams.width = itemWidth;
            ll_container.setLayoutParams(layoutParams);
            ll_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at creation, because
                    // the holder is reused for different rows.
                    int position = getLayoutPosition();
                    SendCoinModel item = list.get(position);
                    // Tapping the item that is already selected does nothing, so a second tap
                    // never clears the selection.
                    if (item.isChecked()) {
                        return;
                    }
                    int itemCoinNumsTotal = item.getCoinNum();
                    boolean itemUnreachable = itemCoinNumsTotal != -1 && coinCountTotal < itemCoinNumsTotal;
                    if (itemUnreachable) {//金币数量不足
                        return;
                    }
                    // Every other item's flag is cleared, so at most one item is checked after any
                    // tap.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).setChecked(true);
                        } else {
                            list.get(i).setChecked(false);
                        }
                    }
                    // The whole list is refreshed because both the previously selected row and the
                    // new one must be rebound.
                    InSendCoinAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

}
