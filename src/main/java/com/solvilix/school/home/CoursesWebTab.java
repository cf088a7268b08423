/*
 * Builds the courses page as a progress web view wrapped in a BayWebViewContainer, attaches it to
 * an ActivityHost and starts loading the courses URL in the constructor, so the page starts
 * loading as soon as the activity creates the tab. getView hands the web view to the pager, and
 * getContainer exposes the container for lifecycle calls.
 */
package com.solvilix.school.home;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.lib.webview.ProgressBayWebView;
import com.solvilix.nightmode.renderer.NightThemeCover;
import com.solvilix.school.webview.SchoolCommonWebViewListener;

import school.home.SchoolHomeController;
import webview.IWebView;
import app.navigation2.ActivityHost;

class CoursesWebTab extends SchoolHomeController {
    private final BayWebView webView;
    private final BayWebViewContainer container;

    public CoursesWebTab(Activity activity) {
        webView = new ProgressBayWebView(activity);
        // Night mode is checked only once, when the tab is built.
        if (NightModeUtils.isNightModeEnabled()) {
            NightThemeCover.applyCover(webView);
        }
        ActivityHost host = new ActivityHost(activity);
        container =
                new BayWebViewContainer.Builder(
                                host, new SchoolCommonWebViewListener(host), webView)
                        .setFileChooserEnabled(false)
                        .setVideoEnabled(false)
                        .setPermissionToastEnabled(false)
                        .setNativeBridgeEnabled(false)
                        .build();
        attachToHost(host);
        loadCoursesUrl();
    }

    private void loadCoursesUrl() {
        // The base comes from the solvilix.web_learning_url system property, or a fixed default,
        // and is joined to the path directly, so it needs a trailing slash.
        container.getWebView().loadUrl(System.getProperty("solvilix.web_learning_url", "https://web.learning.example/") + "school/app/courses");
    }

    @NonNull
    @Override
    public IWebView getWebBridge() {
        return container.getWebView();
    }

    public View getView() {
        return webView;
    }

    public BayWebViewContainer getContainer() {
        return container;
    }
}
