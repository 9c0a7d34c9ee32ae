/*
 * Multi-type comment adapter on BaseMultiItemQuickAdapter. Types 0, -1, 2 and 3 share the public
 * layout, and type 1 uses the private layout with a delete button. convert binds the name,
 * caption, time and avatar, then wires optional views that only some layouts contain: a divider
 * for type 3, a translate toggle, a VIP link, an empty-state block and a delete action.
 * Translation state lives on each CommentModel (the translated text, a showing flag and a
 * translated flag). A row tag records which model a recycled row currently shows, so late network
 * replies update the views only while it still matches.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.widget.roundimage.RoundedImageView;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.CommentModel;
import com.sollevo.inshow.model.TranslateModel;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.ui.widget.ExpandableTextView;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.UserUsagesCount;

public class CommentDialogSingleAdapter
        extends BaseMultiItemQuickAdapter<CommentModel, BaseViewHolder> {
    /**
     * Refreshed from the device on every bind and passed to the caption's initWidth before it
     * measures its text.
     */
    private int displayWidth;
    /**
     * A single flag shared by all rows: any caption's open or close callback sets it, and any
     * caption click clears it.
     */
    boolean isOpenOrClose = false;
    /**
     * Together with mRight, this decides whether the empty-state block in a row is shown.
     */
    private boolean mComment = true;
    private boolean mRight = true;

    public CommentDialogSingleAdapter() {
        super(null);
        // Each item type must be registered with a layout here; the five registrations cover every
        // type that convert checks for.
        addItemType(0, R.layout.item_comment_public);
        addItemType(1, R.layout.item_comment_private);
        addItemType(-1, R.layout.item_comment_public);
        addItemType(2, R.layout.item_comment_public);
        addItemType(3, R.layout.item_comment_public);
    }

    public void setComment(boolean comment) {
        mComment = comment;
    }

    public void setRight(boolean right) {
        mRight = right;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentModel commentModel) {
        displayWidth = DeviceUtil.getDisplayWidth(helper.itemView.getContext());
        RoundedImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_name = helper.getView(R.id.tv_name);
        ExpandableTextView tv_caption = helper.getView(R.id.tv_caption);
        tv_name.setText(commentModel.getAccount().getUsername());
        // The caption shows the cached translation whenever the model's showing flag is set, so a
        // rebound row keeps the state chosen earlier.
        tv_caption.setText(commentModel.isCaptionTranslatedShowing()
                ? commentModel.getCaptionTranslated() : commentModel.getContent());
        tv_time.setText(commentModel.getComment_create_time());

        Glide.with(helper.itemView.getContext())
                .load(ImageUrlHelper.getWholeUrl(commentModel.getAccount().getAvatar_s3()))
                .placeholder(R.color.default_image_bg)
                .into(iv_avatar);
        // Views such as this divider may be missing from a row's layout, so each optional view is
        // null-checked; only type 3 shows the divider.
        View lineView = helper.itemView.findViewById(R.id.view_line);
        if (lineView != null) {
            if (commentModel.getItemType() == 3) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }
        final TextView tv_translate = helper.itemView.findViewById(R.id.tv_translate);
        if (tv_translate != null) {
            tv_translate.setTextSize(12);
            tv_translate.setText(commentModel.isCaptionTranslatedShowing() ? "查看原文" : "查看翻译");
            // Tags the row with the model it now shows; the translate callbacks compare this tag
            // by identity before touching the views.
            helper.itemView.setTag(R.id.tv_translate, commentModel);
            // Tap flow: ignore taps while a request is in flight; if the translation is showing,
            // switch back to the original; if a translation is cached, show it without a request;
            // otherwise start a request.
            tv_translate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextUtils.isEmpty(commentModel.getCaption());
                    // The in-flight label acts as the lock, so repeated taps during a request do
                    // not send a second one.
                    if (tv_translate.getText().equals("正在翻译...")) {
                        return;
                    }
                    if (commentModel.isCaptionTranslatedShowing()) {
                        // Line limits are lifted before the original text returns, so the full
                        // comment is shown again.
                        tv_caption.setMaxLines(Integer.MAX_VALUE);
                        tv_caption.setOriginalText(commentModel.getContent());
                        tv_translate.setText("查看翻译");
                        commentModel.setCaptionTranslatedShowing(false);
                        return;
                    }

                    String caption_translated = commentModel.getCaptionTranslated();
                    // A cached translation from an earlier reply is shown directly and costs no
                    // request or usage count.
                    if (!TextUtils.isEmpty(caption_translated)) {
                        commentModel.setCaptionTranslatedShowing(true);
                        tv_caption.setOriginalText(caption_translated);
                        tv_translate.setText("查看原文");
                        return;
                    }

                    // The label is set before the request starts, which makes the check above
                    // block further taps until a reply resets it.
                    tv_translate.setText("正在翻译...");
                    // Type 3 comments use the translate endpoint and all other types use
                    // translateComment; both callbacks handle the reply the same way.
                    if (commentModel.getItemType() == 3) {
                        ApiHome.translate(helper.itemView.getContext(),
                                commentModel.getComment_id(),
                                new ResponseCallback<TranslateModel>() {
                                    @Override
                                    public void onFailure(int code, String errorMessage) {
                                        // The label is reset only if the row still shows this
                                        // comment, while the model's showing flag is cleared
                                        // either way.
                                        if (helper.itemView.getTag(R.id.tv_translate) == commentModel) {
                                            tv_translate.setText("查看翻译");
                                        }
                                        commentModel.setCaptionTranslatedShowing(false);
                                    }

                                    @Override
                                    public void onSuccess(TranslateModel data) {
                                        // The translated flag flips on every success. The first
                                        // success turns it on, stores trans_result and shows it. A
                                        // later success that flips it off only resets the label
                                        // and keeps the stored text.
                                        commentModel.setIsTranslated(!commentModel.isTranslated());
                                        boolean bound = helper.itemView.getTag(R.id.tv_translate) == commentModel;
                                        if (commentModel.isTranslated()) {
                                            String translated = data.getTrans_result();
                                            commentModel.setCaptionTranslatedShowing(true);
                                            commentModel.setCaptionTranslated(translated);
                                            if (bound) {
                                                tv_caption.setOriginalText(translated);
                                                tv_translate.setText("查看原文");
                                            }
                                        } else if (bound) {
                                            tv_translate.setText("查看翻译");
                                        }
                                    }
                                });
                    } else {
                        ApiHome.translateComment(helper.itemView.getContext(),
                                commentModel.getComment_id(),
                                new ResponseCallback<TranslateModel>() {
                                    @Override
                                    public void onFailure(int code, String errorMessage) {
                                        // Same rule as the other endpoint: the view is touched
                                        // only while the row's tag is still this model.
                                        if (helper.itemView.getTag(R.id.tv_translate) == commentModel) {
                                            tv_translate.setText("查看翻译");
                                        }
                                        commentModel.setCaptionTranslatedShowing(false);
                                    }

                                    @Override
                                    public void onSuccess(TranslateModel data) {
                                        // Toggles the translated flag exactly as the other
                                        // endpoint's handler does, so both kinds of comment share
                                        // one state rule.
                                        commentModel.setIsTranslated(!commentModel.isTranslated());
                                        boolean bound = helper.itemView.getTag(R.id.tv_translate) == commentModel;
                                        if (commentModel.isTranslated()) {
                                            String translated = data.getTrans_result();
                                            commentModel.setCaptionTranslatedShowing(true);
                                            commentModel.setCaptionTranslated(translated);
                                            if (bound) {
                                                tv_caption.setOriginalText(translated);
                                                tv_translate.setText("查看原文");
                                            }
                                        } else if (bound) {
                                            tv_translate.setText("查看翻译");
                                        }
                                    }
                                });
                    }
                    // Usage count 0 drops by one as soon as a request is sent, whatever the reply.
                    // Counts 1 to 3 are passed back unchanged, and any exception from the counter
                    // is caught and ignored.
                    try {
                        //默认进行了翻译动作后,扣除刷新一次剩余次数
                        UserUsagesCount.getInstance()
                                .refreshUsages(UserUsagesCount.getInstance()
                                                .getUsagesCount(0) - 1,
                                        UserUsagesCount.getInstance()
                                                .getUsagesCount(1),
                                        UserUsagesCount.getInstance()
                                                .getUsagesCount(2),
                                        UserUsagesCount.getInstance()
                                                .getUsagesCount(3));
                    } catch (Exception e) {
                    }
                }
            });
        }
        // The caption needs the display width before it can lay out its text; animation is turned
        // off for list rows.
        tv_caption.initWidth(displayWidth);
        tv_caption.setHasAnimation(false);

        final View sheet_to_vip = helper.itemView.findViewById(R.id.sheet_to_vip);
        if (sheet_to_vip != null) {
            // Opens the VIP center screen using the row's own context.
            sheet_to_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(helper.itemView.getContext(),
                            VipCenterActivity.class);
                    helper.itemView.getContext().startActivity(intent);
                }
            });
        }

        // Both opening and closing the caption set the shared flag; the caption's click listener
        // below then clears it.
        tv_caption.setOpenAndCloseCallback(new ExpandableTextView.OpenAndCloseCallback() {
            @Override
            public void onOpen() {
                isOpenOrClose = true;
            }

            @Override
            public void onClose() {
                isOpenOrClose = true;
            }
        });
        tv_caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpenOrClose) {
                    isOpenOrClose = false;
                }
            }
        });
        // With mRight true, the empty block is shown only when mComment is false. With mRight
        // false, the no-limit sheet is shown instead and the empty block is left as it is.
        View empty = helper.itemView.findViewById(R.id.comment_empty_layout);
        if (empty != null) {
            if (mRight) {
                if (!mComment) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            } else {
                final View sheet_no_limit = helper.itemView.findViewById(R.id.sheet_no_limit);
                if (sheet_no_limit != null) {
                    sheet_no_limit.setVisibility(View.VISIBLE);
                }
            }
        }
        // Only type 1 rows use the private layout and get a working delete action.
        if (commentModel.getItemType() == 1) {
            View ll_delete = helper.itemView.findViewById(R.id.ll_delete);
            if (ll_delete != null) {
                ll_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiHome.removeComment(helper.itemView.getContext(),
                                commentModel.getMedia_id(),
                                commentModel.getComment_id(),
                                new ResponseCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // The position is read when the reply arrives; -1 means
                                        // the row is no longer in the adapter, so nothing is
                                        // removed.
                                        int position = helper.getAdapterPosition();
                                        if (position == -1) {
                                            return;
                                        }
                                        remove(position);
                                    }

                                    @Override
                                    public void onFailure(int code, String errorMessage) {

                                    }
                                });
                    }
                });
            }
        }
    }

    private void showBuyDialog(String title, final int index) {

    }
}
