/*
 * Offers each URL to the UrlHandlers in list order before the default listener: the first handler
 * returning true consumes the URL, otherwise DefaultWebViewListener decides. The list starts
 * empty, and onHandlerConfigure adds nothing to the handler list it is given.
 */
package com.solvilix.biz.listen.grammy.web;

import activity.ActivityDelegate;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.BaseWebViewListener;

import java.util.ArrayList;
import java.util.List;

public class ListenWebViewListener extends DefaultWebViewListener {
    
    private interface UrlHandler {
        boolean handleUrl(String url);
    }
    
    private final List<UrlHandler> urlHandlers = new ArrayList<>();
    
    protected ListenWebViewListener(ActivityDelegate delegate) {
        super(delegate);
    }
    
    @Override
    public boolean onUrlLoading(String url) {
        for (UrlHandler handler : urlHandlers) {
            if (handler.handleUrl(url)) {
                return true;
            }
        }
        return super.onUrlLoading(url);
    }
    
    @Override
    protected void onHandlerConfigure(List<BaseWebViewListener> handlers) {
    
    }
}
