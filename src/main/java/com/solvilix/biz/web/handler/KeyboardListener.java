/*
 * Binds the keyboard to the web view when the page loads a webview/bind_keyboard URL; the URL is
 * consumed only after onCreate has stored the web view, and is otherwise returned as unhandled.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import androidx.annotation.Nullable;

import activity.ActivityDelegate;
import webview.IWebView;

import java.util.regex.Pattern;

/**
 * WebView 绑定键盘
 */
public class KeyboardListener extends WebViewListenerAdapter {

    /**
     * Anchored only at the start, so anything may follow the path.
     */
    private static final Pattern bindKeyboardPattern = Pattern.compile("^solvilix.native.app://webview/bind_keyboard");
    private IWebView container;

    protected KeyboardListener(ActivityDelegate delegate) {
        super(delegate);
    }


    @Override
    public boolean checkNativeCall(String url) {
        return bindKeyboardPattern.matcher(url).find();
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        container = webView;
    }

    @Override
    public boolean onUrlLoading(String url) {
        if(checkNativeCall(url) && container != null){
            container.bindKeyboard();
            return true;
        }
        return false;
    }
}
