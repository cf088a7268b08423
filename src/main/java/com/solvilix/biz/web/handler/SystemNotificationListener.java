/*
 * Lets a page ask whether the app's system notifications are enabled, and open the system settings
 * where they can be changed. Both links must match a pattern exactly. A status query answers by
 * calling the page's global `updateNotificationSettings` with true or false through the host saved
 * in `onCreate`. The open request starts a settings activity from the host's activity.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import activity.ActivityDelegate;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import webview.IWebView;

import java.util.regex.Pattern;

/**
 * 系统通知权限拦截器
 */

public class SystemNotificationListener extends WebViewListenerAdapter {
    private static final Pattern queryStatusPattern = Pattern.compile("^solvilix.native.app://system_notification/query_status$");
    private static final Pattern openSettingsPattern = Pattern.compile("^solvilix.native.app://system_notification/open$");
    private IWebView host;

    protected SystemNotificationListener(ActivityDelegate execution) {
        super(execution);
    }

    private void openNotificationSettings(Activity activity) {
        // From Android O the app's own notification settings page can be opened directly by
        // package. Older versions open the general app details screen for this package instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }

    /**
     * 系统通知权限是否授予
     */
    private boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private void pushNotificationSettings(boolean enabled) {
        // Before `onCreate` has stored the host, the status is dropped.
        if (host == null) return;

        // `%b` writes `true` or `false`, so the script is for example
        // `updateNotificationSettings(false)`.
        String script = String.format("updateNotificationSettings(%b)", enabled);
        host.evaluateJavascript(script);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Both patterns are anchored at both ends, so any trailing path or query makes the link
        // not match.
        return queryStatusPattern.matcher(url).find() || openSettingsPattern.matcher(url).find();
    }

    @Override
    public void onCreate(IWebView host, @Nullable Bundle savedInstanceState) {
        super.onCreate(host, savedInstanceState);
        this.host = host;
    }

    @Override
    public boolean onUrlLoading(String url) {
        if (queryStatusPattern.matcher(url).find()) {
            // 查询权限状态
            boolean enabled = areNotificationsEnabled(mWebViewHost.getActivity());
            pushNotificationSettings(enabled);
            return true;
        } else if (openSettingsPattern.matcher(url).find()) {
            // 跳转到系统设置
            openNotificationSettings(mWebViewHost.getActivity());
            return true;
        }

        return false;
    }

}
