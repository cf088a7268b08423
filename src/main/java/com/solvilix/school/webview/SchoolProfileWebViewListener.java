/*
 * Hosts the profile-completion page. It forwards the host activity's lifecycle, menu, result and
 * permission callbacks to ActivityHooks and reports every back press as handled. On the quit
 * address it opens the home screen and finishes the current activity.
 */
package com.solvilix.school.webview;

import activity.ActivityDelegate;
import activity.ActivityHooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.school.home.HomeActivity;

public class SchoolProfileWebViewListener extends DefaultWebViewListener {

    public SchoolProfileWebViewListener(ActivityDelegate mWebViewHost) {
        super(mWebViewHost);
        // Registered in the constructor, so the hooks receive host events from the moment the
        // listener is built. Each method passes the callback object itself, so ActivityHooks sees
        // the same instance in every call.
        mWebViewHost.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle savedInstanceState) {
                ActivityHooks.onCreate(this, intent, savedInstanceState);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // Boolean results from ActivityHooks are returned unchanged, so ActivityHooks
                // decides whether item selection, menu creation or a permission result counts as
                // handled.
                return ActivityHooks.onOptionsItemSelected(this, item);
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return ActivityHooks.onCreateOptionsMenu(this, menu);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ActivityHooks.onActivityResult(this, requestCode, resultCode, data);
            }

            @Override
            public void onDestroy() {
                ActivityHooks.onDestroy(this);
            }

            @Override
            public void onNewIntent(Intent intent) {
                ActivityHooks.onNewIntent(this, intent);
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
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                ActivityHooks.onRestoreInstanceState(this, savedInstanceState);
            }

            @Override
            public void onResume() {
                ActivityHooks.onResume(this);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                ActivityHooks.onSaveInstanceState(this, outState);
            }

            @Override
            public void onStart() {
                ActivityHooks.onStart(this);
            }

            @Override
            public void onStop() {
                ActivityHooks.onStop(this);
            }

            // Returns true for every press, so each back press is reported as handled by this
            // callback.
            @Override
            public boolean onBackPressed() {
                // Override the back key
                return true;
            }
        });
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Uses exact string comparison: the quit address with a query string or fragment attached
        // is not matched here and goes to the parent's check.
        return "solvilix.native.app://webview/quit".equals(url) || super.checkNativeCall(url);
    }

    @Override
    public boolean onUrlLoading(String url) {
        //完善资料页完成去首页
        if ("solvilix.native.app://webview/quit".equals(url)) {
            // Opens home at tab 0 first and then finishes this activity, so the profile page does
            // not stay behind home.
            mWebViewHost.getActivity().startActivity(HomeActivity.getStartIntent(mWebViewHost.getActivity(), 0));
            mWebViewHost.getActivity().finish();
            return true;
        }
        return super.onUrlLoading(url);
    }

}
