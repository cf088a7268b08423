/*
 * Matches the render-finished URL by exact string equality, so a query or a trailing slash makes
 * onUrlLoading return false.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

/**
 * 仅消费 render-finished 调用，不做其他处理
 */
public class RenderFinishListener extends WebViewListenerAdapter {
    protected RenderFinishListener(ActivityDelegate webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url.equals("solvilix.native.app://webview/render-finished");
    }

    @Override
    public boolean onUrlLoading(String url) {
        return checkNativeCall(url);
    }
}
