/*
 * Process-wide handler for uncaught exceptions, installed by init in place of the previous default
 * handler, which it keeps. When the app is in the background it simply delegates to that previous
 * handler. In the foreground it logs the error, shows a toast from a helper thread, waits a
 * second, relaunches the launcher activity unless the top activity is MainActivity, finishes all
 * activities and kills the process. The top activity comes from InshowActivityManager, whose list
 * BaseActivity fills on each onCreate.
 */
package com.sollevo.inshow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.zendador.android.base_lib.utils.AppUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.utils.MD5Util;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.utils.SpHelper;

import java.util.List;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private String TAG = "CrashHandler_";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CrashHandler INSTANCE;
    // 程序的Context对象
    private Context mContext;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * 保证获得的CrashHandler始终是同一个实例对象
     *
     * @return 返回实例
     */
    public static CrashHandler getInstance() {
        if (INSTANCE == null)
            INSTANCE = new CrashHandler();
        return INSTANCE;

    }

    /**
     * 初始化操作（重新设置默认Handler为自己的Handler，并把之前默认的Handler赋值给mDefaultHandler防止之后出错时需要调用）
     *
     * @param context 当前应用上下文
     */
    public void init(Context context) {
        mContext = context;
        // init must run before any crash, since uncaughtException uses mContext; the previous
        // handler is kept for the delegation paths.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    /**
     * UncaughtException全局异常捕获核心方法
     *
     * @param thread 抛出异常的线程
     * @param ex     抛出的异常类
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.i(TAG, "uncaughtException");

        //如果处于后台就不需要显示一些额外操作
        if (AppUtil.isRunInBackground(mContext) && mDefaultHandler != null) {

            mDefaultHandler.uncaughtException(thread, ex);
            return;
        }

        if (ex == null && mDefaultHandler != null)
            mDefaultHandler.uncaughtException(thread, ex);
        else {
            Log.e(TAG, "uncaughtException in " + thread, ex);
            showToast(mContext, "抱歉，程序出现异常");
            // Gives the toast thread time to display before the process is killed below.
            SystemClock.sleep(1000);

            // Example: if the last registered activity is MainActivity, no relaunch happens;
            // otherwise the launch intent for this package is started before everything is
            // finished.
            if (!isCrashInMainActivity()) {
                mContext.startActivity(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName()));
            }
            InshowActivityManager.getInstance().finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean isCrashInMainActivity() {
        List<Activity> activityList = InshowActivityManager.getInstance().getActivityList();
        if (activityList != null && activityList.size() != 0) {
            if (activityList.get(activityList.size() - 1) instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * 异常弹窗提示（在新线程中准备Looper后显示）
     *
     * @param context 应用上下文
     * @param msg     显示内容
     */
    private void showToast(final Context context, final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread has no looper of its own, so one is prepared to allow Toast.show, and
                // loop keeps the thread running while the toast displays.
                Looper.prepare();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }).start();
    }

     /**
     * 清空用户信息缓存
     */
    private void clearUserCahce(){
        // Two keys are removed under their MD5 form and the rest by plain name, then SpHelper's
        // own user info is cleared.
        SharedPreferences.Editor editor = SpHelper.getDefaultPreferences(mContext).edit();
        editor.remove(MD5Util.MD5("_token"));
        editor.remove("u_avatar");
        editor.remove("u_nickname");
        editor.remove(MD5Util.MD5("u_uuid"));
        editor.remove("u_has_v");
        editor.remove("u_service_at");
        editor.remove("u_expired_at");
        editor.apply();

        SpHelper.clearUserInfo();
    }

}
