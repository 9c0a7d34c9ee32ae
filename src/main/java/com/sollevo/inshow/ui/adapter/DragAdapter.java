/*
 * RecyclerView adapter for a tag list of IdolGroupModel items. Each row shows the model's name,
 * with a darker background when the model is checked. A delete icon appears only on unchecked rows
 * while edit mode is on. Taps on a tag go to the registered CallBack, and setEditeStatus switches
 * edit mode and rebinds every row.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollevo.inshow.R;
import com.sollevo.inshow.model.IdolGroupModel;

import java.util.List;

public class DragAdapter extends RecyclerView.Adapter<DragAdapter.ItemViewHolder> {
    private Context mContext;
    private List<IdolGroupModel> list;
    private boolean mIsEdite = false;
    private CallBack mCallBack;

    public List<IdolGroupModel> getList() {
        return list;
    }

    public DragAdapter(Context context, List<IdolGroupModel> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setEditeStatus(boolean isEdite) {
        mIsEdite = isEdite;
        // A full rebind is needed because every visible row's delete icon depends on edit mode.
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the XML root, so the
        // RecyclerView gives the row its default params.
        View view = View.inflate(mContext, R.layout.drag_item_tag_layout, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull ItemViewHolder holder, int position) {
        // Checked rows get the dark background and never show delete. Unchecked rows get the light
        // background and show delete only in edit mode.
        final IdolGroupModel id = list.get(position);
        holder.tv_tag.setText(id.getName());
        if (id.isChecked()) {
            holder.del_tag.setVisibility(View.GONE);
            holder.tv_tag.setBackgroundResource(R.drawable.bg_grag_deep_16);
        } else {
            holder.tv_tag.setBackgroundResource(R.drawable.bg_grag_16);
            if (mIsEdite) {
                holder.del_tag.setVisibility(View.VISIBLE);
            } else {
                holder.del_tag.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on each bind so it captures this row's current model; with no
        // callback set, a tap does nothing.
        holder.tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.clickItem(id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface CallBack {
        /**
         * Receives the model of the tag that was tapped.
         */
        void clickItem(IdolGroupModel model);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag;
        ImageView del_tag;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tag_tv);
            del_tag = itemView.findViewById(R.id.delete_btn);
        }
    }
}
