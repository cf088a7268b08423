/*
 * Opens the WeChat app when the page loads the `wechat/open` link, with or without a trailing
 * slash. If the package manager has no launch intent for the app, or starting it throws, the
 * page's global `failOpenWxCallback` is called through the host saved in `onCreate`. The link
 * counts as handled whether the launch worked or not.
 */
package com.solvilix.biz.web.handler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import activity.ActivityDelegate;

import androidx.annotation.Nullable;

import webview.IWebView;

import java.util.regex.Pattern;

/**
 * 打开微信 APP 监听器
 */

public class WechatOpenListener extends WebViewListenerAdapter {
    /**
     * The trailing slash is optional, so both `.../wechat/open` and `.../wechat/open/` match. A
     * query string after either one does not.
     */
    private final Pattern wechatOpenPattern = Pattern.compile("^solvilix.native.app://wechat/open(/)?$");
    private IWebView host;

    protected WechatOpenListener(ActivityDelegate execution) {
        super(execution);
    }

    private void launchWechat(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        // A null launch intent means the package manager found no launchable activity for this
        // package. It becomes an exception, so it takes the same failure path as a failed start.
        Intent wechatIntent = pm.getLaunchIntentForPackage("com.tencent.mm");
        if (wechatIntent == null) {
            throw new Exception("no wechat launch intent");
        }

        context.startActivity(wechatIntent);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && wechatOpenPattern.matcher(url).find();
    }

    @Override
    public void onCreate(IWebView host, @Nullable Bundle savedInstanceState) {
        super.onCreate(host, savedInstanceState);
        this.host = host;
    }

    @Override
    public boolean onUrlLoading(String url) {
        if (checkNativeCall(url)) {
            try {
                // Runtime errors from `startActivity` are also caught by the `Exception` handler
                // below and reported to the page.
                launchWechat(mWebViewHost.getActivity());
            } catch (Exception e) {
                if (host != null) {
                    host.evaluateJavascript("window.failOpenWxCallback&&window.failOpenWxCallback()");
                }
            }

            return true;
        }

        return false;
    }
}
