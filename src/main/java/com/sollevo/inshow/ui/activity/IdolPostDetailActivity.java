/*
 * Shows one post, chosen by the "ig_id" and "media_id" extras, and lets the user follow or
 * unfollow its account. After the detail request succeeds, the title bar is filled first; this
 * sets isFollowed. The post is then bound as a one-item list in PostAdapter, which receives that
 * flag. A follow change can come from the title button or from an adapter item click. Its success
 * updates isFollowed, the adapter and the button. The Handler hides the button two seconds after a
 * follow, and that pending hide is cancelled on unfollow.
 */
package com.sollevo.inshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelperVideo;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseHeaderFooterAdapter;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.ui.adapter.PostAdapter;

import java.util.ArrayList;
import java.util.List;

public class IdolPostDetailActivity extends BaseActivity {

    String igId;
    String mediaId;
    private PostAdapter mAdapter;
    private String username;
    /**
     * Set from the page data when the detail arrives.
     */
    private boolean verification;

    private int colorDefaultText;
    private int colorTheme;
    /**
     * Set once any follow change succeeds.
     */
    private boolean followStatusChanged;
    /**
     * The current follow state. It is seeded from the page metadata and flipped only after a
     * follow request succeeds.
     */
    private boolean isFollowed;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.common_tv_title)
    TextView tv_title;
    @BindView(R.id.common_tv_title_right)
    TextView tv_follow;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private PullRefreshAndLoadMoreHelperVideo mPLHelper;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_idol_posts_2;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        igId = extras.getString("ig_id");
        mediaId = extras.getString("media_id");
    }

    @Override
    protected void initViewsAndEvents() {
        colorDefaultText = getResources().getColor(R.color.text_color_default);
        colorTheme = getResources().getColor(R.color.theme_color);
        getPostDetail();
    }

    private void getPostDetail() {
        showLoadingDialog();
        ApiHome.getPostDetail(mContext, igId, mediaId, new ResponseCallback<PostDetailModel>() {
            @Override
            public void onFailure(int code, String message) {
                cancelLoadingDialog();
                // Failures with an empty message close the dialog without a toast.
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
            }

            @Override
            public void onSuccess(PostDetailModel model) {
                cancelLoadingDialog();
                // This order matters: bindTitleViews sets isFollowed, and bindPostViews passes it
                // to the adapter.
                bindTitleViews(model);
                bindPostViews(model);
            }
        });
    }

    private void bindPostViews(PostDetailModel model) {
        mAdapter = new PostAdapter(this, ll_root);
        mAdapter.setUsedInHome(false);
        mAdapter.setFollowed(isFollowed);
        // An item click toggles in either direction. The title button can only follow.
        mAdapter.setOnItemClickListener(position -> changeFollowStatus());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The RecyclerView gets the header/footer wrapper, while the data is set on the inner
        // PostAdapter.
        BaseHeaderFooterAdapter adapterFooter = new BaseHeaderFooterAdapter<>(mAdapter);
        mRecyclerView.setAdapter(adapterFooter);

        List<PostDetailModel> list = new ArrayList<>();
        list.add(model);
        mAdapter.setList(list);
    }

    private void bindTitleViews(PostDetailModel model) {
        username = model.getPage().getDisplay_name();
        verification = model.getPage().getVerification();
        isFollowed = model.getPage().getMetadata().getFollowed();

        tv_title.setText(username);
        // The button appears only for an account that is not yet followed.
        tv_follow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFollowed) {
                    changeFollowStatus();
                }
            }
        });
    }

    private void changeFollowStatus() {
        // The target state is captured before the request, so the callback applies the direction
        // that was asked for.
        final boolean _toFollow = !isFollowed;
        showLoadingDialog();
        ApiHome.followAdol(mContext, igId, _toFollow, false, new ResponseCallback<Object>() {
            @Override
            public void onFailure(int code, String message) {
                // A failure leaves isFollowed, the adapter and the button unchanged, and shows no
                // message.
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                cancelLoadingDialog();
                followStatusChanged = true;
                isFollowed = _toFollow;
                mAdapter.setFollowed(isFollowed);
                if (isFollowed) {
                    tv_follow.setText("已关注");
                    tv_follow.setTextColor(colorDefaultText);
                    // After 2000 ms, what 0 hides the button. Until then, the followed label shows
                    // in the default text color.
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                    showToast("关注成功");
                } else {
                    // Cancels a pending hide, so an unfollow within two seconds of a follow is not
                    // followed by the button vanishing.
                    mHandler.removeMessages(0);
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_follow.setText("关注");
                    tv_follow.setTextColor(colorTheme);
                }
            }
        });
    }

    // Hides the follow button a short while after a successful follow
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0: {
                    tv_follow.setVisibility(View.GONE);
                    break;
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all video playback when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the outcome to PermissionsManager so that its pending permission requests are
        // resolved.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd reports that it consumed the press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
