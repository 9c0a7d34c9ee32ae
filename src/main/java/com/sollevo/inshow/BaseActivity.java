/*
 * Base screen for the app's activities, giving subclasses a fixed setup order in onCreate:
 * register with InshowActivityManager, hand intent extras to getBundleExtras, restore the saved
 * token, inflate and bind the layout, wire the common back button, set the status bar mode, then
 * call initViewsAndEvents. onDestroy undoes the registration and tears down the toast and loading
 * dialog. The loading dialog is created lazily and kept on screen for a minimum time so it does
 * not flicker. Toast helpers all go through getToast.
 */
package com.sollevo.inshow;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.zendador.android.base_lib.widget.CustomToast;
import com.zendador.android.base_lib.widget.LoadingDialog;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.utils.SpHelper;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * Per-subclass log tag, for example "LoginActivity_" for a subclass named LoginActivity.
     */
    protected String TAG = this.getClass().getSimpleName() + "_";
    /**
     * 是否在前台
     */
    public boolean isInFront;
    protected Bundle savedInstanceState;
    private CustomToast mToast;

    private LoadingDialog mLoadingDialog;

    /**
     * Minimum time in milliseconds the loading dialog stays visible once shown, enforced by
     * cancelLoadingDialog.
     */
    private final long MIN_TIME_FOR_LOADIUNG_SHOW = 300;
    private long loadingStartTimeMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        this.savedInstanceState = savedInstanceState;
        // Registered here and removed in onDestroy, so the manager's list follows the created
        // activities in order; CrashHandler reads its last entry.
        InshowActivityManager.getInstance().pushActivity(this);

        // Extras are delivered before the layout is set, so subclasses can use the parsed values
        // inside initViewsAndEvents.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            getBundleExtras(bundle);

        // The token is read from preferences only while the shared authorization is still null; an
        // empty stored token leaves it null.
        if (HttCommonParameter.authorization == null) {
            String authorization = SpHelper.getToken(mContext);
            if (!TextUtils.isEmpty(authorization)) {
                HttCommonParameter.setAuthorization(authorization);
            }
        }

        // A layout id of 0 skips inflation and binding, leaving the activity without a content
        // view.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            // Binding must follow setContentView because ButterKnife looks up views in the
            // inflated layout.
            ButterKnife.bind(this);
            initBaseView();
        }
        initBackEvent();
        //除了首页，其余页面设置状态栏模式
        if (!(this instanceof MainActivity)) {
            StatusBarUtil.setLightMode(this, false);
        }
        // Runs last so subclasses see bound views, parsed extras and the restored token.
        initViewsAndEvents();
    }

    private void initBaseView() {

    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected abstract void getBundleExtras(Bundle extras);

    protected void setTitle(String title) {
        // A null or empty title is ignored and the layout's own title text stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        TextView title_tv = findViewById(R.id.common_tv_title);
        if (title_tv != null) {
            title_tv.setText(title);
        }
    }

    protected void initBackEvent() {
        // Layouts without the common back view simply get no listener.
        View back_iv = findViewById(R.id.common_iv_back);
        if (back_iv != null) {
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackEvent();
                }
            });
        }
    }

    /**
     * Subclasses override this to intercept the back button, for example to confirm before
     * leaving.
     */
    protected void onBackEvent() {
        finish();
    }

   @Override
    protected void onResume() {
        super.onResume();
        isInFront = true;
    }

   @Override
    protected void onPause() {
        super.onPause();
        isInFront = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpHelper.cancel(mContext);
        InshowActivityManager.getInstance().popActivity(this);
        if (mToast != null) {
            mToast.cancel();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    /**
     * 给顶部布局设置高度
     */
    protected void setHeightToViewStatusBar() {

        // On API levels below 23 the height stays 0, collapsing the placeholder view.
        View vStatusBar = findViewById(R.id.common_view_status_bar);
        if (vStatusBar != null) {
            int statusBarHeight = 0; //获取状态栏高度的int变量
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
            }

            ViewGroup.LayoutParams layoutParams = vStatusBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            vStatusBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取LoadingDialog
     *
     * @return LoadingDialog
     */
    public LoadingDialog getLoadingDialog() {
        // Shares the same lazily created instance with showLoadingDialog and the cancel methods.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        return mLoadingDialog;
    }

    /**
     * 显示LoadingDialog;
     *
     */
    public void showLoadingDialog() {
        // Skips showing while finishing; the start time recorded below feeds the minimum-duration
        // check in cancelLoadingDialog.
        if (isFinishing())
            return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
        loadingStartTimeMillis = System.currentTimeMillis();
    }

    /**
     * 取消LoadingDialog
     */
    public void cancelLoadingDialog() {
        if (mLoadingDialog != null) {
            // Example: shown at time T and cancelled at T+120, differ is 120, so the cancel is
            // posted 180 ms later; at T+350 it runs at once. If the dialog was never shown, the
            // start time is 0, differ is huge and the cancel is immediate.
            long differ = System.currentTimeMillis() - loadingStartTimeMillis;
            LogUtil.i(TAG, "cancelLoadingDialog -- differ: " + differ);
            if (differ >= MIN_TIME_FOR_LOADIUNG_SHOW) {
                _cancelLoadingDialog();
            } else {
                BaseConstants.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _cancelLoadingDialog();
                    }
                }, MIN_TIME_FOR_LOADIUNG_SHOW - differ);
            }
        }
    }

    private void _cancelLoadingDialog() {
        // Needed because the delayed runnable can run after onDestroy has already cancelled and
        // cleared the dialog.
        if (mLoadingDialog == null)
            return;
        // If the activity is finishing by the time the delayed cancel runs, the dialog is
        // cancelled and the reference is dropped.
        if (isFinishing()) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
            return;
        }
        mLoadingDialog.cancel();
    }

    /**
     * 获取Toast
     *
     * @return CustomToast
     */
    public CustomToast getToast() {
        // Returns the cached toast when one is set, otherwise a new CustomToast for this context.
        if (mToast != null)
            return mToast;
        return new CustomToast(mContext);
    }

    /**
     * 显示字符信息本地的
     *
     * @param resId 显示内容在资源表的id
     */
    public void showToast(int resId) {
        // The four showToast overloads differ only in which showMessage overload they forward to.
        CustomToast toast = getToast();
        if (toast != null)
            toast.showMessage(resId);
    }

    /**
     * 显示字符信息
     *
     * @param string 显示内容
     */
    public void showToast(String string) {
        CustomToast toast = getToast();
        if (toast != null)
            toast.showMessage(string);
    }

    /**
     * 显示字符信息本地的
     *
     * @param resId    显示内容在资源表的id
     * @param typeface 类型的id
     */
    public void showToast(int resId, int typeface) {
        CustomToast toast = getToast();
        if (toast != null)
            toast.showMessage(resId, typeface);
    }

    /**
     * 显示字符信息
     *
     * @param typeface 类型
     * @param string   显示内容
     */
    public void showToast(int typeface, String string) {
        CustomToast toast = getToast();
        if (toast != null)
            toast.showMessage(typeface, string);
    }

}
