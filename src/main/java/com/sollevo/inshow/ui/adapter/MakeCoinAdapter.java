/*
 * Draws a check-in timeline of day cells joined by connector lines. Days already checked in are
 * drawn in theme colour and the rest in grey. The cell count is always a whole number of weeks,
 * derived by setItemCount from the number of check-in days and whether today is done, and each
 * cell is one seventh of the parent width. A ring marks today's cell. updateCheckInData replaces
 * the day count and today's flag, then recomputes the cell count.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.sollevo.inshow.R;

public class MakeCoinAdapter extends RecyclerView.Adapter<MakeCoinAdapter.ItemViewHolder> {
    private LayoutInflater mLayoutInflater;
    private int itemCount;
    /**
     * One week is the unit the cell count is rounded to, and also the divisor for cell width.
     */
    private final int MIN_ITEM_COUNT = 7;
    private int parentWidth;
    private int checkInDays;
    private boolean checkinStatusToday;//checkin status today
    private Context mContext;
    private int colorTheme, colorGray;

    public MakeCoinAdapter(Context context, int days, boolean checkinStatusToday, int parentWidth) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // A parent width of 0 falls back to the display width minus 30dp.
        if (parentWidth == 0) {
            this.parentWidth = DeviceUtil.getDisplayWidth(mContext) - DensityUtil.dip2px(mContext, 30);
        } else {
            this.parentWidth = parentWidth;
        }
        colorTheme = mContext.getResources().getColor(R.color.theme_color);
        colorGray = mContext.getResources().getColor(R.color.make_coin_checkin_gray);
        this.checkinStatusToday = checkinStatusToday;
        this.checkInDays = days;
        // checkinStatusToday is assigned before this call because setItemCount reads it.
        setItemCount(checkInDays);
    }

    public void updateCheckInData(int days, boolean checkinStatusToday) {
        // The flag must be set before setItemCount for the same reason as in the constructor.
        this.checkinStatusToday = checkinStatusToday;
        checkInDays = days;
        setItemCount(checkInDays);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_make_coin, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int postion) {
        // Labels are 1-based, so position 0 shows day 1.
        holder.tv_day.setText((postion + 1) + "天");
        // The end cells hide their outer connector, so the line starts at the first circle and
        // stops at the last.
        if (postion == 0) {//最左边一项
            holder.view_line_left.setVisibility(View.INVISIBLE);
        } else {
            holder.view_line_left.setVisibility(View.VISIBLE);
        }
        if (postion == itemCount - 1) {//最右边一项
            holder.view_line_right.setVisibility(View.INVISIBLE);
        } else {
            holder.view_line_right.setVisibility(View.VISIBLE);
        }
        // With 3 days checked in, positions 0 to 2 are filled and the rest are grey.
        if (postion <= checkInDays - 1) {//check in
            holder.tv_day.setTextColor(colorTheme);
            holder.view_circle.setBackgroundResource(R.drawable.bg_circle_theme);
        } else {//not check in
            holder.tv_day.setTextColor(colorGray);
            holder.view_circle.setBackgroundResource(R.drawable.bg_circle_gray_for_make_coin);
        }
        // The today ring goes on the last checked day if today is done, otherwise on the next day.
        // When days is a multiple of 7 and today is not done, setItemCount adds a week so that
        // cell exists.
        if (checkinStatusToday) {//今天已签到
            // With 3 days and today done, the ring goes on position 2; with today not done, it
            // goes on position 3.
            if (postion == checkInDays - 1) {//last check in item
                holder.view_today_border.setVisibility(View.VISIBLE);
                holder.view_today_border.setBackgroundResource(R.drawable.border_circle_theme);
            } else {
                holder.view_today_border.setVisibility(View.GONE);
            }
        } else {//今天未签到
            if (postion == checkInDays) {//first unchecked item
                holder.view_today_border.setVisibility(View.VISIBLE);
                holder.view_today_border.setBackgroundResource(R.drawable.border_circle_gray_in_make_coin);
            } else {
                holder.view_today_border.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据checkin的天数设置item的个数
     *
     * @param days
     */
    private void setItemCount(int days) {
        if (days == 0) {//没有签到时显示一周
            itemCount = MIN_ITEM_COUNT;
        } else {
            // With 7 days and today done, weeks is 1 and the count is 7. With 7 days and today not
            // done, the count is 14, so day 8 has a cell. With 10 days, the count is 14 either
            // way.
            int weeks = days / MIN_ITEM_COUNT;
            if (days % MIN_ITEM_COUNT == 0 && checkinStatusToday) {
                itemCount = weeks * MIN_ITEM_COUNT;
            } else {
                itemCount = (weeks + 1) * MIN_ITEM_COUNT;
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_container;
        TextView tv_day;
        View view_line_left, view_line_right, view_today_border, view_circle;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_container = itemView.findViewById(R.id.ll_container);
            tv_day = itemView.findViewById(R.id.tv_day);
            view_line_left = itemView.findViewById(R.id.view_line_left);
            view_line_right = itemView.findViewById(R.id.view_line_right);
            view_today_border = itemView.findViewById(R.id.view_today_border);
            view_circle = itemView.findViewById(R.id.view_circle);
            ViewGroup.LayoutParams layoutParams = ll_container.getLayoutParams();
            // Integer division drops the remainder, e.g. a 990px parent gives 141px cells and
            // leaves 3px unused.
            layoutParams.width = parentWidth / MIN_ITEM_COUNT;
            ll_container.setLayoutParams(layoutParams);
        }
    }
}
