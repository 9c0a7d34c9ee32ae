/*
 * Renders a user's followed accounts as a RecyclerView list with an optional special-follow
 * section and an ordinary section, each led by a header item, and lets every ordinary row follow,
 * unfollow, toggle special follow or set a remark. Each model's itemType picks the view type and
 * layout. The header counts live in mCount1 and mCount2, which setFollowedCount seeds and each
 * successful ApiHome call adjusts locally. Row actions start in ItemViewHolder, which stores the
 * clicked position in mClickPosition for the remark dialog to read later. On success the shared
 * list models are changed or moved in place and the whole list is redrawn.
 */
package com.sollevo.inshow.ui.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.base_lib.utils.ToastUtil;
import com.zendador.android.base_lib.widget.CustomDialog;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.SpecialNumEntity;
import com.sollevo.inshow.model.UserFollowedNewModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;
import com.sollevo.inshow.utils.SpHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The list holds both rows and header entries, so positions count headers too, and getItemViewType
 * reads each entry's own itemType.
 */
public class UserFollowedAdapter extends BaseAdapter<UserFollowedNewModel, RecyclerView.ViewHolder> {

    /**
     * The activity is kept separately from mContext because the loading dialog and the for-result
     * activity starts need a BaseActivity.
     */
    private BaseActivity mActivity;

    /**
     * These values must match UserFollowedNewModel.getItemType: 0 is a followed-account row, 1 the
     * special-follow header and 2 the ordinary-follow header.
     */
    public static final int ITEM_TYPE_0 = 0;
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    private LayoutInflater mLayoutInflater;
    /**
     * Both colours are resolved once here so that bindFollowBtn does no resource lookup per bind.
     */
    private int colorGray;
    private int colorWhite;
    /**
     * Special-follow count shown in the type-1 header; it is seeded by setFollowedCount and then
     * kept by local increments and decrements clamped at zero.
     */
    private int mCount1 = 0;
    /**
     * Ordinary-follow count shown in the type-2 header; it also decides whether that header is
     * visible at all.
     */
    private int mCount2 = 0;

    /**
     * Layout position last read by ItemViewHolder.getItemModel; getEditeItemModel reads it after a
     * dialog closes, when no holder position is at hand.
     */
    private int mClickPosition = 0;

    public UserFollowedAdapter(BaseActivity context) {
        super(context);
        this.mActivity = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        colorGray = mContext.getResources().getColor(R.color.text_color_gray_light);
        colorWhite = mContext.getResources().getColor(R.color.white);
    }

    /**
     * Only stores the counts and does not redraw, so callers need to refresh the list afterwards
     * for the headers to show the new numbers.
     */
    public void setFollowedCount(int count1, int count2) {
        mCount1 = count1;
        mCount2 = count2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen from the itemType that getItemViewType returned for the position;
        // an unknown type falls back to the ordinary row layout and holder.
        switch (viewType) {
            case ITEM_TYPE_0:
                View view = mLayoutInflater.inflate(R.layout.item_search, parent, false);
                return new ItemViewHolder(view);
            case ITEM_TYPE_1:
                view = mLayoutInflater.inflate(R.layout.item_user_followed_0, parent, false);
                return new ItemViewHolder0(view);
            case ITEM_TYPE_2:
                view = mLayoutInflater.inflate(R.layout.item_user_followed_1, parent, false);
                return new ItemViewHolder1(view);
            default:
                view = mLayoutInflater.inflate(R.layout.item_search, parent, false);
                return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is re-read from the model so the cast below matches the holder that
        // onCreateViewHolder built for it.
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_1) {
            ItemViewHolder0 holder0 = (ItemViewHolder0) holder;
            holder0.attentionTv0.setText("特别关注(" + mCount1 + ")");
            // The empty-state view depends on the whole list and not on mCount1: it shows only
            // when no entry reports is_special, which happens when the last special row has been
            // moved out and the header stays behind.
            boolean hasSpecialFollow = false;
            List<UserFollowedNewModel> list = getList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isIs_special()) {
                    hasSpecialFollow = true;
                    break;
                }
            }
            if (!hasSpecialFollow)
                holder0.attentionNone.setVisibility(View.VISIBLE);
            else
                holder0.attentionNone.setVisibility(View.GONE);
        } else if (type == ITEM_TYPE_2) {
            // The ordinary header is shown only below a special section: with a list like [H2, A,
            // B], position 0 is not a type-1 header, so the line and title stay hidden even though
            // mCount2 is above zero.
            int itemType = getItemViewType(0);
            if (itemType == ITEM_TYPE_1 && mCount2 > 0) {
                ((ItemViewHolder1) holder).view_line.setVisibility(View.VISIBLE);
                ((ItemViewHolder1) holder).attentionTv1.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder1) holder).view_line.setVisibility(View.GONE);
                ((ItemViewHolder1) holder).attentionTv1.setVisibility(View.GONE);
            }
            ((ItemViewHolder1) holder).attentionTv1.setText("关注(" + mCount2 + ")");
        } else {
            // Only type-0 entries reach here, and they carry the page model with the name,
            // username and avatar.
            UserFollowedNewModel dataModel = getList().get(position);
            IdolDetailModel model = dataModel.getPage();

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // A non-empty remark makes NickNameUtils build the shown name from both the display
            // name and the remark; otherwise the plain display name is used.
            if (TextUtils.isEmpty(dataModel.getRemark())) {
                itemViewHolder.tv_nike_name.setText(model.getDisplay_name());
            } else {
                itemViewHolder.tv_nike_name.setText(NickNameUtils.getNickName(mContext, model.getDisplay_name(), dataModel.getRemark(), true));
            }
            itemViewHolder.tv_user_name.setText(model.getUsername());
            Glide.with(mContext)
                    .load(ImageUrlHelper.getWholeUrl(model.getAvatar_s3()))
                    .placeholder(R.color.default_image_bg)
                    .into(itemViewHolder.iv_head);
            // Button state comes from the row model each bind, so after a follow change a redraw
            // is enough to update it.
            bindFollowBtn(itemViewHolder.btn_follow, dataModel.isFollowed());
        }
    }

    /**
     * A followed account gets the gray outline, "已关注" and gray text; otherwise the filled
     * background, "关注" and white text.
     */
    private void bindFollowBtn(Button btn_follow, boolean isFollow) {
        if (isFollow) {
            btn_follow.setBackgroundResource(R.drawable.border_btn_gray);
            btn_follow.setText("已关注");
            btn_follow.setTextColor(colorGray);
        } else {
            btn_follow.setBackgroundResource(R.drawable.commen_btn_bg);
            btn_follow.setText("关注");
            btn_follow.setTextColor(colorWhite);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getList().get(position).getItemType();
    }

    /**
     * Resolves the row from the stored mClickPosition instead of a live holder position, and
     * reports a caught exception when that position no longer gives a model.
     */
    protected UserFollowedNewModel getEditeItemModel() {
        UserFollowedNewModel model = getItemModel(mClickPosition);
        if (model == null) {
            CrashReportUtil.postCatchedException(mContext, R.string.crash_my_followed_empty);
        }
        return model;
    }

    /**
     * Holder for the special-follow header: a count label and an empty-state block.
     */
    class ItemViewHolder0 extends RecyclerView.ViewHolder {

        TextView attentionTv0;
        LinearLayout attentionNone;

        public ItemViewHolder0(View itemView) {
            super(itemView);
            attentionTv0 = itemView.findViewById(R.id.attention_0_tv);
            attentionNone = itemView.findViewById(R.id.attention_0_none);
        }

    }

    /**
     * Holder for the ordinary-follow header: a divider line and a count label that are shown or
     * hidden together.
     */
    class ItemViewHolder1 extends RecyclerView.ViewHolder {

        View view_line;
        TextView attentionTv1;

        public ItemViewHolder1(View itemView) {
            super(itemView);
            view_line = itemView.findViewById(R.id.view_line);
            attentionTv1 = itemView.findViewById(R.id.attention_1_tv);
        }

    }

    /**
     * Holder for a followed-account row; its constructor wires the click handlers once, and each
     * handler looks up its model when clicked, so a recycled holder always acts on its current
     * row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_nike_name;
        TextView tv_user_name;
        Button btn_follow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_nike_name = (TextView) itemView.findViewById(R.id.tv_nike_name);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            btn_follow = (Button) itemView.findViewById(R.id.btn_follow);

            // Tapping the row opens that account's detail screen for a result, keyed by the page
            // id.
            itemView.setOnClickListener(v -> {
                UserFollowedNewModel itemModel = getItemModel();
                if (itemModel == null)
                    return;
                IdolDetailActivity.actionStartForResult(mActivity, itemModel.getPage().getPage_id());
            });

            // An account that is already followed opens the options sheet; one that is not is
            // followed again straight away, because doUnFollow(true) sends a follow request.
            btn_follow.setOnClickListener(v -> {
                if (getItemModel().isFollowed())
                    showMoreDialog();
                else
                    doUnFollow(true);
            });
        }

        /**
         * Reads the model at the holder's current layout position and also stores that position in
         * mClickPosition as a side effect, so later dialog steps can find the same row.
         */
        protected UserFollowedNewModel getItemModel() {
            UserFollowedNewModel model = UserFollowedAdapter.this.getItemModel(getLayoutPosition());
            mClickPosition = getLayoutPosition();
            Log.e("SS===", getLayoutPosition() + "=");
            if (model == null) {
                CrashReportUtil.postCatchedException(mContext, R.string.crash_my_followed_empty);
            }
            return model;
        }

        /**
         * Opens a bottom sheet with options for one followed account: cancel, toggle special
         * follow, unfollow and set a remark.
         */
        private void showMoreDialog() {
            final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
            // The dialog is shown before its window content is replaced, and the layout is then
            // stretched to full screen width and pinned to the bottom edge.
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            window.setContentView(R.layout.dialog_idol_detail_more);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(JZUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);

            ImageButton btn_cancel = (ImageButton) window.findViewById(R.id.btn_cancel);

            TextView tv_special_follow = (TextView) window.findViewById(R.id.tv_special_follow);
            TextView tv_set_remark = (TextView) window.findViewById(R.id.tv_set_remark);
            TextView tv_follow_off = (TextView) window.findViewById(R.id.tv_follow_off);
            TextView tv_display_name = (TextView) window.findViewById(R.id.tv_display_name);
            TextView tv_user_name = (TextView) window.findViewById(R.id.tv_user_name);
            // The remark option is made visible here for this screen's sheet.
            tv_set_remark.setVisibility(View.VISIBLE);

            // When the row can no longer be resolved, this returns with the sheet already on
            // screen, and no option handlers are attached.
            UserFollowedNewModel itemModel = getItemModel();
            if (itemModel == null)
                return;

            tv_display_name.setText(itemModel.getPage().getNickname());
            tv_user_name.setText(itemModel.getPage().getUsername());
            // The label flips with the current state: "移出特别关注" for a special account and "设为特别关注"
            // otherwise.
            tv_special_follow.setText(itemModel.isIs_special() ? "移出特别关注" : "设为特别关注");

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                }

            });

            tv_special_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    // Removing special status goes straight to the server; adding it first asks
                    // followingsUsage for the user's quota.
                    if (itemModel.isIs_special())
                        chageSpecialFollowStatus();
                    else
                        ApiHome.followingsUsage(mContext, new ResponseCallback<SpecialNumEntity>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                ToastUtil.show(mContext, msg);
                            }

                            @Override
                            public void onSuccess(SpecialNumEntity entity) {
                                // A used count equal to the total means the quota is full; for
                                // example 5 of 5 shows the limit toast and sends nothing.
                                if (entity.getTotal() == entity.getUsed()) {
                                    ToastUtil.show(mContext, "特别关注数已达上限");
                                } else {
                                    final SharedPreferences defaultPreferences = SpHelper.getDefaultPreferences(mContext);
                                    // The explanation dialog shows until the user ticks its box;
                                    // ticking stores ADD_SPECIAL as false, so later additions skip
                                    // the dialog and call chageSpecialFollowStatus directly.
                                    if (defaultPreferences.getBoolean("ADD_SPECIAL", true)) {
                                        new CustomDialog.Builder(mContext)
                                                .setTitle("加入特别关注")
                                                .setCheckedBoxer(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                        Log.e("grrr==", isChecked + "==");
                                                        // The stored value is the inverse of the box, so
                                                        // unticking it again before confirming puts the
                                                        // dialog back.
                                                        defaultPreferences.edit().putBoolean("ADD_SPECIAL", !isChecked).apply();
                                                    }
                                                })
                                                .setMessage("特别关注博主的动态会在关注页面优先显示，Ta的动态更新会通知你；" +
                                                        "VIP会员支持查看动态的评论。\n\n" +
                                                        "请注意：当月加入特别关注的博主，当月不能移出特别关注，下个月才能移出\n\n" +
                                                        "你的特别关注额度: " + entity.getUsed() + " / " + entity.getTotal(), 3)
                                                .setPositiveButton("确认加入", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                        // The special toggle runs only after the user
                                                        // confirms; cancelling leaves the state unchanged.
                                                        chageSpecialFollowStatus();
                                                    }

                                                })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }

                                                })
                                                .create().show();
                                    } else
                                        chageSpecialFollowStatus();

                                }
                            }
                        });
                }

            });

            tv_follow_off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    // A false flag makes followAdol drop the follow instead of adding it.
                    doUnFollow(false);
                }

            });

            tv_set_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    // The remark dialog is opened after the sheet closes and relies on
                    // mClickPosition, which getItemModel set when this sheet opened.
                    showRemarkDialog();
                }
            });
        }

        /**
         * Asks for a remark text and, once the server accepts it, writes that text into the row's
         * model and redraws that row only.
         */
        private void showRemarkDialog() {

            final Dialog mDialog = new Dialog(mContext);
            mDialog.show();
            // Touches outside do not close this dialog, so it ends only through its cancel or
            // confirm buttons.
            mDialog.setCanceledOnTouchOutside(false);
            Window window = mDialog.getWindow();
            window.setContentView(R.layout.dialog_idol_remark);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(BaseConstants.getCommonDialogWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);


            final EditText et_content = (EditText) window.findViewById(R.id.et_content);
            LinearLayout ll_cancel = (LinearLayout) window.findViewById(R.id.ll_cancel);
            LinearLayout ll_confirm = (LinearLayout) window.findViewById(R.id.ll_confirm);

            ll_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                }
            });
            ll_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();

                    // The text is trimmed before the check, so a remark of only spaces counts as
                    // empty and nothing is sent.
                    final String content = et_content.getText().toString().trim();

                    if (TextUtils.isEmpty(content))
                        return;

                    // The row comes from mClickPosition because this runs from a dialog listener,
                    // not from a holder click.
                    final UserFollowedNewModel itemModel = getEditeItemModel();
                    if (itemModel == null)
                        return;

                    // Both callbacks close the loading dialog; a failure shows no message and
                    // leaves the model unchanged.
                    mActivity.showLoadingDialog();

                    ApiHome.AdolRemarks(mContext,
                            itemModel.getPage().getPage_id(),
                            content, new ResponseCallback<Object>() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    mActivity.cancelLoadingDialog();
                                }

                                @Override
                                public void onSuccess(Object entity) {
                                    mActivity.cancelLoadingDialog();

                                    IdolDetailModel model = itemModel.getPage();

                                    // The remark replaces the nickname and the display name as
                                    // well as the remark field, so the sheet and the row both show
                                    // it from then on.
                                    model.setNickname(content);
                                    model.setDisplay_name(content);
                                    itemModel.setRemark(content);

                                    // The model is found again by identity, because the list may
                                    // have been reordered while the request ran; a negative index
                                    // means the row is gone, and then nothing is redrawn.
                                    int index = getList().indexOf(itemModel);
                                    if (index >= 0)
                                        dataSetChangeItemChanged(index);
                                }
                            });
                }
            });


        }

        /**
         * Shows a prompt that sends the user to the VIP center for a result when they choose to
         * pay.
         */
        private void showBuyVipDialog() {
            new CustomDialog.Builder(mContext)
                    .setIcon(R.drawable.dialog_icon_money)
                    .setTitle("您还不是VIP，是否去付费？")
                    .setPositiveButton("去付费", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            VipCenterActivity.actionStartForResult(mActivity);
                        }

                    })
                    .setNegativeButton("取消")
                    .create().show();
        }

        /**
         * Follows the row's account when the flag is true and unfollows it when the flag is false,
         * then updates the matching section count and the row's button.
         */
        private void doUnFollow(final boolean follow) {
            final UserFollowedNewModel itemModel = getItemModel();
            if (itemModel == null)
                return;
            // The loading dialog opened here is closed in both callbacks.
            mActivity.showLoadingDialog();

            // The fourth argument is false, so this request changes the plain follow and not the
            // special status; chageSpecialFollowStatus passes true instead.
            ApiHome.followAdol(mContext, itemModel.getPage().getPage_id(), follow, false, new ResponseCallback<Object>() {
                @Override
                public void onFailure(int code, String msg) {
                    mActivity.cancelLoadingDialog();
                }

                @Override
                public void onSuccess(Object entity) {
                    // The count that moves is the one for the row's section; for example,
                    // unfollowing an ordinary row with mCount2 at 0 gives -1, and the check below
                    // clamps it back to 0.
                    if (follow) {
                        if (itemModel.isIs_special())
                            mCount1++;
                        else
                            mCount2++;
                    } else {
                        if (itemModel.isIs_special())
                            mCount1--;
                        else
                            mCount2--;
                    }
                    if (mCount1 < 0) {
                        mCount1 = 0;
                    }
                    if (mCount2 < 0) {
                        mCount2 = 0;
                    }
                    mActivity.cancelLoadingDialog();
                    // The row stays in the list after an unfollow; only its flag changes, so the
                    // button switches back to "关注".
                    itemModel.setFollowed(follow);
                    dataSetChange();
                    // Subscribers of the default EventBus get an EventCenter carrying code 202
                    // after every successful follow change.
                    EventBus.getDefault().post(new EventCenter<>(202));
                }
            });
        }

        /**
         * Toggles the row's special-follow status on the server, then moves the row between the
         * two sections and keeps the header entries in step.
         */
        private void chageSpecialFollowStatus() {
            final UserFollowedNewModel itemModel = getItemModel();
            if (itemModel == null)
                return;
            mActivity.showLoadingDialog();
            // The target state is the inverse of the current flag, and it is captured before the
            // request so both callbacks use the same value.
            final boolean toSpecialFollow = !itemModel.isIs_special();
            ApiHome.followAdol(mContext,
                    itemModel.getPage().getPage_id(),
                    toSpecialFollow, true, new ResponseCallback<Object>() {
                        @Override
                        public void onFailure(int code, String msg) {
                            mActivity.cancelLoadingDialog();
                            // User info is read from stored preferences so that a quota failure
                            // can tell VIP users from the rest.
                            UserModel userInfo = SpHelper.getUserInfo(mContext);
                            // Code 21005 is the case the inline note describes, an account added
                            // this month; it only shows a notice.
                            if (code == 21005) {
                                //当前这个月加入的，不能移除
                                new CustomDialog.Builder(mContext)
                                        .setTitle("温馨提示")
                                        .setMessage("当月加入特别关注的博主，当月不能移出特别关注，请在下月进行此操作。")
                                        .setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }

                                        })
                                        .create().show();
                            }
                            // For code 403 VIP users see only a message, while other users are
                            // offered the VIP center; other failure codes close the loading dialog
                            // and show nothing.
                            if (code == 403) {
                                if (userInfo.getVip_status()) {
                                    //是VIP
                                    new CustomDialog.Builder(mContext)
                                            .setIcon(R.drawable.dialog_icon_money)
                                            .setTitle("您的特别关注已达\n上限，姐妹墙头不要太多哦～")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }

                                            })
                                            .create().show();
                                } else {
                                    new CustomDialog.Builder(mContext)
                                            .setIcon(R.drawable.dialog_icon_money)
                                            .setTitle("您的特别关注已达\n上限，成为VIP才可以增加哦～")
                                            .setPositiveButton("去付费", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    VipCenterActivity.actionStartForResult(mActivity);
                                                }

                                            })
                                            .setNegativeButton("取消")
                                            .create().show();
                                }

                            }
                        }

                        @Override
                        public void onSuccess(Object entity) {
                            mActivity.cancelLoadingDialog();
                            // The flag is set before the index check, so the model already carries
                            // the new state even if it is no longer in the list.
                            itemModel.setIs_special(toSpecialFollow);

                            // The row's list index is looked up before the list is
                            // changed.
                            int position = getList().indexOf(itemModel);
                            if (position < 0)
                                return;

                            List<UserFollowedNewModel> list = getList();
                            int itemType = 0;
                            // The row is taken out first and placed again below, in the position
                            // that matches its new section.
                            UserFollowedNewModel model = list.remove(position);
                            if (toSpecialFollow) {
                                // A type-1 entry at index 0 means the special section already
                                // exists, and the row goes just below its header; otherwise both
                                // row and header are put at the front. Example: [H2, A, B]
                                // promoting B gives [H1, B*, H2, A].
                                if (list.get(0).getItemType() == 1) {//已有特别关注标题
                                    list.add(1, model);
                                } else {
                                    list.add(0, model);
                                    UserFollowedNewModel headerItem = new UserFollowedNewModel();
                                    headerItem.setItemType(1);
                                    list.add(0, headerItem);
                                }
                                //取消关注最后一条是关注标题的话，去掉。
                                if (list.get(list.size() - 1).getItemType() == 2)
                                    list.remove(list.size() - 1);
                                // The full redraw happens before the counts change, so the headers
                                // are bound with the old numbers until the list is drawn again.
                                dataSetChange();
                                mCount1++;
                                mCount2--;
                            } else {
                                // itemType is taken from the first entry, or from the second when
                                // the first is the special header.
                                if (list.size() == 1) {
                                    itemType = list.get(0).getItemType();
                                }
                                if (list.size() > 1) {
                                    if (list.get(0).getItemType() == 1) {// 是header item
                                        itemType = list.get(1).isIs_special() ? 0 : 1;
                                    }
                                }
                                // When leaving the special section, a type-2 header is appended if
                                // the list is empty or ends in a special row or header, so the moved row
                                // always lands below an ordinary-follow header. Example: [H1, A*,
                                // B*] removing B gives [H1, A*, H2, B].
                                if (list.size() == 0) {//本来只有一个特别关注，现在取消没了
                                    //添加关注全部
                                    UserFollowedNewModel headerItem = new UserFollowedNewModel();
                                    headerItem.setItemType(2);
                                    list.add(headerItem);
                                } else if (list.size() > 0) {
                                    //最后一项是特别关注
                                    if (list.get(list.size() - 1).isIs_special() || list.get(list.size() - 1).getItemType() == 1) {
                                        //添加关注全部
                                        UserFollowedNewModel headerItem = new UserFollowedNewModel();
                                        headerItem.setItemType(2);
                                        list.add(headerItem);
                                    }
                                }
                                //加到列表最后
                                list.add(model);
                                dataSetChange();
                                mCount1--;
                                mCount2++;
                            }
                            // Only the special count is clamped here; the ordinary count is
                            // changed by the two branches without a lower bound.
                            if (mCount1 < 0) {
                                mCount1 = 0;
                            }
                        }
                    });
        }

    }

}
