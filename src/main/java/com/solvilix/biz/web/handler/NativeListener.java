/*
 * Hands native URL calls to UrlHandlers along with the host activity, which the constructor casts
 * to BizActivity, so any other activity type makes construction throw ClassCastException.
 * checkNativeCall and onUrlLoading use different UrlHandlers entry points, and the latter passes
 * true as the flag.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.UrlHandlers;

/**
 * web native 调用
 */
public class NativeListener extends WebViewListenerAdapter {
    private BizActivity activity;

    protected NativeListener(ActivityDelegate delegate) {
        super(delegate);
        activity = (BizActivity) delegate.getActivity();
    }

    @Override
    public boolean checkNativeCall(String url) {
        return UrlHandlers.handleActivityUrl(activity, url);
    }

    @Override
    public boolean onUrlLoading(String url) {
        return UrlHandlers.handleActivityUrlWithFlag(activity, url, true);
    }
}
