/*
 * Collects the package name, the flavor and channel passed in by the caller, and the version code
 * and name read from PackageManager for this package. @Keep stops code shrinking from removing or
 * renaming these fields.
 */
package com.solvilix.biz.ralrevio.spec;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ApplicationInfo {

    public final String pkg;
    public final String channel;
    public final String flavor;
    public String versionName;
    public int versionCode;

    public ApplicationInfo(Context context, @NonNull String flavor, @NonNull String channel) {
        this.pkg = context.getPackageName();
        this.flavor = flavor;
        this.channel = channel;
        PackageManager manager = context.getPackageManager();
        try {
            // Flag 0 asks for the basic PackageInfo only, which is enough for the version fields.
            PackageInfo info = manager.getPackageInfo(this.pkg, 0);
            this.versionCode = info.versionCode;
            this.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // version fields stay unset
        }
    }
}
