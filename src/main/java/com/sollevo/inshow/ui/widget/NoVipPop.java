/*
 * Shows a bottom popup that offers three ways to get an exhausted quota back: watching a reward
 * video, inviting a friend or buying VIP. showInviteDialog inflates the popup, dims the host
 * activity window to 0.7 alpha and picks the title and highlighted texts by the type constant. The
 * dismiss listener restores alpha to 1 and then calls the CallBack, which is read only at that
 * moment. Each of the three buttons starts its next screen or popup and then dismisses, so every
 * exit goes through that restore. The activity and root view are kept in fields between calls.
 */
package com.sollevo.inshow.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.activity.ad.RewardVideoActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;

public class NoVipPop {
    /**
     * Type codes accepted by showInviteDialog; they choose the popup text and the reward-video
     * type put into the intent. NO_OTHER_TYPE matches no text branch, so the popup shows the
     * layout's default texts.
     */
    public static final int NO_START_VIDEO = 0;
    /**
     * Overwritten on each showInviteDialog call. The click and dismiss listeners read these
     * fields, so a second show before the first popup closes makes both popups use the newer
     * activity and root view.
     */
    private Activity mContext;
    private View mRootView;
    private CallBack mCallBack;
    public static final int NO_SAVE_IMAGE = 2;
    public static final int NO_SAVE_VIDEO = 1;
    public static final int NO_OTHER_TYPE = 3;

    public static final int NO_TRANS_TYPE = 4;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void showInviteDialog(Activity context, View rootView, final int type) {
        mContext = context;
        mRootView = rootView;
        View menu = LayoutInflater.from(mContext).inflate(R.layout.no_vip_dialog, null);
        // Full width and content height; shown with Gravity.BOTTOM, it sits along the lower edge
        // of the root view's window.
        final PopupWindow popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.findViewById(R.id.no_vip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A background drawable is set so that outside touches can dismiss the popup on platform
        // versions that need one; being transparent, it adds nothing visible.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);

        // Dimming changes the alpha of the whole activity window, and only the dismiss listener
        // below undoes it.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Full alpha is restored before the CallBack runs, so the callback sees the window
                // back to normal.
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1f;
                mContext.getWindow().setAttributes(params);
                if (mCallBack != null)
                    mCallBack.dismiss();
            }
        });

        TextView conTitle = menu.findViewById(R.id.vip_con_title);
        TextView conDes1 = menu.findViewById(R.id.vip_con_des1);
        TextView conDes2 = menu.findViewById(R.id.vip_con_des2);
        TextView conDes3 = menu.findViewById(R.id.vip_con_des3);
        // Start and save video share one set of spans, and only the title and the first line
        // differ. Both first-line texts have the same length and prefix, so the offsets below fit
        // either one.
        if (type == NO_START_VIDEO || type == NO_SAVE_VIDEO) {
            String conTitleText = "糟糕,你的点播视频额度用完了~~";
            String conDesText = "观看1次视频广告获得2个点播视频额度";
            if (type == NO_SAVE_VIDEO) {
                conTitleText = "糟糕,你的下载视频额度用完了~~";
                conDesText = "观看1次视频广告获得1个下载视频额度";
            }


            conTitle.setText(conTitleText);
            SpannableString spannableString1 = new SpannableString(conDesText);
            // Span offsets are character indices tied to these exact texts: the first 10
            // characters, up to the reward count, are gray, and from index 10 the count and quota
            // name take the theme color. Editing a text means recounting these numbers.
            spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 10, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conDes1.setText(spannableString1);
            SpannableString spannableString2 = new SpannableString("每邀请1位好友可领5日VIP享无限量下载视频等多项特权");
            // Indices 9 to 14 cover the five characters 5日VIP, the only highlighted part; the
            // invite wording before it and the privileges after it stay gray.
            spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 9, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 14, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conDes2.setText(spannableString2);

            SpannableString spannableString3 = new SpannableString("购买VIP立享无限量点播和下载视频等多项特权");
            // Indices 7 to 10 highlight 无限量, and the last 4 characters 多项特权 are highlighted too.
            // Counting that tail from length() keeps it right whatever privilege text sits in
            // between.
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 10, spannableString3.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), spannableString3.length() - 4, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conDes3.setText(spannableString3);
        } else if (type == NO_SAVE_IMAGE) {
            conTitle.setText("糟糕,你的下载图片额度用完了~~");
            // Uses the same offsets as the video branch; the texts keep the same prefix lengths,
            // so 10, 9, 14 and 7 still fall on the same boundaries.
            SpannableString spannableString1 = new SpannableString("观看1次视频广告获得2个下载图片额度");
            spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 10, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conDes1.setText(spannableString1);
            SpannableString spannableString2 = new SpannableString("每邀请1位好友可领5日VIP享无限量下载高清图片等多项特权");
            spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 9, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 14, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conDes2.setText(spannableString2);

            SpannableString spannableString3 = new SpannableString("购买VIP立享无限量下载高清图片等多项特权");
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 10, spannableString3.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), spannableString3.length() - 4, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conDes3.setText(spannableString3);
        } else if (type == NO_TRANS_TYPE) {
            conTitle.setText("糟糕,你的查看翻译额度用完了~~");
            // Here the reward count is 5, still a single character, so index 10 again starts the
            // highlighted count.
            SpannableString spannableString1 = new SpannableString("观看1次视频广告获得5个查看翻译额度");
            spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 10, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conDes1.setText(spannableString1);
            SpannableString spannableString2 = new SpannableString("每邀请1位好友可领5日VIP享无限量查看翻译等多项特权");
            spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 9, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 14, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conDes2.setText(spannableString2);

            SpannableString spannableString3 = new SpannableString("购买VIP立享无限量查看翻译等多项特权");
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray)), 10, spannableString3.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), spannableString3.length() - 4, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conDes3.setText(spannableString3);
        }

        //看广告获得额度
        menu.findViewById(R.id.vip_con_btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("type====", type + "");
                Intent intent = new Intent(mContext, RewardVideoActivity.class);
                // t is the code RewardVideoActivity receives under the extra key type, and it
                // differs from this class's codes: NO_START_VIDEO (0) sends 2, NO_SAVE_VIDEO (1)
                // sends 3 and NO_SAVE_IMAGE (2) sends 1. NO_OTHER_TYPE and any other value leave t
                // at 0, the same as NO_TRANS_TYPE.
                int t = 0;

                //0   启动视频
                //1 保存视频
                //2   保存图片
                switch (type) {
                    case NO_START_VIDEO:
                        t = 2;
                        break;
                    case NO_SAVE_VIDEO:
                        t = 3;
                        break;
                    case NO_SAVE_IMAGE:
                        t = 1;
                        break;
                    case NO_TRANS_TYPE:
                        t = 0;
                        break;

                }
                intent.putExtra("type", t);
                mContext.startActivity(intent);
                // Dismissing after startActivity fires the dismiss listener, which restores alpha
                // and calls the CallBack.
                popupWindow.dismiss();
            }
        });
        //邀请好友
        menu.findViewById(R.id.vip_con_btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new popup gets the stored activity and root view; this one is dismissed
                // right after, which fires its own dismiss listener.
                new InvitePop().showInvitePop(mContext, mRootView);
                popupWindow.dismiss();
            }
        });
        //购买vip
        menu.findViewById(R.id.vip_con_btn_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VipCenterActivity.class);
                mContext.startActivity(intent);
                // As with the other buttons, the next screen starts before dismiss, so the dim is
                // lifted while that activity launches.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Notified from the popup's dismiss listener, whatever closed the popup: an action button, the
     * close view or a touch outside.
     */
    public interface CallBack {
        void dismiss();
    }
}
