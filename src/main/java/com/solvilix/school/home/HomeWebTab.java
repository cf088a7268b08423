/*
 * Builds the home page the same way as the courses tab: a progress web view wrapped in a
 * BayWebViewContainer, attached to an ActivityHost and loading its URL in the constructor. It
 * differs in three ways: it leaves the native bridge setting at the builder's default, covers
 * webView.getView() in night mode, and marks itself as the active tab.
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

class HomeWebTab extends SchoolHomeController {
    private final BayWebView webView;
    private final BayWebViewContainer container;

    public HomeWebTab(Activity activity) {
        webView = new ProgressBayWebView(activity);
        if (NightModeUtils.isNightModeEnabled()) {
            NightThemeCover.applyCover(webView.getView());
        }
        ActivityHost host = new ActivityHost(activity);
        container =
                new BayWebViewContainer.Builder(
                                host, new SchoolCommonWebViewListener(host), webView)
                        .setFileChooserEnabled(false)
                        .setVideoEnabled(false)
                        .setPermissionToastEnabled(false)
                        .build();
        attachToHost(host);
        // Set at construction, since page 0 is where HomeActivity's currentTabIndex starts.
        setInActiveTab(true);
        loadHomeUrl();
    }

    private void loadHomeUrl() {
        // Same base URL rule as the courses tab: the parts are joined directly, so the base needs
        // a trailing slash.
        container.getWebView().loadUrl(System.getProperty("solvilix.web_learning_url", "https://web.learning.example/") + "school/app/home");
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
