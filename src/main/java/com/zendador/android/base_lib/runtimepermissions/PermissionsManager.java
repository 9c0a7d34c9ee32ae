package com.zendador.android.base_lib.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests with a callback. Screens must forward onRequestPermissionsResult
 * to notifyPermissionsChange, which then runs the waiting PermissionsResultActions.
 */
public class PermissionsManager {

    private static final String TAG = "PermissionsManager";
    private static final int REQUEST_CODE = 1;

    private static PermissionsManager mInstance;

    private final List<PendingAction> mPendingActions = new ArrayList<>();
    // Permissions the app's manifest declares, read once.
    private Set<String> mDeclaredPermissions;

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * Asks for the permissions not yet granted. The action fires at once when nothing has to be
     * asked, otherwise when the result arrives through notifyPermissionsChange.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        action.registerPermissions(permissions);
        mPendingActions.add(new PendingAction(activity, action));

        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (!isDeclared(activity, permission)) {
                Log.w(TAG, permission + " is not declared in the manifest");
                dispatchResult(permission, Permissions.NOT_FOUND);
            } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                dispatchResult(permission, Permissions.GRANTED);
            } else {
                toRequest.add(permission);
            }
        }
        if (!toRequest.isEmpty()) {
            ActivityCompat.requestPermissions(activity, toRequest.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Passes the system's answer to the waiting actions. An empty results array means the
     * request was interrupted; those permissions count as denied.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
            dispatchResult(permissions[i], granted ? Permissions.GRANTED : Permissions.DENIED);
        }
    }

    public synchronized boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void dispatchResult(String permission, Permissions result) {
        // Copied first, because an action's callback may start a new request.
        List<PendingAction> pending = new ArrayList<>(mPendingActions);
        for (PendingAction item : pending) {
            Activity activity = item.activity.get();
            // A screen that closed without forwarding its result (or before it came) gets no
            // callback; its action is dropped.
            if (activity == null || activity.isFinishing()) {
                mPendingActions.remove(item);
            } else if (item.action.onResult(permission, result)) {
                mPendingActions.remove(item);
            }
        }
    }

    private boolean isDeclared(Context context, String permission) {
        if (mDeclaredPermissions == null) {
            mDeclaredPermissions = new HashSet<>();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_PERMISSIONS);
                if (info.requestedPermissions != null) {
                    Collections.addAll(mDeclaredPermissions, info.requestedPermissions);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mDeclaredPermissions.contains(permission);
    }

    private static class PendingAction {
        final WeakReference<Activity> activity;
        final PermissionsResultAction action;

        PendingAction(Activity activity, PermissionsResultAction action) {
            this.activity = new WeakReference<>(activity);
            this.action = action;
        }
    }
}
