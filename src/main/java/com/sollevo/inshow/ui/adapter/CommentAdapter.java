/*
 * RecyclerView adapter for comments, built on a paging BaseAdapter that owns the item list. Each
 * CommentModel's item type picks the row kind. Type 1 uses the private layout with a delete button
 * and a VIP badge. Type 2 is a thin divider made in code. Any other value uses the public layout.
 * Binding joins the nickname and the content into one styled text and places a verified icon after
 * the nickname. The delete button calls the comment-removal API before the row is dropped.
 */
package com.sollevo.inshow.ui.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.widget.CenterImageSpan;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.CommentModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * description :评论
 */

public class CommentAdapter extends BaseAdapter<CommentModel, RecyclerView.ViewHolder> {
    private String TAG = "CommentAdapter";
    private BaseActivity mActivity;
    private LayoutInflater mLayoutInflater;
    /**
     * One image span, built in the constructor, is shared by the styled text of every verified
     * comment.
     */
    private CenterImageSpan imageSpan;

    public CommentAdapter(BaseActivity baseActivity) {
        super(baseActivity);
        mActivity = baseActivity;
        mLayoutInflater = LayoutInflater.from(baseActivity);
        Drawable drawable =
                baseActivity.getResources().getDrawable(R.drawable.comment_verified);
        // Bounds must be set before wrapping the drawable in a span; a drawable's bounds start
        // empty, and the span would draw nothing.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imageSpan = new CenterImageSpan(drawable);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 gets the private layout, type 2 a divider view, and every other type, including 0
        // or negative values, the public layout.
        switch (viewType) {
            case 1:
                View view = mLayoutInflater.inflate(R.layout.item_comment_private, parent, false);
                viewHolder = new ViewHolderPrivate(view);
                break;
            case 2:
                // Dividers are created in code rather than inflated: a full-width view 0.5dp tall,
                // filled with the dividing line color.
                View lineView = new View(mContext);
                ViewGroup.LayoutParams layoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                DensityUtil.dip2px(mContext, 0.5f));
                lineView.setLayoutParams(layoutParams);
                lineView.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.dividing_line_color));
                viewHolder = new LineHolder(lineView);
                break;
            default:
                View publicView =
                        mLayoutInflater.inflate(R.layout.item_comment_public, parent, false);
                viewHolder = new ViewHolderPublic(publicView);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes straight from the model at that position, so the list must hold an
        // item for every position the RecyclerView asks about.
        return ((CommentModel) getList().get(position)).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Divider rows have nothing to bind, and their LineHolder would fail the ViewHolderPublic
        // cast below.
        if (getItemViewType(position) == 2) {
            return;
        }
        CommentModel commentModel = getList().get(position);
        // This cast works for type 1 rows as well, because ViewHolderPrivate extends
        // ViewHolderPublic and so shares its three views.
        ViewHolderPublic viewHolder = (ViewHolderPublic) holder;
        viewHolder.tv_content.setText(getSpannableStringBuilder(commentModel));
        viewHolder.tv_time.setText(commentModel.getComment_create_time());
        Glide.with(mContext)
                .load(ImageUrlHelper.getWholeUrl(commentModel.getAccount().getAvatar_s3()))
                .placeholder(R.color.default_image_bg)
                .into(viewHolder.iv_avatar);
        if (getItemViewType(position) == 1) {
            // The badge follows the stored user info rather than the comment's author, so every
            // type 1 row shows the same badge state.
            UserModel userModel = SpHelper.getUserInfo(mContext);
            ((ViewHolderPrivate) holder).iv_vip.setVisibility(
                    userModel.getVip_status() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds nickname, a space, an optional placeholder, then the content. For nickname "Amy" with
     * verification and content "hi", the text is "Amy _ hi". The icon span covers index 4 to 5
     * (the "_"), and bold covers 0 to 3. Without verification the text is "Amy hi".
     */
    private SpannableStringBuilder getSpannableStringBuilder(CommentModel commentModel) {
        String nickname = commentModel.getAccount().getNickname();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(nickname);
        spannableStringBuilder.append(" ");
        boolean isvip = commentModel.getAccount().getVerification();
        if (isvip) {
            spannableStringBuilder.append("_ ");
        }
        spannableStringBuilder.append(commentModel.getContent());
        if (isvip) {
            // The span start, nickname length plus one, skips the space after the nickname and
            // lands exactly on the "_" appended above.
            spannableStringBuilder.setSpan(imageSpan,
                    nickname.length() + 1,
                    nickname.length() + 2,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The exclusive-exclusive flag keeps text later inserted at either edge of the nickname
        // from turning bold.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                nickname.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    class ViewHolderPublic extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_time;
        ImageView iv_avatar;

        public ViewHolderPublic(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }

    class ViewHolderPrivate extends ViewHolderPublic {
        LinearLayout ll_delete;
        ImageView iv_vip;

        public ViewHolderPrivate(View itemView) {
            super(itemView);
            ll_delete = itemView.findViewById(R.id.ll_delete);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i(TAG, "tv_delete");
                    // The position is read at click time because rows may have shifted since
                    // binding. An index past the list end is reported to crash reporting, and
                    // nothing is deleted.
                    final int position = getLayoutPosition();
                    if (getList().size() <= position) {
                        CrashReportUtil.postCatchedException("position : " + position);
                        return;
                    }
                    // The model is captured before the request so the reply can find it again by
                    // identity, even if the list changes while the request is pending.
                    final CommentModel commentModel = getList().get(position);
                    ApiHome.removeComment(mContext,
                            commentModel.getMedia_id(),
                            commentModel.getComment_id(),
                            new ResponseCallback<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    // On success the row holding the deleted comment is removed at
                                    // its current position, then EventCenter code 213 is posted on
                                    // the default EventBus.
                                    int index = getList().indexOf(commentModel);
                                    // indexOf gives -1 when the comment has already left the list,
                                    // and then no row is removed.
                                    if (index >= 0) {
                                        dataSetChangeItemRemoved(index);
                                    }
                                    EventBus.getDefault().post(new EventCenter<>(213));
                                }

                                @Override
                                public void onFailure(int code, String errorMessage) {

                                }
                            });
                }
            });
        }
    }

    /**
     * The divider holder has no fields because the divider row binds no data.
     */
    class LineHolder extends RecyclerView.ViewHolder {
        public LineHolder(View itemView) {
            super(itemView);
        }
    }
}
