/*
 * Comment screen for one media item that lists the user's private comments pinned above the public
 * comments and lets the user post a new comment. For each page the helper requests,
 * getPrivateCommens runs first and then always continues into loadData. On page 1, loadData
 * prepends the private comments and a type-2 header to the public results. After a successful
 * post, refreshPrivateComment swaps the pinned private items in the adapter's list in place. The
 * latest private comments are kept in listPrivateCommens and marked with item type 1.
 */
package com.sollevo.inshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ListUtil;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.CommentModel;
import com.sollevo.inshow.model.CommentResultModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.ui.adapter.CommentAdapter;
import com.sollevo.inshow.ui.widget.SwipeItemLayout;
import com.sollevo.inshow.utils.ImageLoader;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.SpHelper;

import java.util.List;

/**
 * 评论页
 */
public class CommentActivity extends BaseActivity {

    /**
     * Launches the screen with two IDs, which getBundleExtras reads back under the keys "ig_id"
     * and "media_id".
     */
    public static void actionStart(Context ctx, String igId, String mediaId) {
        Intent intent = new Intent(ctx, CommentActivity.class);
        intent.putExtra("ig_id", igId);
        intent.putExtra("media_id", mediaId);
        ctx.startActivity(intent);
    }


    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    String igId;
    String mediaId;
    public CommentAdapter mAdapter;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.iv_avatar_comment)
    ImageView iv_avatar_comment;

    /**
     * Number of public comments requested per page; receiving a full page of 30 signals that more
     * may follow.
     */
    private final int PAGE_SIZE = 30;
    /**
     * Latest private comments, each retyped to 1; loadData reuses them for page 1 and on its
     * failure path.
     */
    private List<CommentModel> listPrivateCommens;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_comment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        igId = extras.getString("ig_id");
        mediaId = extras.getString("media_id");
    }

    @Override
    protected void initViewsAndEvents() {
        // Shows the current user's avatar beside the input box.
        UserModel userModel = SpHelper.getUserInfo(mContext);
        ImageLoader.displayImage(mContext, iv_avatar_comment, ImageUrlHelper.getWholeUrlAboutUser(userModel.getAvatar()));

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        mAdapter = new CommentAdapter(this);
        mPLHelper = new PullRefreshAndLoadMoreHelper<CommentAdapter>(mContext, mRecyclerView, mAdapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(int page) {
                getPrivateCommens(page);
            }

            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }
        });
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        mPLHelper.getLoadMoreView().setEmptyString("获取ing…");
        mPLHelper.loadingStart();

        initEvent();
    }

    private void initEvent() {
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty after trimming is ignored and nothing is sent.
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                publishComment(content);
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The commit button shows the full theme colour only while the trimmed text is
                // non-empty, which matches the check in the click handler.
                if (s.toString().trim().length() > 0) {
                    tv_commit.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                } else {
                    tv_commit.setTextColor(mContext.getResources().getColor(R.color.theme_color_translucence));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private PullRefreshAndLoadMoreHelper<CommentAdapter> mPLHelper;

    /**
     * 获取我的私密评论
     */
    private void getPrivateCommens(final int page) {
        // Private comments are fetched for every page the helper asks for, but only page 1 uses
        // them. The public page loads next whether this call fails or succeeds, and on failure
        // listPrivateCommens keeps its previous value.
        ApiHome.getPrivateCommentList(mContext, mediaId, new ResponseCallback<CommentResultModel>() {

            @Override
            public void onFailure(int errorCode, String msg) {
                loadData(page);
            }

            @Override
            public void onSuccess(CommentResultModel responseInfo) {
                listPrivateCommens = responseInfo.getResults();
                if (listPrivateCommens != null && listPrivateCommens.size() > 0) {
                    for (CommentModel comment : listPrivateCommens) {
                        // Type 1 marks a private comment so that refreshPrivateComment can find
                        // and replace it later.
                        comment.setItemType(1);
                    }
                }
                loadData(page);
            }
        });
    }

    /**
     * 刷新我的私密评论
     */
    private void refreshPrivateComment() {
        // The spinner is shown by hand because this runs after a post, not from a pull gesture.
        mSwipeLayout.setRefreshing(true);
        ApiHome.getPrivateCommentList(mContext, mediaId, new ResponseCallback<CommentResultModel>() {

            @Override
            public void onFailure(int errorCode, String msg) {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(CommentResultModel responseInfo) {
                mSwipeLayout.setRefreshing(false);
                listPrivateCommens = responseInfo.getResults();
                // If no private comments come back, the current list is left untouched.
                if (listPrivateCommens == null || listPrivateCommens.size() == 0) {
                    return;
                }
                for (CommentModel comment : listPrivateCommens) {
                    comment.setItemType(1);
                }
                // The adapter's own list is edited in place, and then only a range is reported to
                // the adapter.
                List<CommentModel> list = mAdapter.getList();
                if (list.size() > 0) {
                    // Strips every leading type-1 item, i.e. the old pinned private comments; -1
                    // ends the loop once the list runs out. For example, types [1,1,2,0] become
                    // [2,0].
                    int type = list.get(0).getItemType();
                    while (type == 1) {
                        list.remove(0);
                        type = list.size() > 0 ? list.get(0).getItemType() : -1;
                    }
                }
                //原来没有置顶评论，现在有了
                if (list.size() > 0 && list.get(0).getItemType() != 2) {
                    // Adds a type-2 header when the first remaining item is not one, so [0,0]
                    // becomes [2,0,0]; an empty list gets no header.
                    CommentModel header = new CommentModel();
                    header.setItemType(2);
                    list.add(0, header);

                }
                list.addAll(0, listPrivateCommens);
                // Passes start 0 and the count of new private comments, so three new items report
                // a range of three positions from the top.
                mAdapter.dataSetChangeItemRange(0, listPrivateCommens.size());
            }
        });
    }

    /**
     * 获取公共评论
     */
    private void loadData(final int page) {
        // Converts the 1-based page into an offset: page 3 at 30 per page skips 60.
        int skip = (page - 1) * PAGE_SIZE;
        ApiHome.getPublicCommentList(mContext, mediaId, skip, PAGE_SIZE, new ResponseCallback<CommentResultModel>() {

            @Override
            public void onFailure(int errorCode, String msg) {
                // If page 1 of the public comments fails but private comments exist, those are
                // shown alone with no further pages; otherwise the failure message is reported.
                if (page == 1 && !ListUtil.isEmpty(listPrivateCommens)) {
                    mPLHelper.loadingSuccess(listPrivateCommens, false);
                } else {
                    mPLHelper.loadingFail(msg);
                }
            }

            @Override
            public void onSuccess(CommentResultModel responseInfo) {
                List<CommentModel> commentList = responseInfo.getResults();
                // For example, 30 results mean another page may exist, while 29 mean this was the
                // last one.
                boolean hasMore = commentList.size() == PAGE_SIZE;
                //是第一页且有私密评论时，私密评论在置顶
                if (page > 1 || ListUtil.isEmpty(listPrivateCommens)) {
                    mPLHelper.loadingSuccess(commentList, hasMore);
                    return;
                }

                // The result is built as private items, then a type-2 header, then the public
                // comments; 2 private plus 30 public gives 33 items, and hasMore still reflects
                // only the public count.
                CommentModel header = new CommentModel();
                header.setItemType(2);
                commentList.add(0, header);

                commentList.addAll(0, listPrivateCommens);
                mPLHelper.loadingSuccess(commentList, hasMore);

            }
        });
    }


    private void publishComment(String content) {
        // The loading dialog is closed in both callbacks before anything else happens.
        showLoadingDialog();
        ApiHome.comments(mContext, igId, mediaId, content, null, new ResponseCallback<CommentModel>() {

            @Override
            public void onFailure(int errorCode, String msg) {
                cancelLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(CommentModel model) {
                cancelLoadingDialog();
                et_content.setText("");
                // After a successful post, the input is cleared and only the pinned private
                // comments are reloaded instead of the whole list.
                refreshPrivateComment();
            }
        });
    }

}
