/*
 * Intercepts the native-call URLs webview/add_whitelist_host and webview/add_all_whitelist_host
 * and adds the hosts they carry to ExternalLinkManager's runtime allowed set. Every matching URL
 * is consumed, whether or not its parameters parse. The added entries then keep matching links
 * inside the app when shouldOpenExternally is consulted.
 */
package com.solvilix.biz.web.handler.link;

import android.app.Activity;
import android.net.Uri;

import app.interceptor.UrlInterceptor;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

public class WhitelistHostHandler extends UrlInterceptor {


    public WhitelistHostHandler() {
    }

    private final String addHostPrefix = "^solvilix.native.app://webview/add_whitelist_host";

    private final Pattern addHostPattern = Pattern.compile(addHostPrefix);

    /**
     * The two patterns are distinct: "add_all_whitelist_host" does not match the
     * add_whitelist_host prefix, so the branch order below does not hide either one.
     */
    private boolean matchesAddHost(String url) {
        return addHostPattern.matcher(url).find();
    }

    private final String addAllPrefix = "^solvilix.native.app://webview/add_all_whitelist_host";
    private final Pattern addAllPattern = Pattern.compile(addAllPrefix);

    private boolean matchesAddAll(String url) {
        return addAllPattern.matcher(url).find();
    }

    @Override
    public boolean matches(Renderable renderable, String url) {
        return matchesAddHost(url) || matchesAddAll(url);
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        ExternalLinkManager manager = ExternalLinkManager.getInstance(renderable.getContext());
        if (manager.shouldOpenExternally(url)) {
            if(renderable.getContext() instanceof Activity){
                manager.showLeaveDialog((Activity) renderable.getContext(), url);
            }
            return true;
        }
        if (matchesAddHost(url)) {
            try {
                Uri uri = Uri.parse(url);
                // The entry can be a host, host plus path, or a full URL, because
                // matchesHostAndPath accepts all three. A missing parameter is null, which
                // addAllowedHost ignores.
                String targetUrl = uri.getQueryParameter("url");
                manager.addAllowedHost(targetUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (matchesAddAll(url)) {
            try {
                Uri uri = Uri.parse(url);
                String urls = uri.getQueryParameter("urls");
                if (urls != null) {
                    // The list is comma-separated with no trimming, so "a.example, b.example"
                    // stores " b.example" with its leading space. Empty pieces are dropped by
                    // addAllowedHost.
                    String[] urlArray = urls.split(",");
                    for (String s : urlArray) {
                        manager.addAllowedHost(s);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // Returning false leaves URLs that match neither pattern to other interceptors.
        return false;
    }
}
