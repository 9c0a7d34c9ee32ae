/*
 * Feeds a home feed list that mixes one horizontal recommend row (item type 1) with post cards.
 * Post cards are type 3 for several images, type 4 for video, and any other type for a single
 * picture. The recommend row gets its own child RecyclerView and adapter, built once per holder.
 * Its follow, delete and head callbacks edit the shared recommend list and remove the whole row
 * from this adapter once that list is empty. Post cards open the post screen when tapped and
 * toggle likes through ApiHome, writing the server's answer back into the model.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.base_lib.utils.ToastUtil;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseHeaderFooterAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.model.PostDetailModel2;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.IdolPostsActivity2;
import com.sollevo.inshow.ui.fragment.MainHomeFragment;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.NickNameUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostAdapter2 extends BaseAdapter<PostDetailModel, RecyclerView.ViewHolder> implements IPostAdapter {

    private String TAG = "PostAdapter";
    private LayoutInflater mLayoutInflater;
    /**
     * One decoration instance, created lazily, is shared by every recommend row and is the one
     * removeRecommendItem takes off an emptied row.
     */
    private PostAdapter.RecommendSpacesItemDecoration spacesItemDecoration;
    /**
     * Points at the child list of the most recently created recommend holder; the public
     * removeRecommendItem and recomendDataChanged act only on this view.
     */
    private RecyclerView recommendRecyclerView;
    private BaseFragment mFragment;
    private DecimalFormat mDecimalFormat;

    public PostAdapter2(BaseFragment fragment) {
        super(fragment.getContext());
        mFragment = fragment;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Groups digits in thousands for like counts returned by the server, e.g. 12345 becomes
        // 12,345 under a locale that groups with commas.
        mDecimalFormat = new DecimalFormat("#,###");
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own item type drives both holder creation and binding, so type 1 must only
        // be set on rows that carry a recommend list.
        return getList().get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder() -- viewType : " + viewType);
        // 推荐
        if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.item_home_recommend, parent, false);
            PostAdapter.RecomentHolder recomentHolder = new PostAdapter.RecomentHolder(mContext, view);
            // Kept so the recommend row can later be reset or emptied from outside without a
            // holder reference.
            recommendRecyclerView = recomentHolder.mRecyclerView;
            return recomentHolder;
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_post_style_two, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Log.i(TAG, "onBindViewHolder() -- position : " + position);

        int viewType = getItemViewType(position);
        if (viewType == 1) {     // 推荐页面
            // In a staggered grid the recommend row is stretched across every column instead of
            // sitting in one.
            if (BaseHeaderFooterAdapter.isStaggeredGridLayout(holder)) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
            bindRecommendView((PostAdapter.RecomentHolder) holder, position);
        } else {      // 普通帖子
            final PostDetailModel item = getList().get(position);
            IdolDetailModel detailModel = item.getPage();
            // Posts without a page are reported and their card is cleared, since every field below
            // reads from the page.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if (detailModel == null) {
                CrashReportUtil.postCatchedException("IdolDetailModel is null, ig_id:" + item.getIg_id() + ", media_id: " + item.getMedia_id());
                itemViewHolder.tv_nike_name.setText("");
                itemViewHolder.tv_praise_num.setText("");
                itemViewHolder.iv_praise.setImageResource(R.drawable.home_praise_off);
                itemViewHolder.tv_caption.setVisibility(View.GONE);
                itemViewHolder.iv_item_type.setVisibility(View.GONE);
                // Loading a null URL leaves only the placeholder color, which replaces any avatar
                // or picture left on a recycled card.
                Glide.with(mContext).load((String) null).placeholder(R.color.default_image_bg).into(itemViewHolder.iv_avatar);
                Glide.with(mContext).load((String) null).placeholder(R.color.default_image_bg).into(itemViewHolder.iv_pic);
                return;
            }
            itemViewHolder.tv_nike_name.setText(NickNameUtils.getNickName(mContext,detailModel.getNickname(), detailModel.getMetadata().getRemark(),true));
            // The praise icon and count come straight from the model, which handlePraise updates
            // after each successful toggle, so a rebind shows the latest state.
            int drawableId = item.getMetadata().getLiked() ? R.drawable.home_praise_on : R.drawable.home_praise_off;
            itemViewHolder.iv_praise.setImageResource(drawableId);
            itemViewHolder.tv_praise_num.setText("" + item.getLike_count());

            String title = item.getCaption();
            // An empty or null caption hides the text view entirely; visibility is set on both
            // branches because recycled holders keep whatever the previous post left.
            if (TextUtils.isEmpty(title)) {
                itemViewHolder.tv_caption.setVisibility(View.GONE);
            } else {
                itemViewHolder.tv_caption.setVisibility(View.VISIBLE);
                itemViewHolder.tv_caption.setText(title);
            }


            String headUrl = detailModel.getAvatar_s3();
            Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(headUrl)).placeholder(R.color.default_image_bg).into(itemViewHolder.iv_avatar);

            String contentUrl = "";
            if (viewType == 3) {   // 多图；  取多图之中的首张图
                List<PostDetailModel.ImagesModel> models = item.getImageList();
                // With a null or empty image list the URL stays an empty string and is still
                // handed to ImageUrlHelper.
                if (models != null && models.size() > 0) {
                    PostDetailModel.ImagesModel imagesModel = models.get(0);
                    contentUrl = imagesModel.getSrc();
                }

                itemViewHolder.iv_item_type.setVisibility(View.VISIBLE);
                itemViewHolder.iv_item_type.setImageResource(R.drawable.home_post_type_more_image);
            } else if (viewType == 4) {  // 视频； 取视频缩略图
                contentUrl = item.getThumbnail_url_s3();

                itemViewHolder.iv_item_type.setVisibility(View.VISIBLE);
                itemViewHolder.iv_item_type.setImageResource(R.drawable.home_post_type_video);
            } else {
                contentUrl = item.getThumbnail_url_s3();
                // The type badge is hidden for single-picture posts so a recycled holder does not
                // keep a video or multi-image badge.
                itemViewHolder.iv_item_type.setVisibility(View.GONE);
            }

            Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(contentUrl)).placeholder(R.color.default_image_bg).into(itemViewHolder.iv_pic);
        }

    }

    /**
     * Builds the horizontal list once per holder; the list, the holder and this adapter position
     * are captured by the callbacks below and reused on every later click.
     */
    private void bindRecommendView(final PostAdapter.RecomentHolder recomentHolder, final int position) {
        final List<IdolDetailModel> recomentList =  getList().get(position).getRecomentList();
        // Once an adapter is attached, later binds keep the first list, so new recommend data only
        // shows after recomendDataChanged or removeRecommendItem detaches the adapter.
        if (recomentHolder.mRecyclerView.getAdapter() != null) { // 避免重复绑定 已经绑定过
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recomentHolder.mRecyclerView.setLayoutManager(layoutManager);

        if (spacesItemDecoration == null) {
            spacesItemDecoration = new PostAdapter.RecommendSpacesItemDecoration(mContext);
        }

        recomentHolder.mRecyclerView.addItemDecoration(spacesItemDecoration);

        RecommendAdapterInHome adapterInHome = new RecommendAdapterInHome(mContext, recomentList);
        adapterInHome.setOnItemClickListener(new RecommendAdapterInHome.OnItemClickListener() {
            @Override
            public void onFollowClick(final int relativePosition) {
                // The loading dialog is cancelled on both success and failure; the card is removed
                // only after the server confirms the follow, then a success toast is shown.
                mFragment.showLoadingDialog();      // follow操作时，显示 “加载中”
                ApiHome.followAdol(mFragment, recomentList.get(relativePosition).getPage_id(), true, false, new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object feedDetailModels) {
                        mFragment.cancelLoadingDialog();
                        removeRecommendItem(recomentHolder.mRecyclerView, recomentList, position, relativePosition);
                        ToastUtil.show(mContext, "关注成功");
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        mFragment.cancelLoadingDialog();
                    }
                });
            }

            @Override
            public void onDeleteClick(final int relativePosition) {
                // The card is removed at once without waiting for this request, and both callbacks
                // are empty, so a failed dislike still leaves the card gone.
                ApiHome.dislike(null, recomentList.get(relativePosition).getPage_id(), new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object feedDetailModels) {
                    }

                    @Override
                    public void onFailure(int status, String msg) {

                    }

                });
                removeRecommendItem(recomentHolder.mRecyclerView, recomentList, position, relativePosition);
            }

            @Override
            public void onHeadClick(int relativePosition) {
                IdolDetailActivity.actionStart(mContext, recomentList.get(relativePosition).getPage_id());
            }
        });

        recomentHolder.mRecyclerView.setAdapter(adapterInHome);
    }

    /**
     * Removes one card from the recommend row, e.g. with three cards and relativePosition 1, two
     * remain and only that slot is animated out. When the last card goes, the decoration and child
     * adapter are detached, the fragment is told the row is gone, and the row at absolutePosition
     * is dropped from this adapter's list.
     */
    private void removeRecommendItem(RecyclerView mRecyclerView, List<IdolDetailModel> recomentList, int absolutePosition, int relativePosition) {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null || recomentList == null) {
            return;
        }
        // A stale index past the end, for example from a quick second tap, is ignored rather than
        // removed.
        if (recomentList.size() <= relativePosition)
            return;

        recomentList.remove(relativePosition);

        if (recomentList.size() > 0) {
            mRecyclerView.getAdapter().notifyItemRemoved(relativePosition);
        } else {
            mRecyclerView.removeItemDecoration(spacesItemDecoration);
            // Detaching the child adapter also means a later bind of this holder would rebuild it
            // from scratch.
            mRecyclerView.setAdapter(null);
             BaseFragment fragment = mFragment;
             if (fragment instanceof MainHomeFragment) {
                 ((MainHomeFragment) fragment).setHasRecommendItem(false);
             }

            getList().remove(absolutePosition);
            dataSetChange();    // 完成删除一行recommendItem
        }
    }

    @Override
    public void removeRecommendItem(List<IdolDetailModel> recomentList,int absolutePosition, int relativePosition) {
        removeRecommendItem(recommendRecyclerView, recomentList, absolutePosition, relativePosition);
    }

    @Override
    public void recomendDataChanged() {
        if (recommendRecyclerView != null && recommendRecyclerView.getAdapter() != null) {
            int decorationCount = recommendRecyclerView.getItemDecorationCount();
            for (int i = 0; i <  decorationCount; i++) {
                recommendRecyclerView.removeItemDecorationAt(i);
            }

            recommendRecyclerView.setAdapter(null);     // reset recommend RecyclerView
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_nike_name)
        TextView tv_nike_name;
        @BindView(R.id.tv_praise_num)
        TextView tv_praise_num;
        @BindView(R.id.tv_caption)
        TextView tv_caption;
        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R.id.iv_praise)
        ImageView iv_praise;
        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @BindView(R.id.iv_item_type)
        ImageView iv_item_type;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The tapped post travels as the "item" extra, so PostDetailModel must be placeable in
            // an Intent.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostDetailModel item = getItemModel();
                    Intent intent = new Intent(mContext, IdolPostsActivity2.class);
                    intent.putExtra("item", item);
                    mContext.startActivity(intent);
                }
            });
            tv_praise_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handlePraise();
                }
            });
            iv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handlePraise();
                }
            });
        }

        /**
         * Requests the opposite of the model's current liked flag, then trusts the server's
         * like_status instead of the requested value. Event 213 is posted only when the post ends
         * up liked. The new count is formatted, stored back on the model as a string and shown. A
         * failure changes nothing, so the icon keeps its old state.
         */
        protected void handlePraise() {
            final PostDetailModel item = getItemModel();
            boolean isPraise = !item.getMetadata().getLiked();
            ApiHome.praisePost(mContext, isPraise, item.getMedia_id(), new ResponseCallback<PostDetailModel2>() {
                @Override
                public void onSuccess(PostDetailModel2 result) {
                    boolean status = result.isLike_status();
                    item.getMetadata().setLiked(status);

                    int drawableId = status ? R.drawable.home_praise_on : R.drawable.home_praise_off;
                    iv_praise.setImageResource(drawableId);

                    if (status) {
                        EventBus.getDefault().post(new EventCenter<>(213));
                    }

                    Integer like_count = result.getMedia().getLike_count();
                    // A null count from the server leaves both the model and the shown number
                    // untouched.
                    if (like_count != null) {
                        String like_count_str = mDecimalFormat.format(like_count);
                        item.setLike_count(like_count_str);
                        tv_praise_num.setText("" + like_count_str);
                    }
                }

                @Override
                public void onFailure(int code, String error) {
                }
            });
        }

        /**
         * The adapter position goes through getPositionInList before indexing the list, unlike
         * onBindViewHolder, which indexes with its position directly.
         */
        protected PostDetailModel getItemModel() {
            int position = getAdapterPosition();
            position = getPositionInList(position);

            return getList().get(position);
        }

    }
}
