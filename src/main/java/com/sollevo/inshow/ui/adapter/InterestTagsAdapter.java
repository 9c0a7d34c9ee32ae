/*
 * Shows interest tags as text chips whose look follows each model's checked flag, unless ignore
 * mode forces a single theme style on all of them. The adapter never changes the checked flags
 * itself. A tap only forwards the adapter position to the registered listener, and the models stay
 * reachable through getList.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollevo.inshow.R;
import com.sollevo.inshow.model.IdolGroupModel;

import java.util.List;

public class InterestTagsAdapter extends RecyclerView.Adapter<InterestTagsAdapter.ItemViewHolder> {
    private List<IdolGroupModel> list;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, binding overrides the styling chosen by the checked flag.
     */
    private boolean mIgnore = false;
    private int textColorWhite, textColorTheme;

    public InterestTagsAdapter(final Context context, List<IdolGroupModel> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.textColorWhite = mContext.getResources().getColor(R.color.white);
        this.textColorTheme = mContext.getResources().getColor(R.color.theme_color);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void ignoreCheck(boolean ignore) {
        this.mIgnore = ignore;
    }

    public List<IdolGroupModel> getList() {
        return list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_interests_tag, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        IdolGroupModel item = list.get(position);
        holder.tv_tag.setText(item.getName());
        // Both branches set the text colour and the background, so a recycled chip always reflects
        // the current flag.
        if (item.isChecked()) {
            holder.tv_tag.setTextColor(textColorWhite);
            holder.tv_tag.setBackgroundResource(R.drawable.commen_btn_bg);
        } else {
            holder.tv_tag.setTextColor(textColorTheme);
            holder.tv_tag.setBackgroundResource(R.drawable.bg_btn_interest_unchecked);
        }
        //忽略选中状态时统一使用主题样式
        if (mIgnore) {
            // This runs after the checked styling so it overrides it. setTextSize with a plain
            // float uses sp units, so these chips get 11sp text.
            holder.tv_tag.setTextSize(11);
            holder.tv_tag.setTextColor(textColorTheme);
            holder.tv_tag.setBackgroundResource(R.drawable.bg_theme_16);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no listener has been set, taps do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
