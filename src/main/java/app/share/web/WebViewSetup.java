/*
 * Installs web-view hooks in two separate steps. One adds a mini-program link handler to the
 * shared URL handler list. The other registers the auth and share listener classes globally.
 */
package app.share.web;

import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.web.MiniProgramLinkHandler;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.ShareV2Listener;
import com.solvilix.biz.web.handler.auth.AuthListener;

public class WebViewSetup {

    public void installJsBridge() {
        UrlHandlers.addHandler(new MiniProgramLinkHandler());
    }

    public void registerListeners() {
        // Listeners are registered by class rather than instance, so the listener code creates the
        // instances itself.
        DefaultWebViewListener.addGlobalWebViewListener(AuthListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(ShareV2Listener.class);
    }
}
