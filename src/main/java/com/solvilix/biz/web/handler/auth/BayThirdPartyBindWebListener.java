/*
 * Drives the page that completes a third-party account bind. Static builders fill a fixed URL
 * template with a client name from the account helper, the OAuth token and the channel type. The
 * listener watches navigation for a URL whose path is /quit. On the first such URL it calls
 * CookieSyncManager.syncCookieToApp for the site domain and finishes the host activity.
 */
package com.solvilix.biz.web.handler.auth;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import webview.IWebView;

import account.AccountService;

import activity.ActivityDelegate;

import app.registry.ServiceLocator;

public class BayThirdPartyBindWebListener extends DefaultWebViewListener {

    private ActivityDelegate host;
    private IWebView webView;
    /**
     * Set on the first /quit URL, so the cookie sync and finish run once even when both
     * onPageStarted and onUrlLoading see that URL.
     */
    private boolean quitHandled = false;

    protected BayThirdPartyBindWebListener(ActivityDelegate host) {
        super(host);
        this.host = host;
    }

    /**
     * The name and token are inserted without URL encoding; a null in either makes String.replace
     * throw NullPointerException. Example: token abc yields oauth_code=abc&type=qq.
     */
    public static String buildQqBindUrl(Context context, String token) {
        String clientId = ServiceLocator.getInstance()
                .get(AccountService.class)
                .getAccountHelper()
                .getDescription();
        String tpl = "https://web.studyapp.example/web/account/social-login/complete?delay=2000&next=studyapp.native.app%3A%2F%2Fwebview%2Fquit&app_name={name}&oauth_code={token}&type={type}";
        tpl = tpl.replace("{type}", "qq");
        tpl = tpl.replace("{name}", clientId);
        tpl = tpl.replace("{token}", token);
        return tpl;
    }

    /**
     * Same template as buildQqBindUrl, but the client name comes from getLabel and the type is
     * wechat.
     */
    public static String buildWechatBindUrl(Context context, String token) {
        String clientId = ServiceLocator.getInstance()
                .get(AccountService.class)
                .getAccountHelper()
                .getLabel();
        String tpl = "https://web.studyapp.example/web/account/social-login/complete?delay=2000&next=studyapp.native.app%3A%2F%2Fwebview%2Fquit&app_name={name}&oauth_code={token}&type={type}";
        tpl = tpl.replace("{type}", "wechat");
        tpl = tpl.replace("{name}", clientId);
        tpl = tpl.replace("{token}", token);
        return tpl;
    }

    /**
     * Same template again, with the client name from getHint and the type weibo.
     */
    public static String buildWeiboBindUrl(String token) {
        String clientId = ServiceLocator.getInstance()
                .get(AccountService.class)
                .getAccountHelper()
                .getHint();
        String tpl = "https://web.studyapp.example/web/account/social-login/complete?delay=2000&next=studyapp.native.app%3A%2F%2Fwebview%2Fquit&app_name={name}&oauth_code={token}&type={type}";
        tpl = tpl.replace("{type}", "weibo");
        tpl = tpl.replace("{name}", clientId);
        tpl = tpl.replace("{token}", token);
        return tpl;
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        this.webView = webView;
        // JavaScript is enabled and both HTTP and app caches are turned off, so the bind page is
        // fetched fresh each time.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        Uri uri = Uri.parse(url);
        if ("/quit".equals(uri.getPath()) && !quitHandled) {
            quitHandled = true;
            // The cookie sync runs before finish, while the WebView is still alive.
            CookieSyncManager.syncCookieToApp(host.getActivity(), webView, "studyapp.example");
            host.getActivity().finish();
        }
    }

    @Override
    public boolean onUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        if ("/quit".equals(uri.getPath()) && !quitHandled) {
            quitHandled = true;
            CookieSyncManager.syncCookieToApp(host.getActivity(), webView, "studyapp.example");
            host.getActivity().finish();
            return true;
        }
        return super.onUrlLoading(url);
    }
}
