/*
 * Abstract fragment base that inflates a layout chosen by the subclass, binds its annotated views
 * with ButterKnife, and then calls the subclass setup hook once the view exists. The loading
 * dialog and toast helpers forward to the hosting activity, which must be a BaseActivity because
 * each helper casts to it. In onDestroy, the fragment is passed to HttpHelper.cancel so that
 * requests tied to it can be stopped.
 */
package com.sollevo.inshow.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.zendador.android.base_lib.widget.CustomToast;
import com.zendador.android.base_lib.widget.LoadingDialog;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;

public abstract class BaseFragment extends Fragment {

    /**
     * Each subclass gets its own log tag; a subclass named HomeFragment yields "HomeFragment_".
     */
    protected String TAG = getClass().getSimpleName() + "_";
    /**
     * Always holds the base class name, so lifecycle logs from every subclass share one tag, and
     * the message text carries the subclass name.
     */
    private String TAG_TEST = BaseFragment.class.getSimpleName() + "_";
    protected Context mContext;
    private LoadingDialog mLoadingDialog;

    /**
     * 初始化控件
     */
    protected abstract void initViewsAndEvents();

    /**
     * Returning 0 makes onCreateView defer to Fragment's own implementation instead of inflating a
     * resource.
     */
    protected abstract int getContentViewLayoutID();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG_TEST, getClass().getSimpleName() + " -- onCreate()");
        // Cached here for later use, for example by setHeightToViewStatusBar when it reads the
        // status bar height.
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.i(TAG_TEST, getClass().getSimpleName() + " -- onCreateView()");
        View view;
        if (getContentViewLayoutID() != 0) {
            // Inflated with no parent, so the root's layout_ attributes from XML are not resolved
            // against the container.
            view = inflater.inflate(getContentViewLayoutID(), null);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        // Binding happens here, before onViewCreated runs initViewsAndEvents, so subclasses can
        // use their bound fields inside that hook.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpHelper.cancel(this);
    }

    /**
     * Sizes an optional status-bar placeholder view to the system status bar height on API 23 and
     * above, and to 0 on older versions. It must run after onCreateView, because it looks the view
     * up through getView().
     */
    protected void setHeightToViewStatusBar() {
        View viewStatusBar = getView().findViewById(R.id.common_view_status_bar);
        if (viewStatusBar != null) {
            int barHeight = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                barHeight = StatusBarUtil.getStatusBarHeight(mContext);
            }
            ViewGroup.LayoutParams layoutParams = viewStatusBar.getLayoutParams();
            layoutParams.height = barHeight;
            viewStatusBar.setLayoutParams(layoutParams);
        }
    }


    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            // The dialog is fetched lazily from the host activity on first use and reused for
            // every later show.
            mLoadingDialog = getActivity_().getLoadingDialog();
        }
        mLoadingDialog.show();
    }

    public void cancelLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }


    /**
     * 获取吐丝
     */
    public CustomToast getToast() {
        return getActivity_().getToast();
    }

    /**
     * Requires the fragment to be attached to a BaseActivity; getActivity returns null when the
     * fragment is detached, and a different host type fails the cast.
     */
    private BaseActivity getActivity_() {
        return (BaseActivity) getActivity();
    }

    public void showToast(final int text) {
        getActivity_().showToast(text);
    }

    public void showToast(String text) {
        getActivity_().showToast(text);
    }

    public void showToast(final int icon, final int text) {
        getActivity_().showToast(icon, text);
    }

    public void showToast(int icon, String text) {
        getActivity_().showToast(icon, text);
    }

}
