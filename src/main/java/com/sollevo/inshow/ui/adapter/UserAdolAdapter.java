/*
 * Binds a list of IdolResultModel entries into rows that each show an avatar and one line of text.
 * Entries whose model or page is null are reported and blanked. The text is either the entry's
 * reaction count or a nickname built from the page's nickname and remark, chosen by the reactions
 * flag. Taps pass the row's adapter position to a registered listener. The expanding flag and
 * getList serve the Expandable contract, but the item count is always the full list size.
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
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.IdolResultModel;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;

import java.util.List;

public class UserAdolAdapter extends RecyclerView.Adapter<UserAdolAdapter.ItemViewHolder> implements Expandable{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<IdolResultModel> list;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, rows show the reaction count instead of the nickname; setting it does not refresh
     * rows already bound, so the caller must notify the adapter for existing rows to change.
     */
    private boolean isReactions =false;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * The list is stored as given, so it must be non-null before the first getItemCount, and later
     * changes to it show up on the next count or bind.
     */
    public UserAdolAdapter(Context context, List<IdolResultModel> list) {
        mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
        this.list=list;

    }
    /**
     * Kept only for the Expandable contract; getItemCount here does not read it.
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
    public List<IdolResultModel> getList() {
        return list;
    }
    /**
     * Swaps the backing list without notifying the adapter; the caller must trigger a refresh.
     */
    public void setList(List<IdolResultModel> list) {
        this.list=list;
    }

    public void setReactions(boolean isReactions) {
        this.isReactions=isReactions;
    }

    @Override
    public ItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view=mLayoutInflater.inflate(R.layout.item_adol_in_user,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position must lie within the list, since get throws otherwise.
        IdolResultModel idolResultModel=list.get(position);
        // Null entries are reported and skipped. On this path the recycled holder is cleared to an
        // empty text and the placeholder image.
        if(idolResultModel==null) {
            CrashReportUtil.postCatchedException("我的-UserAdolAdapter-IdolResultModel is null");
            holder.tv_nike_name.setText("");
            Glide.with(mContext).load((String) null).placeholder(R.color.default_image_bg).into(holder.iv_head);
            return;
        }
        // The page holds the display data, so a missing page is treated like a missing entry:
        // reported, then the reused holder is cleared.
        IdolDetailModel idolDetailModel= idolResultModel.getPage();
        if(idolDetailModel==null) {
            CrashReportUtil.postCatchedException("我的-UserAdolAdapter-IdolDetailModel is null");
            holder.tv_nike_name.setText("");
            Glide.with(mContext).load((String) null).placeholder(R.color.default_image_bg).into(holder.iv_head);
            return;
        }
        if(isReactions){
            // Concatenating with an empty string turns the count into text, so a count of 12 shows
            // as "12".
            holder.tv_nike_name.setText(""+idolResultModel.getReaction_count());
        }else{
            // NickNameUtils decides the shown name from the nickname and the metadata remark.
            holder.tv_nike_name.setText(NickNameUtils.getNickName(mContext,idolDetailModel.getNickname(),
                    idolDetailModel.getMetadata().getRemark(),true));
        }
        // The stored avatar path is turned into a full URL by ImageUrlHelper; the color
        // placeholder shows while the image loads.
        Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(idolDetailModel.getAvatar_s3()))
                .placeholder(R.color.default_image_bg).into(holder.iv_head);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_nike_name;
        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_head=itemView.findViewById(R.id.iv_head);
            tv_nike_name=itemView.findViewById(R.id.tv_nike_name);
            // The listener is attached once per holder, and the position is read at click time, so
            // it reflects the row's current place after inserts or moves.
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
