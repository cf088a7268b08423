/*
 * Intercepts in-app privacy policy links, resolves them through `PrivacyManager` to a web address,
 * and opens that address in a web page activity handled by `PrivacyWebViewListener`. `matches`
 * accepts either pattern. `intercept` picks the child policy for privacy_kid links and the general
 * policy for the rest.
 */
package com.solvilix.biz.privacy.web;

import android.text.TextUtils;

import app.interceptor.UrlInterceptor;

import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

import privacypolicy.PrivacyManager;

public class PrivacyLinkHandler extends UrlInterceptor {

    private static final Pattern POLICY_PATTERN =
            Pattern.compile("solvilix.native.app://policy/privacy");

    private static final Pattern KID_POLICY_PATTERN =
            Pattern.compile("solvilix.native.app://policy/privacy_kid");

    @Override
    public boolean matches(Renderable context, String url) {
        // `find` searches anywhere in the string, so a policy link embedded in a longer URL also
        // matches.
        return POLICY_PATTERN.matcher(url).find() || KID_POLICY_PATTERN.matcher(url).find();
    }

    @Override
    public boolean intercept(Renderable context, String url) {
        String targetUrl = null;
        // The child pattern is tested first because the plain pattern also matches privacy_kid
        // URLs.
        if (KID_POLICY_PATTERN.matcher(url).find()) {
            targetUrl = PrivacyManager.getChildPrivacyUrl();
        } else if (POLICY_PATTERN.matcher(url).find()) {
            targetUrl = PrivacyManager.getContentUrl(context.getContext());
        }
        // If neither pattern matches or `PrivacyManager` yields an empty or null address, nothing
        // is opened and false reports the link as unhandled.
        if (TextUtils.isEmpty(targetUrl)) {
            return false;
        }
        context.startActivity(new WebPageIntentBuilder(context.getContext()).setUrl(targetUrl).setHandler(
                PrivacyWebViewListener.class).build());
        return true;
    }
}
