/*
 * Web view listener for privacy pages that offers every link to a `WhitelistHostHandler` first and
 * falls back to the adapter's default loading when that handler declines.
 */
package com.solvilix.biz.privacy.web;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.handler.link.WhitelistHostHandler;
import com.solvilix.lib.runtime.ui.Renderable;

import activity.ActivityDelegate;

public class PrivacyWebViewListener extends WebViewListenerAdapter {

    private final WhitelistHostHandler linkHandler = new WhitelistHostHandler();

    protected PrivacyWebViewListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // The cast requires the host activity to implement `Renderable`; any other activity type
        // throws a `ClassCastException`.
        return linkHandler.matches((Renderable) mWebViewHost.getActivity(), url);
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // A true result means the whitelist handler consumed the link, so the default loading is
        // skipped.
        if (linkHandler.intercept((Renderable) mWebViewHost.getActivity(), url)) {
            return true;
        }
        return super.onUrlLoading(url);
    }
}
