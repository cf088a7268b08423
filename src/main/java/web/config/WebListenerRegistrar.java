/*
 * Adds a new privacy link URL handler and two global WebView listeners, both registered by class:
 * a teenager listener and a payment teenager guard.
 */
package web.config;

import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.privacy.web.PrivacyLinkHandler;
import com.solvilix.biz.teenager.TeenagerWebViewListener;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

/**
 * Registers the privacy link handler and the teenager WebView listener.
 */
public class WebListenerRegistrar {
    public void register() {
        UrlHandlers.addHandler(new PrivacyLinkHandler());
        DefaultWebViewListener.addGlobalWebViewListener(TeenagerWebViewListener.class);
        // Registered by class, like the teenager listener above.
        DefaultWebViewListener.addGlobalWebViewListener(com.solvilix.biz.payment.guard.AlipayStartAppTeenagerGuardListener.class);
    }
}
