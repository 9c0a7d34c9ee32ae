package com.zendador.android.base_lib.runtimepermissions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Callback of one PermissionsManager request. It fires once: onGranted when every permission is
 * granted (or not declared in the manifest), or onDenied with the first permission refused.
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<>(1);

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * Records the permissions this action waits for, before any result is delivered.
     */
    final synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * A permission not declared in the manifest (NOT_FOUND) cannot be granted at runtime and
     * does not block the action, so it counts like a granted one.
     *
     * @return true once the action has fired and can be dropped
     */
    final synchronized boolean onResult(String permission, Permissions result) {
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result == Permissions.DENIED) {
            mPermissions.clear();
            onDenied(permission);
            return true;
        }
        if (mPermissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
