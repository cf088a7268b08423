/*
 * Copies the profile category chosen in a web page into native preferences. On the profile-updated
 * address it stores the URL's category and posts it on the event bus, but only when it differs
 * from the saved one.
 */
package com.solvilix.school.webview;

import activity.ActivityDelegate;

import android.net.Uri;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

import profile.CategoryPrefs;
import app.bus.BusUtils;
import app.source.TaggedSource;

/**
 * 处理Web页面发送分类切换事件
 *
 */
public class SchoolProfileUpdatedWebViewListener extends WebViewListenerAdapter {

    /**
     * solvilix.native.app://school/profile/updated
     */
    private static final Pattern PROFILE_UPDATED_URL_PATTERN = Pattern.compile("^solvilix.native.app://school/profile/updated");

    public SchoolProfileUpdatedWebViewListener(ActivityDelegate mWebViewHost) {
        super(mWebViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return PROFILE_UPDATED_URL_PATTERN.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(String url) {
        if (PROFILE_UPDATED_URL_PATTERN.matcher(url).find()) {
            try {
                Uri uri = Uri.parse(url);
                String category = uri.getQueryParameter("category");
                String currentCategory = CategoryPrefs.getProfileCategory(mWebViewHost.getActivity());
                // Example: with "a" saved, category=b stores b and posts a TaggedSource for b.
                // With category=a, or no category at all, nothing changes.
                if (category != null && !currentCategory.equals(category)) {
                    // native shared pref exported event
                    CategoryPrefs.setProfileCategory(mWebViewHost.getActivity(), category);
                    BusUtils.post(new TaggedSource(category));
                }
            } catch (Throwable ignore) {
            }
            // Returns true for every matching URL, even when nothing changed or parsing threw, so
            // such URLs never reach the parent.
            return true;
        }
        return super.onUrlLoading(url);
    }
}
