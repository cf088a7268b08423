/*
 * Lets pages in web views using this listener start media playback without a user gesture, and
 * claims no native URLs.
 */
package com.solvilix.school.webview;

import activity.ActivityDelegate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import webview.IWebView;

public class SchoolMediaWebViewListener extends WebViewListenerAdapter {

    public SchoolMediaWebViewListener(ActivityDelegate mWebViewHost) {
        super(mWebViewHost);
    }

    @Override
    public void onCreate(IWebView view, @Nullable Bundle savedInstanceState) {
        super.onCreate(view, savedInstanceState);

        // With this set to false, audio and video can start from script instead of waiting for a
        // tap.
        view.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public boolean onUrlLoading(String url) {
        return super.onUrlLoading(url);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Returns false for every URL, so onUrlLoading only ever delegates to the parent.
        return false;
    }
}
