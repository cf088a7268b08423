/*
 * Stand-in for the Weibo SDK's visitor sign-in ("aid") client, com.weibo.ssosdk.WeiboSsoSdk, which
 * the served Weibo SDK (io.github.sinaweibosdk:core) calls from registerApp. The real class signs
 * its request with a native library (libsharewind) that a JVM can't load, and talks to Weibo's
 * servers, which can't be had: here the visitor sign-in answers with no aid, so the SDK's
 * registration ends without a device id. Compiled over the AAR's class of the same name.
 */
package com.weibo.ssosdk;

public class WeiboSsoSdk {

    public static final String SDK_VERSION_CODE = "2.0";

    private static WeiboSsoSdk sInstance;
    private static WeiboSsoSdkConfig config;

    private WeiboSsoSdk() {
    }

    public static synchronized boolean initConfig(WeiboSsoSdkConfig sdkConfig) {
        config = sdkConfig;
        return sdkConfig != null;
    }

    public static synchronized WeiboSsoSdk getInstance() {
        if (sInstance == null) {
            sInstance = new WeiboSsoSdk();
        }
        return sInstance;
    }

    public void updateSub(String sub) {
        if (config != null) {
            config.setSub(sub);
        }
    }

    public VisitorLoginInfo visitorLogin() {
        return new VisitorLoginInfo();
    }

    public void visitorLogin(VisitorLoginListener listener) {
        if (listener != null) {
            listener.handler(visitorLogin());
        }
    }

    public String getAid() {
        return "";
    }

    public void getAid(AidListener listener) {
        if (listener != null) {
            listener.handler(getAid());
        }
    }

    /** What Weibo's visitor server answers: no aid and no visitor cookie. */
    public static final class VisitorLoginInfo {
        private String mAid = "";
        private String mSubCookie = "";

        public final String getAid() {
            return mAid;
        }

        public final String getVisitorSub() {
            return mSubCookie;
        }
    }
}
