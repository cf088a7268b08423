/*
 * Adds an in-page console-log panel to a web screen, on top of the default listener. The
 * constructor registers activity callbacks that pass every lifecycle event to ActivityHooks, and
 * adds a debug menu. It also inflates a hidden panel into the web view container. Once the web
 * view is created, each console message is formatted and appended to the panel's text view. The
 * menu item shows or hides the panel.
 */
package com.solvilix.biz.web.debug;

import activity.ActivityDelegate;
import activity.ActivityHooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.res3.ActionBarIds;
import app.res3.LayoutIds;
import app.res3.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.webview.core.ConsoleMessage;

import webview.IWebView;

public class DebugWebViewListener extends DefaultWebViewListener {

    private View debugPanel;
    private TextView logView;

    /**
     * Protected, so it is expected to be instantiated by handler class rather than called
     * directly. It needs an activity that already has its content, because it looks up the web
     * view container right away.
     */
    protected DebugWebViewListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);

        // Each lifecycle method passes this callbacks object on to ActivityHooks. Only the options
        // menu methods carry debug logic of their own.
        activityDelegate.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle savedInstanceState) {
                ActivityHooks.onCreate(this, intent, savedInstanceState);
            }

            @Override
            public void onStart() {
                ActivityHooks.onStart(this);
            }

            @Override
            public void onResume() {
                ActivityHooks.onResume(this);
            }

            @Override
            public void onPause() {
                ActivityHooks.onPause(this);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                ActivityHooks.onSaveInstanceState(this, outState);
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                ActivityHooks.onRestoreInstanceState(this, savedInstanceState);
            }

            @Override
            public void onStop() {
                ActivityHooks.onStop(this);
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
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return ActivityHooks.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            }

            @Override
            public boolean onBackPressed() {
                return ActivityHooks.onBackPressed(this);
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                // activityDelegate is the constructor parameter captured by this anonymous class.
                // It inflates the debug menu into the activity's action bar.
                activityDelegate.getActivity().getMenuInflater().inflate(ActionBarIds.biz_actionbar_debug_webview, menu);
                return true;
            }

            @SensorsDataInstrumented
            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // The log item toggles the panel between VISIBLE and GONE. Other items return
                // false so the activity can handle them, and both paths report to the analytics
                // helper.
                if (item.getItemId() == ViewIds.debug_webview_log) {
                    debugPanel.setVisibility(debugPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                    return true;
                }
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return false;
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ActivityHooks.onActivityResult(this, requestCode, resultCode, data);
            }
        });

        // The panel is inflated against the container to get layout params, then added by hand at
        // the end, so it is drawn above earlier children.
        ViewGroup content = activityDelegate.getActivity().findViewById(ViewIds.web_view);
        debugPanel = LayoutInflater.from(activityDelegate.getActivity()).inflate(LayoutIds.biz_layout_debug_webview, content, false);
        logView = debugPanel.findViewById(ViewIds.tv_webview_debug_log);
        // It starts hidden and appears only through the menu toggle.
        debugPanel.setVisibility(View.GONE);
        content.addView(debugPanel);
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle customExtras) {
        super.onCreate(webView, customExtras);

        // logView is set in the constructor, so it exists by the time the web view calls onCreate.
        // Messages pile up in the text view and are never cleared.
        webView.setConsoleLogListener(consoleMessage -> {
            logView.append(formatLogMessage(consoleMessage));
            logView.append("\n");
            return true;
        });
    }

    private String formatLogMessage(ConsoleMessage message) {
        return String.format("[%s] %s %s (line %s)",
                message.messageLevel().toString(),
                message.message(),
                message.sourceId(),
                message.lineNumber());

    }
}
