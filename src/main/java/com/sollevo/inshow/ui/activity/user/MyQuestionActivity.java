/*
 * Feedback form where the user picks one of three categories, writes the content and a mobile
 * number, and submits. mType holds the chosen category, and refreshType repaints the three
 * category views so that only the chosen one is highlighted. submit checks the input and maps
 * mType to the type string sent with ApiUser.sendFeedback. The bound fields and the submit click
 * come from MyQuestionActivity_ViewBinding.
 */
package com.sollevo.inshow.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ValidateUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.ui.adapter.UserQuestionAdapter;

public class MyQuestionActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.feed_type_tv_0)
    TextView feed_type_tv_0;
    @BindView(R.id.feed_type_tv_1)
    TextView feed_type_tv_1;
    @BindView(R.id.feed_type_tv_2)
    TextView feed_type_tv_2;
    private UserQuestionAdapter mAdapter;

    /**
     * 0 is suggestion, 1 is bug and 2 is other; it starts at 0, so the first category is
     * highlighted when the screen opens.
     */
    private int mType = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_question;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the list scrolls together with its parent instead of on its
        // own.
        mRecyclerView.setNestedScrollingEnabled(false);
        refreshType(mType);
        feed_type_tv_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mType = 0;
                refreshType(mType);
            }
        });
        feed_type_tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mType = 1;
                refreshType(mType);
            }
        });
        feed_type_tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mType = 2;
                refreshType(mType);
            }
        });
    }

    @OnClick({R.id.tv_submit})
    public void submit(){
        // Both inputs are trimmed, so content made only of spaces counts as empty.
        String content = et_content.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        // Empty content returns without any message.
        if (TextUtils.isEmpty(content)){
            return;
        }

        // The phone is checked before the length, so short content with a bad number shows only
        // the phone error.
        if (!ValidateUtil.validateMobileNO(phone)) {
            showToast(R.string.mobile_no_error);
            return;
        }
        // Counts characters after trimming: 9 characters are rejected and 10 are accepted.
        if (content.length() < 10){
            showToast("最少填写10个字符");
            return;
        }
        // mType is only ever set to 0, 1 or 2, so one of the cases always replaces this empty
        // value.
        String type = "";
        switch (mType){
            case 0:
                type = "suggestion";
                break;
            case 1:
                type = "bug";
                break;
            case 2:
                type = "other";
                break;
        }
        ApiUser.sendFeedback(mContext, type, content,phone, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Success closes the screen, while failure leaves the form filled so the user can
                // retry.
                cancelLoadingDialog();
                showToast(R.drawable.toast_icon_success, "提交成功");
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                cancelLoadingDialog();
                showToast(R.drawable.toast_icon_failure, "提交失败，请重试");
            }
        });
    }


    /**
     * All three views are first reset to the unselected color and background, and then only the
     * matching one is highlighted; a value outside 0 to 2 leaves none highlighted.
     */
    private void refreshType(int type){
        feed_type_tv_0.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
        feed_type_tv_1.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
        feed_type_tv_2.setTextColor(mContext.getResources().getColor(R.color.title_text_color));

        feed_type_tv_0.setBackgroundResource(R.drawable.common_bg_bg);
        feed_type_tv_1.setBackgroundResource(R.drawable.common_bg_bg);
        feed_type_tv_2.setBackgroundResource(R.drawable.common_bg_bg);
        switch (type){
            case 0:
                feed_type_tv_0.setTextColor(mContext.getResources().getColor(R.color.white));
                feed_type_tv_0.setBackgroundResource(R.drawable.theme_45_bg);
                break;
            case 1:
                feed_type_tv_1.setTextColor(mContext.getResources().getColor(R.color.white));
                feed_type_tv_1.setBackgroundResource(R.drawable.theme_45_bg);
                break;
            case 2:
                feed_type_tv_2.setTextColor(mContext.getResources().getColor(R.color.white));
                feed_type_tv_2.setBackgroundResource(R.drawable.theme_45_bg);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
