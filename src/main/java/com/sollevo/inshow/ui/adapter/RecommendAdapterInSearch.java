/*
 * Shows recommended idols on the search screen with a display name, username, avatar and a follow
 * button whose look tracks each model's followed flag. The user can toggle follow in place. The
 * adapter copies the given models into its own list, so later changes to the caller's list do not
 * show until setList is called. A row tap opens the idol's detail page. A follow tap shows the
 * fragment's loading dialog and calls ApiHome.followAdol with the opposite of the current flag. On
 * success it flips the flag on that same model and redraws the button.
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
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ListUtil;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapterInSearch extends RecyclerView.Adapter<RecommendAdapterInSearch.ItemViewHolder> {

    /**
     * Owned copy that is never null; the constructor and setList only add the caller's entries to
     * it.
     */
    private List<IdolDetailModel> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private BaseFragment mFragment;
    int colorGray ;
    int colorWhite;

    public RecommendAdapterInSearch(BaseFragment fragment, List<IdolDetailModel> data) {
        mContext = fragment.getContext();
        mFragment = fragment;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Both text colors are read once here, so bindFollowBtn needs no resource lookup on each
        // bind.
        colorGray = mContext.getResources().getColor(R.color.text_color_gray_light);
        colorWhite = mContext.getResources().getColor(R.color.white);

        if(!ListUtil.isEmpty(data))
            list.addAll(data);
    }

    /**
     * Replaces the contents but does not notify RecyclerView, so the caller has to call
     * notifyDataSetChanged or a similar method afterwards.
     */
    public void setList(List<IdolDetailModel> data) {
        list.clear();

        if(!ListUtil.isEmpty(data))
            list.addAll(data);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_recommend_in_home, parent,false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {

        IdolDetailModel model = list.get(position);
        holder.tv_nike_name.setText(model.getDisplay_name());
        holder.tv_user_name.setText(model.getUsername());
        // The button state is set on every bind because holders are recycled and would otherwise
        // keep the previous item's look.
        bindFollowBtn(holder.btn_follow, model.getMetadata().getFollowed());

        Glide.with(mContext)
                .load(ImageUrlHelper.getWholeUrl(model.getAvatar_s3()))
                .placeholder(R.color.default_image_bg)
                .into(holder.iv_head);
    }

    /**
     * When followed is true the button gets the gray border background, gray text and the followed
     * label. When false it gets the common button background, white text and the follow label.
     */
    private void bindFollowBtn(TextView view, boolean followed) {
        if(followed) {
            view.setBackgroundResource(R.drawable.border_btn_gray);
            view.setText("已关注");
            view.setTextColor(colorGray);
        } else {
            view.setBackgroundResource(R.drawable.commen_btn_bg);
            view.setText("关注");
            view.setTextColor(colorWhite);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }



    /************************* holder begin *******************************/
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_head;
        ImageView iv_close;
        TextView tv_nike_name;
        TextView tv_user_name;
        TextView btn_follow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_nike_name = itemView.findViewById(R.id.tv_nike_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            btn_follow = itemView.findViewById(R.id.btn_follow);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() reflects pending adapter changes, unlike
                    // getLayoutPosition(), and is NO_POSITION while the list is being redrawn.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    IdolDetailModel model = list.get(getAdapterPosition());
                    IdolDetailActivity.actionStart(mContext, model.getPage_id());

                }
            });

            btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the row click, so a tap during a pending list change is
                    // ignored rather than indexing with NO_POSITION.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    IdolDetailModel model = list.get(getAdapterPosition());
                    changeFollowStatus(model);
                }
            });
        }

        /**
         * The request asks for the opposite of the model's current flag. The model is not changed
         * until the server reports success, so a failure only closes the dialog and leaves both
         * the data and the button as they were.
         */
        private void changeFollowStatus(IdolDetailModel idolDetailModel) {

            mFragment.showLoadingDialog();
            ApiHome.followAdol(mContext,idolDetailModel.getPage_id(),!idolDetailModel.getMetadata().getFollowed(), false,
                    new ResponseCallback<Object>(){

                        @Override
                        public void onFailure(int code, String msg) {
                            mFragment.cancelLoadingDialog();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            mFragment.cancelLoadingDialog();

                            // Flips the stored flag to match the state that was sent. For example,
                            // followed false sends true, and after success the flag becomes true
                            // and the button takes the gray followed style.
                            idolDetailModel.getMetadata().setFollowed(
                                    !idolDetailModel.getMetadata().getFollowed());
                            // Redraws this holder's button directly instead of notifying the
                            // adapter.
                            bindFollowBtn(btn_follow, idolDetailModel.getMetadata().getFollowed());
                        }
                    });

        }
    }
    /************************* holder end *******************************/

}
