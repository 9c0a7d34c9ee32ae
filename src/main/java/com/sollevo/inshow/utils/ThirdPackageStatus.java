/*
 * Mutable holder pairing an installed flag with an app name; the constructor sets both, and each
 * has a getter and a setter.
 */
package com.sollevo.inshow.utils;

/**
 * Result of PackageUtils.isAppInstalledByDeeplink: whether the app is installed, and its name.
 */
public class ThirdPackageStatus {

    private boolean installed;
    private String appName;

    public ThirdPackageStatus(boolean installed, String appName) {
        this.installed = installed;
        this.appName = appName;
    }

    public boolean getInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
