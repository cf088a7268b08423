/*
 * Opens the native listening screen when a page navigates to the course-listen address. It passes
 * along the bundle id and a mode taken from the URL.
 */
package com.solvilix.school.webview;

import activity.ActivityDelegate;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

public class SchoolListenGrammyListener extends WebViewListenerAdapter {

    private static final Pattern LISTEN_URL_PATTERN = Pattern.compile("^solvilix.native.app://excellent/course/listen");

    protected SchoolListenGrammyListener(ActivityDelegate host) {
        super(host);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return LISTEN_URL_PATTERN.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // Any URL that does not start with the listen address returns false here instead of going
        // to the parent.
        if (checkNativeCall(url)) {
            Uri uri = Uri.parse(url);
            String bundleId = uri.getQueryParameter("bundleId");
            String page = uri.getQueryParameter("page");
            // Only page=today selects mode 0; any other value, or no page parameter at all,
            // selects 1.
            boolean todayListen = TextUtils.equals("today", page);
            Intent intent = ProgressDispatchActivity.newIntentWithArgs(mWebViewHost.getActivity(), bundleId, todayListen ? 0 : 1, "study");
            mWebViewHost.getActivity().startActivity(intent);
            return true;
        }
        return false;
    }
}
