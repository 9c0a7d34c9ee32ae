/*
 * Centred, full-screen confirmation dialog for buying a story, built from dialog_story_purchase.
 * initView picks up the cancel and buy buttons, and the constructor then attaches their click
 * handlers. Both buttons dismiss the dialog; buy also calls the PurchaseListener set through
 * setListener, if there is one.
 */
package com.sollevo.inshow.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zendador.android.base_lib.widget.dialog.BaseDialog;
import com.sollevo.inshow.R;

/**
 * 故事购买Dialog
 */
public class StoryPurchaseDialog extends BaseDialog {

    private TextView tvCancel, tvBuy;
    private PurchaseListener purchaseListener;

    public StoryPurchaseDialog(Activity context) {
        super(context, Gravity.CENTER);
        setFullScreen();
        initData();
        // initEvent needs tvBuy and tvCancel to have been set by initView before it runs.
        initEvent();
    }

    private void initEvent() {
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means onBuy runs with the dialog already closed.
                dismiss();
                if (purchaseListener != null) {
                    purchaseListener.onBuy();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {

    }

    @Override
    protected void initView(View view) {
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvBuy = view.findViewById(R.id.tv_buy);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_story_purchase;
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns buying into a plain
     * dismiss.
     */
    public void setListener(PurchaseListener listener) {
        purchaseListener = listener;
    }

    public interface PurchaseListener {
        //购买操作监听
        void onBuy();
    }
}
