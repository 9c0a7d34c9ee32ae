/*
 * Shows the remaining score balance passed in the extras and hosts an exchange button whose click
 * handler does nothing. The balance text is filled in only when a score extra was given.
 */
package com.sollevo.inshow.ui.activity.in;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;

public class ScoreExchangeActivity extends BaseActivity {
    @BindView(R.id.tv_remain)
    TextView tv_remain;
    @BindView(R.id.btn_exchange)
    Button btn_exchange;

    int score;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // -1 marks a missing extra, since a real balance of 0 must still be shown.
        score = bundle.getInt("score", -1);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_score_exchange;
    }

    @Override
    protected void initViewsAndEvents() {
        // Without a score the balance view keeps its layout text.
        if(score != -1){
            bindViews();
        }
        btn_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void bindViews() {
        // Renders as "balance: N points" in Chinese, e.g. 120 gives the balance line for 120
        // points.
        tv_remain.setText("余额：" + score + " 积分");
    }
}
