/*
 * Shows a user's brand visits as rows reusing the idol row layout, each with the brand's logo and
 * title. While collapsed, at most five rows are shown; with the Expandable flag set, every visit
 * is shown. Rows whose brand is null are blanked, and taps pass the adapter position to a
 * registered listener.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.UserBrandVisits;
import com.sollevo.inshow.model.UserBrandVisitsBrandModel;
import com.sollevo.inshow.utils.ImageUrlHelper;

import java.util.List;

public class UserAdolBrandVisitsAdapter extends RecyclerView.Adapter<UserAdolBrandVisitsAdapter.ItemViewHolder> implements Expandable{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<UserBrandVisits> list;
    private UserAdolBrandVisitsAdapter.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(UserAdolBrandVisitsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public UserAdolBrandVisitsAdapter(Context context, List<UserBrandVisits> list) {
        mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
        this.list=list;

    }

    /**
     * Read by getItemCount; setExpanding does not notify, so the caller must refresh the adapter
     * for the row count to change.
     */
    private boolean isExpanding=false;

    @Override
    public boolean isExpanding() {
        return isExpanding;
    }
    @Override
    public void setExpanding(boolean isExpanding) {
        this.isExpanding=isExpanding;
    }

    @Override
    public List<UserBrandVisits> getList() {
        return list;
    }
    public void setList(List<UserBrandVisits> list) {
        this.list=list;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mLayoutInflater.inflate(R.layout.item_adol_in_user,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Only the brand is null-checked; the visit entry itself must be non-null.
        UserBrandVisitsBrandModel brandModel =list.get(position).getBrand();
        if(brandModel ==null){
            holder.tv_nike_name.setText("");
            // Clearing the Glide request cancels any load still pending for this recycled view, so
            // a previous row's logo cannot arrive later; the bitmap is then emptied.
            Glide.with(mContext).clear(holder.iv_head);
            holder.iv_head.setImageBitmap(null);
        }else{
            // A missing title is shown as empty text rather than passing null to the TextView.
            String title = brandModel.getTitle()!=null?brandModel.getTitle():"";
            holder.tv_nike_name.setText(title);
            // Logos are resolved with the user-side URL helper, getWholeUrlAboutUser.
            Glide.with(mContext).load(ImageUrlHelper.getWholeUrlAboutUser(brandModel.getLogo()))
                    .placeholder(R.color.default_image_bg).into(holder.iv_head);
        }
    }

    @Override
    public int getItemCount() {
        // For example, with 8 visits this returns 8 when expanded and 5 when collapsed; with 3
        // visits it returns 3 either way.
        if(isExpanding){
            return list.size();
        }
        // collapsed: show at most five items
        return list.size()<=5?list.size():5;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_nike_name;
        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_head=itemView.findViewById(R.id.iv_head);
            tv_nike_name=itemView.findViewById(R.id.tv_nike_name);
            // The position is read at click time, so the listener gets the row's current place.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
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
