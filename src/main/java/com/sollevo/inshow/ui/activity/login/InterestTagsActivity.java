/*
 * Loads the idol group categories from the server and shows each one in labels_layout as a title
 * row followed by a four-column grid of tappable tags. Tapping a tag flips its checked flag in the
 * shared model list. It then recounts the checked tags across all categories into selectedNum and
 * restyles the commit button. Committing needs the list to be loaded and at least 5 tags checked;
 * it posts the checked ids as one comma-joined string, then fetches user info and opens
 * MainActivity with the vip_days extra received at start. Skipping goes straight to the user-info
 * step.
 */
package com.sollevo.inshow.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.sollevo.inshow.BaseNotFastClickActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiSearch;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.IdoGroupParentModel;
import com.sollevo.inshow.model.IdolGroupModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.adapter.InterestTagsAdapter;
import com.sollevo.inshow.ui.adapter.OnItemClickListener;
import com.sollevo.inshow.utils.ApiHelper;

import java.util.List;

/** 描述: 兴趣标签界面 */
public class InterestTagsActivity extends BaseNotFastClickActivity {
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.tv_jump)
    TextView tv_jump;
    @BindView(R.id.labels_layout)
    LinearLayout labels_layout;
    /**
     * Set only when the group request succeeds and null until then, which _commit treats as having
     * no data.
     */
    private List<IdoGroupParentModel> mDatas;
    /**
     * Read once in initViewsAndEvents and reused each time the commit button is restyled.
     */
    private int textColorWhite, textColorTheme;
    /**
     * Recomputed from zero on every tag tap rather than incremented, so it always matches the
     * checked flags in mDatas.
     */
    private int selectedNum = 0; // 已选个数
    /**
     * Allows exactly one automatic repeat of the group request; it is cleared on the first failure
     * and never set again.
     */
    private boolean retry = true;
    /**
     * Taken from the extras and passed on unchanged to MainActivity.
     */
    int vip_days;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_interests_tag;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt gives 0 when the extras have no "vip_days" key.
        vip_days = extras.getInt("vip_days");
    }

    @Override
    protected void initViewsAndEvents() {
        textColorWhite = mContext.getResources().getColor(R.color.white);
        textColorTheme = mContext.getResources().getColor(R.color.theme_color);
        tv_jump.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        // Requests the tag data right away, and the layout is filled when the response arrives.
        getGroups();
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                getUserInfoAndToMain();
                break;
            case R.id.btn_commit:
                _commit();
                break;
        }
    }

    private void getGroups() {
        showLoadingDialog();
        ApiSearch.getGroups(mContext, new ResponseCallback<List<IdoGroupParentModel>>() {

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // The first failure repeats the request without telling the user; only the second
                // failure closes the dialog and shows the error toast.
                if (retry) {
                    retry = false;
                    getGroups();
                } else {
                    cancelLoadingDialog();
                    showToast(R.string.net_get_data_fail);
                }
            }

            @Override
            public void onSuccess(final List<IdoGroupParentModel> datas) {
                mDatas = datas;
                cancelLoadingDialog();
                // Each category appends two children in list order, a title view and then its
                // grid, so 3 categories give 6 children.
                for (int i = 0; i < datas.size(); i++) {
                    View topTitleView = View.inflate(mContext, R.layout.label_item_title_layout, null);
                    TextView tv_tag = topTitleView.findViewById(R.id.tv_tag);
                    tv_tag.setText(datas.get(i).getName());
                    RecyclerView recyclerView = new RecyclerView(mContext);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                    recyclerView.setNestedScrollingEnabled(false);
                    // The adapter holds the same group list that the click handler changes, so
                    // toggling a model changes what that cell draws.
                    final InterestTagsAdapter adapter = new InterestTagsAdapter(mContext, datas.get(i).getGroups());
                    recyclerView.setAdapter(adapter);
                    labels_layout.addView(topTitleView);
                    labels_layout.addView(recyclerView);
                    // A final copy of the loop index, so each grid's listener looks up its own
                    // category.
                    final int finalI = i;
                    adapter.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            IdolGroupModel curModel = datas.get(finalI).getGroups().get(position);
                            curModel.setChecked(!curModel.isChecked());
                            // Redraws only the tapped cell, not the whole grid.
                            adapter.notifyItemChanged(position);
                            // Full recount over every category; for example, 3 checked in one grid
                            // and 2 in another give 5, which switches the button to the enabled
                            // style.
                            selectedNum = 0;
                            for (int m = 0; m < datas.size(); m++) {
                                for (int n = 0; n < datas.get(m).getGroups().size(); n++) {
                                    if (datas.get(m).getGroups().get(n).isChecked()) {
                                        selectedNum++;
                                    }
                                }
                            }
                            // Below 5, only the background differs; both branches show the current
                            // count in the text.
                            if (selectedNum < 5) {
                                btn_commit.setBackgroundResource(R.drawable.common_btn_bg_gradient_unable);
                                btn_commit.setTextColor(textColorWhite);
                                btn_commit.setText("我选好了(已选" + selectedNum + "个,最少5个)");
                            } else {
                                btn_commit.setBackgroundResource(R.drawable.common_btn_bg_gradient_enable);
                                btn_commit.setTextColor(textColorWhite);
                                btn_commit.setText("我选好了(已选" + selectedNum + "个,最少5个)");
                            }
                        }
                    });
                }
            }
        });
    }

    private void _commit() {
        // A commit before the groups have loaded only shows the network error toast.
        if (mDatas == null) {
            showToast(R.string.net_get_data_fail);
            return;
        }
        // With fewer than 5 checked, the tap does nothing; the button is only styled, never
        // disabled.
        if (selectedNum < 5) {
            return;
        }
        // Builds a string such as "12,7,30": a comma goes before every id except the first one,
        // which is found by the string still being empty.
        String groupIds = "";
        for (int m = 0; m < mDatas.size(); m++) {
            for (int n = 0; n < mDatas.get(m).getGroups().size(); n++) {
                IdolGroupModel curModel = mDatas.get(m).getGroups().get(n);
                if (curModel.isChecked()) {
                    if (!TextUtils.isEmpty(groupIds)) {
                        groupIds += ",";
                    }
                    groupIds += curModel.getId();
                }
            }
        }
        showLoadingDialog();
        ApiUser.postUserInterestTags(mContext, groupIds, new ResponseCallback<Object>() {

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                cancelLoadingDialog();
                showToast(R.string.net_get_data_fail);
            }

            @Override
            public void onSuccess(Object model) {
                // The loading dialog stays open here; getUserInfoAndToMain closes it when the user
                // request finishes.
                getUserInfoAndToMain();
            }
        });
    }

    /**
     * Opens MainActivity and finishes this screen only after the user profile request succeeds; on
     * failure the user stays here with a toast, and the error is reported through CrashReportUtil.
     */
    private void getUserInfoAndToMain() {
        ApiHelper mApiHelper = new ApiHelper();
        mApiHelper.getUserInfo(this, new ResponseCallback<UserModel>() {

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                cancelLoadingDialog();
                showToast(R.drawable.toast_icon_failure, R.string.get_userinfo_fail);
                CrashReportUtil.postCatchedException(mContext, R.string.crash_get_userinfo_fail);
            }

            @Override
            public void onSuccess(UserModel model) {
                cancelLoadingDialog();
                Intent mIntent = new Intent(mContext, MainActivity.class);
                mIntent.putExtra("vip_days", vip_days);
                startActivity(mIntent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
