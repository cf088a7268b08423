/*
 * Customizes the default web view listener by replacing the stock share handler class with a
 * nested subclass in the handler list it registers. The nested subclass's only override calls
 * straight through to the parent's share click handling.
 */
package com.solvilix.biz.checkin.webview;

import com.solvilix.biz.web.core.WebViewHost;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.ShareListener;
import com.solvilix.biz.web.handler.WebViewHandler;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

public class CheckinAchivementWebViewListener extends DefaultWebViewListener{

    protected CheckinAchivementWebViewListener(WebViewHost host) {
        super(host);
        MethodTrace.enter(14629);
        MethodTrace.exit(14629);
    }

    @Override
    protected List<Class<? extends WebViewHandler>> registerHandlers() {
        MethodTrace.enter(14630);
        // The parent's list is edited in place. The parent's share handler is removed before the
        // subclass is added, so the list holds only one share handler class rather than both.
        List<Class<? extends WebViewHandler>> list = super.registerHandlers();
        list.remove(ShareListener.class);
        list.add(CheckinAchivementAOPShareListener.class);
        MethodTrace.exit(14630);
        return list;
    }

    /**
     * This type is registered by class, not by instance, so it keeps the same single-host
     * constructor shape as ShareListener.
     */
    private static class CheckinAchivementAOPShareListener extends ShareListener{
        protected CheckinAchivementAOPShareListener(WebViewHost host) {
            super(host);
            MethodTrace.enter(14627);
            MethodTrace.exit(14627);
        }

        @Override
        protected void onShareClick() {
            MethodTrace.enter(14628);
            super.onShareClick();
            MethodTrace.exit(14628);
        }
    }
}
