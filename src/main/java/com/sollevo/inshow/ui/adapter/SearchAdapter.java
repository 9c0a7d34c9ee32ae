/*
 * Shows search results on the shared BaseAdapter. Each row has a display name, username and
 * avatar, and when the adapter is built from a fragment, a follow button that toggles the follow
 * state through ApiHome.followAdol. The constructor fixes the mode: the Context constructor marks
 * the adapter as used in the search activity, which hides the button, skips follow binding and
 * leaves mFragment null. A row tap opens the idol's detail page and then reports the adapter
 * position to an optional listener. A follow tap sends the opposite of the model's flag and
 * updates the model and the button only after success.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;

public class SearchAdapter extends BaseAdapter<IdolDetailModel, SearchAdapter.ItemViewHolder> {

    private Context mContext;
    private BaseFragment mFragment;
    private LayoutInflater mLayoutInflater;
    private int colorGray;
    private int colorWhite;
    private OnItemClickListener onItemClickListener;
    /**
     * Set only by the Context constructor. It is read at bind time and at holder creation to
     * decide whether the follow button is used at all.
     */
    private boolean usedInSearchActivity = false;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SearchAdapter(BaseFragment fragment) {
        super(fragment.getContext());
        mFragment = fragment;
        mContext = fragment.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        colorGray = mContext.getResources().getColor(R.color.text_color_gray_light);
        colorWhite = mContext.getResources().getColor(R.color.white);
    }

    public SearchAdapter(Context context) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        usedInSearchActivity = true;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_search, parent,false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder , int position) {

        IdolDetailModel model = getList().get(position);

        holder.tv_nike_name.setText(model.getDisplay_name());
        holder.tv_user_name.setText(model.getUsername());

        Glide.with(mContext)
                .load(ImageUrlHelper.getWholeUrl(model.getAvatar_s3()))
                .placeholder(R.color.default_image_bg)
                .into(holder.iv_head);

        // In search-activity mode the button is hidden and mFragment is null, so the follow state
        // is not bound.
        if(!usedInSearchActivity) {
            bindFollowBtn(holder.btn_follow,model.getMetadata().getFollowed());
        }
    }

    /**
     * Resource colors are looked up on every call. A followed item gets the followed label in the
     * border gray with a gray border; otherwise the button shows the follow label in the theme
     * color.
     */
    private void bindFollowBtn(Button view, boolean followed) {
        if(followed) {
            view.setText("已关注");
            view.setTextColor(mContext.getResources().getColor(R.color.common_border_gray));
            view.setBackgroundResource(R.drawable.border_btn_gray);
        } else {
            view.setText("关注");
            view.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            view.setBackgroundResource(R.drawable.theme_btn_gray);
        }
    }

    /************************* holder begin *******************************/
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_head;
        TextView tv_nike_name;
        TextView tv_user_name;
        Button btn_follow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_nike_name = itemView.findViewById(R.id.tv_nike_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            btn_follow = itemView.findViewById(R.id.btn_follow);

            itemView.setOnClickListener(view -> {
                // The position is read at tap time, so a recycled holder opens the item it
                // currently shows.
                IdolDetailModel itemModel = getItemModel(getLayoutPosition());
                IdolDetailActivity.actionStart(mContext, itemModel.getPage_id());

                if(onItemClickListener != null)
                    onItemClickListener.onItemClick(getAdapterPosition());

            });

            // Visibility is set once per holder. The mode is fixed at construction, so every
            // holder of one adapter takes the same branch.
            if(usedInSearchActivity) {
                btn_follow.setVisibility(View.GONE);
            } else {
                btn_follow.setVisibility(View.VISIBLE);
                btn_follow.setOnClickListener(view -> {

                    IdolDetailModel idolDetailModel = getItemModel(getLayoutPosition());
                    // The target state is captured before the request, so the success handler
                    // applies exactly what was sent.
                    boolean isToFollow = !idolDetailModel.getMetadata().getFollowed();

                    mFragment.showLoadingDialog();
                    ApiHome.followAdol(mContext,idolDetailModel.getPage_id(), isToFollow, false,
                            new ResponseCallback<Object>(){

                                @Override
                                public void onFailure(int errorCode, String errorMsg) {
                                    mFragment.cancelLoadingDialog();
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    mFragment.cancelLoadingDialog();

                                    // The model is updated even if its row has scrolled away, so
                                    // the next bind shows the new state.
                                    idolDetailModel.getMetadata().setFollowed(isToFollow);
                                    int pos = getAdapterPosition();
                                    // The button is redrawn only if this holder still shows the
                                    // same model object. For example, tap row 2, then scroll until
                                    // the holder rebinds to row 9: pos becomes 9, getItemModel(9)
                                    // is a different object, and the button is left alone.
                                    if(pos != RecyclerView.NO_POSITION && getItemModel(pos) == idolDetailModel) {
                                        bindFollowBtn(btn_follow, isToFollow);
                                    }
                                }
                            });
                });
            }
        }
    }
    /************************* holder end *******************************/
}
