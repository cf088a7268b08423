/*
 * Hooks account pages into the app's web and URL layers. One method adds three listener classes to
 * every web view through DefaultWebViewListener, and the other adds a ProgressUrlHandler to
 * UrlHandlers. The two calls don't depend on each other.
 */
package com.solvilix.biz.account.user;

import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.OneStepBindPhoneListener;
import com.solvilix.biz.web.handler.SessionListener;
import com.solvilix.biz.web.handler.SmsListener;

public class AccountInitializer {

  public void addWebViewListeners() {
    DefaultWebViewListener.addGlobalWebViewListener(SessionListener.class);
    DefaultWebViewListener.addGlobalWebViewListener(SmsListener.class);
    DefaultWebViewListener.addGlobalWebViewListener(OneStepBindPhoneListener.class);
  }

  public void registerUrlHandler() {
    UrlHandlers.addHandler(new ProgressUrlHandler());
  }
}
