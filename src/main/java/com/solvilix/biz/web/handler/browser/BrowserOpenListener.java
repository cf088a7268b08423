package com.solvilix.biz.web.handler.browser;

import activity.ActivityDelegate;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

import logging.FileLogger;

/**
 * 打开系统默认浏览器
 */
public class BrowserOpenListener extends WebViewListenerAdapter {

    private static final Pattern openPattern = Pattern.compile("^solvilix.native.app://browser/open");

    protected BrowserOpenListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return openPattern.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // Returning false leaves non-matching URLs to other handlers or the web view.
        if (!checkNativeCall(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String targetUrl = uri.getQueryParameter("url");
            // A missing url parameter or no app able to handle the intent ends in the catch. The
            // call still returns true.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
            mWebViewHost.getActivity().startActivity(intent);
        } catch (Exception e) {
            FileLogger.error("BrowserOpenListener", "onUrlLoading: " + e.getMessage());
            e.printStackTrace();
        }
        return true;
    }
}
