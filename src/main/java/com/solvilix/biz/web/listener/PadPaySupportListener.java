/*
 * Lets an H5 payment page ask for device facts that affect payment. onCreate stores the web view
 * and exposes a JSObject to the page as "messageHandlers". When the page calls
 * callReceiveDeviceInfoFunc, the work is posted to the view's thread. There it gathers whether the
 * device is a tablet and whether WeChat and Alipay are installed, serializes this with Gson, and
 * calls the page's receiveDeviceInfo function.
 */
package com.solvilix.biz.web.listener;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import activity.ActivityDelegate;

import app.oaid.TabletChecker;
import app.registry.ServiceLocator;
import app.share.sdk.ShareSdkFacade;

import pay.AlipayChecker;

import webview.IWebView;

/** 为了支持Pad支付, 像H5页面发送一些和环境相关的数据 */
public class PadPaySupportListener extends WebViewListenerAdapter {
    /**
     * Set in onCreate and read by the JSObject callback, so the page must not call before onCreate
     * has run.
     */
    private IWebView webView;

    /**
     * Keep preserves the field names, which Gson uses as JSON keys, e.g.
     * {"isPad":false,"isWechatInstalled":true,"isAlipayInstalled":true}.
     */
    @Keep
    private static class PaySupportInfo {
        public boolean isPad;
        public boolean isWechatInstalled;
        public boolean isAlipayInstalled;
    }

    protected PadPaySupportListener(ActivityDelegate delegate) {
        super(delegate);
    }

    private void sendDeviceInfo() {
        PaySupportInfo info = new PaySupportInfo();
        info.isPad = TabletChecker.isTablet(mWebViewHost.getActivity());
        info.isWechatInstalled =
                ServiceLocator.getInstance()
                        .get(ShareSdkFacade.class)
                        .isWechatInstalled(mWebViewHost.getActivity());
        info.isAlipayInstalled = AlipayChecker.isInstalled(mWebViewHost.getActivity());
        String str = new GsonBuilder().create().toJson(info);
        // The JSON is spliced in as an object literal argument, so the page receives an object,
        // not a string.
        webView.evaluateJavascript("receiveDeviceInfo(" + str + ")");
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        this.webView = webView;
        webView.addJavascriptInterface(new JSObject(), "messageHandlers");
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Claims no native URLs; the page reaches this class only through the JavaScript
        // interface.
        return false;
    }

    @Keep
    public class JSObject {
        @JavascriptInterface
        public void callReceiveDeviceInfoFunc() {
            // JavascriptInterface methods run off the UI thread, and post moves the collection and
            // evaluateJavascript onto the view's thread.
            webView.getView()
                    .post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    sendDeviceInfo();
                                }
                            });
        }
    }
}
