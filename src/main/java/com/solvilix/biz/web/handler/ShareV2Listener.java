/*
 * Passes web page share requests to a WebShareHandler backed by a share platform that is created
 * for the host BizActivity under the name "webview_share_v2". URL checks, page starts and web view
 * setup go to the handler. The activity callbacks forward activity results, new intents and saved
 * state to the platform and the handler. onDestroy releases the platform and then destroys the
 * handler.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;
import activity.ActivityHooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import app.registry.ServiceLocator;
import app.share.sdk.ShareSdkFacade;
import app.share2.WebShareHandler;

import com.solvilix.biz.common.BizActivity;

import webview.IWebView;

import sharing.BizLifecycle;

public class ShareV2Listener extends WebViewListenerAdapter {
    private BizLifecycle shareController;
    /**
     * Assigned as the last step of the constructor. The activity callbacks dereference it, so it
     * must be set before any lifecycle event reaches them.
     */
    private WebShareHandler shareHelper;

    protected ShareV2Listener(ActivityDelegate webViewHost) {
        super(webViewHost);
        // The cast requires the host to be a BizActivity; otherwise construction throws
        // ClassCastException.
        BizActivity activity = (BizActivity) webViewHost.getActivity();
        this.shareController = ServiceLocator.getInstance().get(ShareSdkFacade.class).createSharePlatform(activity, "webview_share_v2");

        mWebViewHost.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle bundle) {
                ActivityHooks.onCreate(this, intent, bundle);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                return ActivityHooks.onOptionsItemSelected(this, item);
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return ActivityHooks.onCreateOptionsMenu(this, menu);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
                // Both the platform and the handler receive every activity result, the platform
                // first.
                shareController.onActivityResult(requestCode, resultCode, intent);
                shareHelper.onActivityResult(requestCode, resultCode, intent);
            }

            @Override
            public boolean onBackPressed() {
                return ActivityHooks.onBackPressed(this);
            }

            @Override
            public void onDestroy() {
                ActivityHooks.onDestroy(this);
            }

            @Override
            public void onNewIntent(Intent intent) {
                shareController.onNewIntent(intent);
            }

            @Override
            public void onPause() {
                ActivityHooks.onPause(this);
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return ActivityHooks.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            }

            @Override
            public void onRestoreInstanceState(Bundle bundle) {
                // Restored state goes to the platform and then to the handler, through the
                // handler's onResume(Bundle).
                shareController.onRestoreInstanceState(bundle);
                shareHelper.onResume(bundle);
            }

            @Override
            public void onResume() {
                ActivityHooks.onResume(this);
            }

            @Override
            public void onSaveInstanceState(Bundle bundle) {
                // Saving follows the same order as restoring: platform first, then handler.
                shareController.onSaveInstanceState(bundle);
                shareHelper.onSaveInstanceState(bundle);
            }

            @Override
            public void onStart() {
                // WebShareHandler's onDestroy passes onDestroy to its handlers (the universal share handler
                // unregisters its receiver there, as on resume), onPause onPause.
                shareHelper.onDestroy();
            }

            @Override
            public void onStop() {
                shareHelper.onPause();
            }
        });
        shareHelper = new WebShareHandler(activity, shareController, webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // The check uses tryHandleShare while onUrlLoading uses handleShareRequest, so checking
        // and handling go through separate handler methods.
        return shareHelper.tryHandleShare(url);
    }

    @Override
    public void onCreate(IWebView webView, Bundle savedInstanceState) {
        // The web view and saved state are passed only to the share handler.
        shareHelper.init(webView, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The share platform and the share handlers are released. The activity callbacks added in
        // the constructor are never removed.
        shareController.release();
        shareHelper.onDestroy();
    }

    @Override
    public void onPageStarted(String url) {
        // Each page start tells the handler the new URL.
        shareHelper.onWebViewUrl(url);
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        return shareHelper.handleShareRequest(url);
    }
}
