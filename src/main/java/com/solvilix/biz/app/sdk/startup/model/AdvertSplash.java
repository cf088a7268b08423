/*
 * One launch-screen splash as returned by SplashApi, also held inside CachedAdvertSplash and
 * FutureAdvertSplash.
 */
package com.solvilix.biz.app.sdk.startup.model;

import androidx.annotation.Keep;

@Keep
public class AdvertSplash {
    public String adUrl;
    public String coverUrl;
    public String id;
    // 是否使用第三方重定向
    public boolean thirdPartyRedirect;
    public String redirectContent;
    public boolean skipButton;
}
