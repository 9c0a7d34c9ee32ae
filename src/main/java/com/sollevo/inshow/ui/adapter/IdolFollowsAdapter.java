/*
 * Shows followed or followable accounts mixed with divider rows. getItemViewType picks the divider
 * or data layout from each model's isDivider flag. Data rows show the avatar and names plus a
 * button drawn by bindFollowBtn. Entries flagged isNoTrack offer an apply action through
 * ApiUser.pageApplys, and all other entries toggle following through ApiHome.followAdol. Both
 * requests show the activity's loading dialog, update the model only on success and call
 * notifyItemChanged, so the row redraws with its new button state.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.widget.CustomDialog;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.IdolFollowModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;

import java.util.List;

public class IdolFollowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mActivity;
    private LayoutInflater mLayoutInflater;

    private final int ITEM_TYPE_DATA = 0;
    /**
     * onCreateViewHolder treats every view type other than this one as a data row.
     */
    private final int ITEM_TYPE_DIVIDER = 1;
    private List<IdolFollowModel> list;

    /**
     * Resolved once in the constructor so that bindFollowBtn does not look them up on every bind.
     */
    private int colorGray, colorWhite;

    public IdolFollowsAdapter(BaseActivity activity, List<IdolFollowModel> datas) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        // Kept by reference rather than copied, so changes the caller makes to this list show up
        // after a notify. A null list yields zero items in getItemCount.
        list = datas;
        colorGray = mActivity.getResources().getColor(R.color.text_color_gray_light);
        colorWhite = mActivity.getResources().getColor(R.color.white);
    }

    public List<IdolFollowModel> getList() {
        return list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType != ITEM_TYPE_DIVIDER) {
            view = mLayoutInflater.inflate(R.layout.item_search, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_idol_follows_divider, parent, false);
            holder = new ItemDivider(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IdolFollowModel model = list.get(position);
        if (model.isDivider()) {
            // Divider rows use ItemDivider, which has nothing to bind. The cast below depends on
            // getItemViewType having given every non-divider row an ItemViewHolder.
            return;
        }
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.tv_nike_name.setText(model.getNickname());
        vh.tv_user_name.setText(model.getUsername());
        Glide.with(mActivity)
                .load(ImageUrlHelper.getWholeUrl(model.getAvatar()))
                .placeholder(R.color.default_image_bg)
                .into(vh.iv_head);
        bindFollowBtn(vh.btn_follow, model);
    }

    private void bindFollowBtn(Button btn_follow, IdolFollowModel model) {
        // Four states are possible. Untracked entries show the applied or apply label, and tracked
        // entries show the followed or follow label. The gray border with gray text marks a state
        // that is already done, and the filled background with white text marks an action that is
        // still available.
        if (model.isNoTrack()) {
            if (model.isApply_status()) {
                btn_follow.setBackgroundResource(R.drawable.border_btn_gray);
                btn_follow.setText("已收录");
                btn_follow.setTextColor(colorGray);
            } else {
                btn_follow.setBackgroundResource(R.drawable.commen_btn_bg);
                btn_follow.setText("收录");
                btn_follow.setTextColor(colorWhite);
            }
        } else {
            if (model.isFollow_status()) {
                btn_follow.setBackgroundResource(R.drawable.border_btn_gray);
                btn_follow.setText("已关注");
                btn_follow.setTextColor(colorGray);
            } else {
                btn_follow.setBackgroundResource(R.drawable.commen_btn_bg);
                btn_follow.setText("关注");
                btn_follow.setTextColor(colorWhite);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public int getItemViewType(int position) {
        return list.get(position).isDivider() ? ITEM_TYPE_DIVIDER : ITEM_TYPE_DATA;
    }

    class ItemDivider extends RecyclerView.ViewHolder {

        public ItemDivider(View itemView) {
            super(itemView);
        }
    }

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

            itemView.setOnClickListener(v -> {
                // Skips taps made while the row has no adapter position, which would otherwise
                // reach list.get(-1).
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                IdolFollowModel model = list.get(getAdapterPosition());
                // Untracked entries have no detail page to open, so only tracked entries start
                // IdolDetailActivity with their follow_user_id.
                if (!model.isNoTrack()) {
                    IdolDetailActivity.actionStartForResult(mActivity, model.getFollow_user_id());
                }
            });

            btn_follow.setOnClickListener(v -> {
                int position = getLayoutPosition();
                IdolFollowModel model = list.get(position);
                if (model.isNoTrack()) {
                    // An untracked entry that has already been applied ignores further taps; the
                    // gray button shows that nothing more can be done.
                    if (model.isApply_status()) {
                        return;
                    }
                    pageApplys(position, model);
                } else {
                    changeFollowStatus(position, model);
                }
            });
        }

        private void changeFollowStatus(final int position, final IdolFollowModel model) {
            mActivity.showLoadingDialog();
            // The target status is computed before the request but written to the model only on
            // success. A failure therefore leaves both the model and the button unchanged.
            final boolean follow_status = !model.isFollow_status();
            ApiHome.followAdol(mActivity.getBaseContext(), model.getFollow_user_id(), follow_status, false, new ResponseCallback<Object>() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // Only the dialog is dismissed, so the row keeps its old state and the user
                    // can tap again.
                    mActivity.cancelLoadingDialog();
                }

                @Override
                public void onSuccess(Object data) {
                    mActivity.cancelLoadingDialog();
                    model.setFollow_status(follow_status);
                    // Rebinds the row at the position captured when the button was tapped, which
                    // redraws the button through bindFollowBtn.
                    notifyItemChanged(position);
                }
            });
        }

        private void pageApplys(final int position, final IdolFollowModel model) {
            mActivity.showLoadingDialog();
            ApiUser.pageApplys(mActivity.getBaseContext(), model.getNickname(), model.getUsername(),
                    "", new ResponseCallback<Object>() {
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            mActivity.cancelLoadingDialog();
                            // The model is left unchanged, so the button still offers the apply
                            // action for a retry.
                            mActivity.showToast(R.string.page_apply_failure);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            mActivity.cancelLoadingDialog();
                            // Once marked as applied, the row redraws with the gray applied button
                            // and later taps return early in the click handler.
                            model.setApply_status(true);
                            notifyItemChanged(position);

                            // A confirmation dialog is shown after the row update; its positive
                            // button simply cancels it.
                            CustomDialog dialog = new CustomDialog.Builder(mActivity)
                                    .setTitle("提示")
                                    .setIcon(R.drawable.dialog_icon_ring)
                                    .setMessage(mActivity.getString(R.string.page_apply_success_hint))
                                    .setPositiveButton("确定", (di, which) -> di.cancel())
                                    .create();
                            dialog.show();
                        }
                    });

        }
    }
}
