/*
 * Help screen that loads questions through getUserFaqs and lets the user expand or collapse all of
 * them at once. getCommonQuestions shows a loading dialog, requests the list, and on success
 * builds the adapter from a copy of the results. Until then mAdapter is null, which expand checks
 * before doing anything. The expand label's text is the state: it decides whether the next tap
 * expands or collapses.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.FeedBackModel;
import com.sollevo.inshow.model.UserQuestionModel;
import com.sollevo.inshow.ui.adapter.UserQuestionAdapter;

import java.util.ArrayList;

public class FeedbackAndHelpActivity extends BaseActivity {
    @BindView(R.id.tv_expand)
    TextView tv_expand;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private UserQuestionAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_feedback_and_help;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off so the list does not take nested scroll events itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        getCommonQuestions();

    }

    private void getCommonQuestions() {
        showLoadingDialog();
        // Both callbacks close the dialog opened just before, so it is dismissed on either reply.
        ApiUser.getUserFaqs(mContext, "vip", 0, 9999, new ResponseCallback<FeedBackModel>() {
            @Override
            public void onSuccess(FeedBackModel resultData) {
                cancelLoadingDialog();
                // The results are copied into a new ArrayList for the adapter; each success
                // creates and sets a new adapter.
                mAdapter = new UserQuestionAdapter(mContext, new ArrayList<>(resultData.getResults()));
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                cancelLoadingDialog();
            }
        });

    }


    @OnClick(R.id.ll_my_question)
    void toMyQuestion() {
        startActivity(new Intent(mContext, MyQuestionActivity.class));
    }

    @OnClick(R.id.tv_expand)
    void expand() {
        // Taps before the questions arrive, or with an empty list, do nothing, and the label keeps
        // its text.
        if (null == mAdapter) {
            return;
        }
        if (null == mAdapter.getList() || mAdapter.getList().size() == 0) {
            return;
        }
        // The label text is the state: 展开 (expand) changes to 收起 (collapse) and expands every
        // question; any other text collapses them all and resets the label to 展开.
        if (tv_expand.getText().toString().equals("展开")) {
            tv_expand.setText("收起");
            changeList(true);

        } else {
            tv_expand.setText("展开");
            changeList(false);
        }


    }

    private void changeList(boolean b) {
        // Sets the same flag on every question, then a single full refresh redraws all rows.
        for (UserQuestionModel.Question question : mAdapter.getList()) {
            question.setExpanded(b);
        }
        mAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
