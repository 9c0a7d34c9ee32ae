/*
 * Shows a ranked list of popular idols by username with a 1-based rank number, and gives the first
 * three rows a highlight background and color. The list is held by reference and exposed through
 * getList, so the host and the adapter share the same list. A tap on a row's container opens the
 * idol's detail page and then reports the adapter position to an optional listener.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevo.inshow.R;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;

import java.util.List;

public class SearchPopularsAdapter extends RecyclerView.Adapter<SearchPopularsAdapter.ItemViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int color_0;
    private int color_1;

    /**
     * May be null, in which case getItemCount reports zero and nothing is bound.
     */
    private List<IdolDetailModel> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<IdolDetailModel> getList() {
        return list;
    }

    public SearchPopularsAdapter(Context context, List<IdolDetailModel> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        // Not copied; changes made through the caller's reference appear once the host notifies
        // the adapter.
        this.list = list;

        color_0 = mContext.getResources().getColor(R.color.theme_color_end);
        color_1 = mContext.getResources().getColor(R.color.text_color_default);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_search_popilars, parent,false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder , int position) {

        IdolDetailModel model = list.get(position);
        // The rank is the position plus one, so position 0 shows "1".
        holder.tv_sort.setText(String.valueOf(position + 1));
        holder.tv_name.setText(model.getUsername());

        // Positions 0, 1 and 2 (ranks 1 to 3) use the search_populars_0 background and
        // theme_color_end text, and rank 4 onward uses the other style. Both branches set both
        // properties, so a recycled row drops its previous style.
        if(position < 3) {
            holder.tv_sort.setBackgroundResource(R.drawable.search_populars_0);
            holder.tv_name.setTextColor(color_0);
        } else {
            holder.tv_sort.setBackgroundResource(R.drawable.search_populars_1);
            holder.tv_name.setTextColor(color_1);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }



    /************************* holder begin *******************************/
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sort;
        TextView tv_name;
        LinearLayout ll_container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ll_container = itemView.findViewById(R.id.ll_container);
            tv_sort = itemView.findViewById(R.id.tv_sort);
            tv_name = itemView.findViewById(R.id.tv_name);

            // Only the container is clickable, not the whole item view.
            ll_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while the position is NO_POSITION, such as during a pending
                    // list change, so list.get never receives -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    IdolDetailActivity.actionStart(mContext, list.get(getAdapterPosition()).getPage_id());

                    if(onItemClickListener != null)
                        onItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
    /************************* holder end *******************************/
}
