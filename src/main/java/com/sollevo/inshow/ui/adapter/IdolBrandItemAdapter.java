/*
 * Shows a row of brand logos followed by one extra trailing "add" cell. The constructor and
 * setList copy the given brands into the adapter's own list. getItemCount reports one more than
 * that list, so onBindViewHolder treats the position equal to the list size as the add cell and
 * loads logos with Glide for every other position. Taps on any cell are forwarded to the
 * registered OnItemClickListener with the adapter position.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.IdolBrandModel;
import com.sollevo.inshow.utils.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

public class IdolBrandItemAdapter extends RecyclerView.Adapter<IdolBrandItemAdapter.ItemViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Created once and refilled by the constructor and setList. Only the elements are copied, so
     * later changes to the caller's list do not show here. getList returns this list itself, so
     * edits made through it change what is displayed.
     */
    private List<IdolBrandModel.BrandModel> list = new ArrayList<>();

    public IdolBrandItemAdapter(Context context, List<IdolBrandModel.BrandModel> datas) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        list.addAll(datas);
    }

    /**
     * Replaces the contents but does not notify the RecyclerView, so the caller has to trigger a
     * refresh after calling this.
     */
    public void setList(List<IdolBrandModel.BrandModel> datas) {
        list.clear();
        list.addAll(datas);
    }

    public List<IdolBrandModel.BrandModel> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_idol_brand_child, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The last item is the "add" entry
        if (position == list.size()) {
            // The badge is hidden explicitly because this holder may be recycled from a brand row
            // that showed it.
            holder.iv_new.setVisibility(View.GONE);
            holder.iv_logo.setImageResource(R.drawable.idol_brand_add);
            return;
        }
        IdolBrandModel.BrandModel brandModel = list.get(position);
        Glide.with(mContext)
                .load(ImageUrlHelper.getWholeUrlAboutUser(brandModel.getBrand_info().getLogo()))
                .placeholder(R.color.default_image_bg)
                .into(holder.iv_logo);

        // The badge is set in both directions so that a recycled holder never keeps the previous
        // brand's visibility.
        int visibility = brandModel.isIs_latest() ? View.VISIBLE : View.GONE;
        holder.iv_new.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add cell. An empty list gives a count of 1, so only the add cell
        // is shown; a list of 3 gives 4, with position 3 being the add cell.
        return list.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_logo;
        ImageView iv_new;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            iv_new = itemView.findViewById(R.id.iv_new);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The reported position can equal list.size(), which means the add cell
                        // was tapped, so listeners must check it before calling list.get.
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
