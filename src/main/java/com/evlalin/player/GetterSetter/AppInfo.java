package com.evlalin.player.GetterSetter;

/** An external player app the user can hand streams to: its label and its package name. */
public class AppInfo {

    private String appName;
    private String pkgName;

    public AppInfo(String appName, String pkgName) {
        this.appName = appName;
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }
}
