/*
 * Describes a release reported by an upgrade API and compares its versionCode with the installed
 * app's.
 */
package com.solvilix.biz.common.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solvilix.base.http.Model;

import logging.FileLogger;

public class UpgradeApiInfo extends Model {
    public boolean isCurrent;
    public boolean needAlert;
    public String codename;
    public int versionCode;
    public String versionName;
    public String releaseDate;
    public String releaseNote;
    public String id;

    /**
     * Reads the installed versionCode through PackageManager. If the lookup fails, the code stays
     * 0 and the method returns false, so a failed lookup never reports a new version. E.g.
     * installed 120 against versionCode 125 gives true; equal codes give false.
     */
    public boolean isNewVersion(Context context) {
        PackageInfo packageInfo;
        int currentVersionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            FileLogger.f("UpgradeApiInfo", "NameNotFoundException. " + e.getMessage());
            e.printStackTrace();
        }
        if (currentVersionCode != 0 && currentVersionCode < versionCode) {
            return true;
        }
        return false;
    }


}
