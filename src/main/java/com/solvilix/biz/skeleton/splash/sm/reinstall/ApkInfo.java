/*
 * Plain data holder for an update package: download url, hash, channel, flavor and version code,
 * all kept as strings.
 */
package com.solvilix.biz.skeleton.splash.sm.reinstall;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ApkInfo {

    public String url;
    public String hash;
    public String channel;
    public String flavor;
    public String versionCode;
}
