/*
 * Paging adapter that shows each FeedBackItem as a question and answer pair in a simple two-text
 * row. The base class holds the items, and each bind reads its entry through getItemModel.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.FeedBackItem;

public class FeedBackAdapter extends BaseAdapter<FeedBackItem,FeedBackAdapter.ItemViewHolder> {

    public FeedBackAdapter(Context context, int num) {
        super(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout params are dropped and the
        // RecyclerView applies defaults.
        View view =View.inflate(mContext, R.layout.feedback_item_layout,null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        FeedBackItem feedBackItem = getItemModel(position);
        // The question goes into the name view and the answer into the content view.
        holder.mNameTv.setText(feedBackItem.getQuestion());
        holder.mContentTv.setText(feedBackItem.getAnswer());
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView mNameTv;
        TextView mContentTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.feedback_name);
            mContentTv = itemView.findViewById(R.id.feedback_content);
        }
    }

}
