/*
 * Shows a non-cancelable consent dialog whose text holds two tappable links that open the user
 * agreement and privacy policy pages in WebActivity. Callers construct it with a Context,
 * optionally register confirm and cancel listeners, then call show(). show() builds the window
 * from dialog_protocol and fills its text from getText(). Each button closes the dialog first and
 * then forwards the click to its listener, if one is set.
 */
package com.sollevo.inshow.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.sollevo.inshow.R;
import com.sollevo.inshow.config.AppConstants;
import com.sollevo.inshow.ui.activity.WebActivity;

public class ProtocolDialogHelper {
private Context mContext;

    /**
     * Read when the button is clicked, not when show() runs, so setting it after show() still
     * takes effect; null means the button only closes the dialog.
     */
    private View.OnClickListener confirmListener;
    public void setConfirmListener(View.OnClickListener l) {
        this.confirmListener = l;
    }

    private View.OnClickListener cancelListener;
    public void setCancelListener(View.OnClickListener l) {
        this.cancelListener = l;
    }

    public ProtocolDialogHelper(Context mContext) {
        this.mContext = mContext;
    }

    public void show() {
        int marginW = 15;
        int w = DeviceUtil.getDisplayWidth(mContext);

        // The dialog is shown before its window is customised, so the later setContentView
        // replaces the content the AlertDialog installs when it is first shown.
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.show();
        // Neither the back key nor an outside tap dismisses it, so the user must press one of the
        // two buttons.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        Window window = mDialog.getWindow();
        //设置布局
        window.setContentView(R.layout.dialog_protocol);
        //全透
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Width is the display width minus a 15 dp margin on each side; for example, on a 1080 px
        // display where 15 dp is 45 px, the dialog is 990 px wide. Height wraps the layout.
        window.setLayout(w - DensityUtil.dip2px(mContext, marginW) * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //控件
        Button btn_cancel =  window.findViewById(R.id.btn_cancel);
        Button btn_confirm =  window.findViewById(R.id.btn_confirm);
        TextView tv_content = window.findViewById(R.id.tv_content);
        // Without LinkMovementMethod the ClickableSpans from getText() would not receive taps; the
        // transparent highlight hides the color otherwise drawn behind a tapped link.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setText(getText());
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs before the listener, so the listener runs after the dialog has
                // started closing.
                mDialog.cancel();
                if (cancelListener!=null)
                    cancelListener.onClick(v);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                if (confirmListener!=null)
                    confirmListener.onClick(v);
            }
        });
    }

    /**
     * Builds the consent text and marks its two bracketed titles as links drawn in
     * R.color.user_protocol without underline.
     */
    private SpannableStringBuilder getText() {
        SpannableStringBuilder spannableStringBuilder =new SpannableStringBuilder();
        String s = "我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，请务必审慎阅读、充分理解《用户协议》和《隐私政策》各条款，包括但不限于：\n" +
                "1.在您使用软件及服务的过程中，我们将根据合法、正当、必要的原则，收集或使用必要的个人信息；\n" +
                "2.基于您的授权，我们可能会获取您的地理位置、通讯录、相机等相关软件权限；\n" +
                "3.我们会采取符合标准的技术措施和数据安全措施来保护您的个人信息安全，未经您的同意我们不会从第三方获取、共享或对外提供您的信息；\n" +
                "如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务。";
        spannableStringBuilder.append(s);
        //用户协议
        ClickableSpan clickableSpan0 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.actionStart(mContext,R.string.user_protocol, AppConstants.USER_PROTOCOL_Url);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.user_protocol));     //设置字体颜色
                ds.setUnderlineText(false);    //去除超链接的下划线
            }};
        //政策协议
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.actionStart(mContext,R.string.user_privacy_policy, AppConstants.USER_PRIVACY_POLICY_URL);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.user_protocol));     //设置字体颜色
                ds.setUnderlineText(false);    //去除超链接的下划线
            }};
        // Offsets are fixed char indices into s: 《 at 44 through 》 at 49 gives the exclusive end
        // 50 for 《用户协议》, and 51 to 57 covers 《隐私政策》. Any edit to the text before or inside the
        // titles must update these numbers.
        spannableStringBuilder.setSpan(clickableSpan0, 44, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan1, 51, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range gets its own ForegroundColorSpan instance, using the same color the
        // ClickableSpans already apply in updateDrawState.
        ForegroundColorSpan foregroundColorSpan0 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.user_protocol));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.user_protocol));
        spannableStringBuilder.setSpan(foregroundColorSpan0, 44, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan1, 51, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
