/*
 * Catches two app-specific URLs in a web view and sends them to the app market instead of loading
 * them.
 */
package com.solvilix.biz.app.sdk.msic;

import androidx.annotation.Nullable;

import activity.ActivityDelegate;
import app.market.CommentNavigator;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

public class MarketCommentListener extends WebViewListenerAdapter {

    /**
     * Both patterns are used with matches(), so the whole URL must fit; a URL with anything after
     * comment or comment_inner falls through to super.
     */
    private static final Pattern commentPattern = Pattern.compile("^solvilix.native.app://market/comment");
    private static final Pattern commentInnerPattern = Pattern.compile("^solvilix.native.app://market/comment_inner");

    protected MarketCommentListener(ActivityDelegate delegate) {
        super(delegate);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return commentInnerPattern.matcher(url).matches()
            || commentPattern.matcher(url).matches() ;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url == null) {
            return false;
        }
        // Under matches() neither pattern accepts the other's URL, so this order only picks a
        // branch; both branches return true for a handled URL.
        if (commentInnerPattern.matcher(url).matches()) {
            CommentNavigator.openAppMarket(mWebViewHost.getActivity());
            return true;
        } else if (commentPattern.matcher(url).matches()) {
            CommentNavigator.rateApp(mWebViewHost.getActivity());
            return true;
        }
        return super.onUrlLoading(url);
    }
}
