/*
 * Opens another app from a web page that loads an external/app/jump URL, trying several ways in
 * order. It first opens the deeplink query parameter with an ACTION_VIEW intent, then starts the
 * launch intent of the package parameter. Failing both, it opens the link parameter in a new
 * in-app web page, or the app store page for the package when there is no link. Each step runs
 * only when the one before it fails. Any matching URL is consumed even if a step throws, in which
 * case a short toast shows the error message.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.WebPageIntentBuilder;

import java.util.regex.Pattern;

import app.market.AppStoreUtils;

/**
 * 用于处理外部App跳转
 */
public class JumpExternalAppListener extends WebViewListenerAdapter {
    /**
     * Anchored only at the start, so query parameters can follow the path.
     */
    private static final Pattern jumpPattern = Pattern.compile("^solvilix.native.app://external/app/jump");

    protected JumpExternalAppListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);
    }

    /**
     * Any Throwable, such as having no app that handles the link, yields false so that the next
     * fallback runs.
     */
    private boolean tryOpenDeepLink(String deepLink) {
        try {
            Uri uri = Uri.parse(deepLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK together with CLEAR_TASK starts the target in a fresh task and clears any
            // activities already in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mWebViewHost.getActivity().startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 运行app
     */
    private boolean launchPackage(String packageName) {
        PackageManager pm = mWebViewHost.getActivity().getPackageManager();
        // Returns null when the package is not installed or has no launcher activity, which sends
        // the caller on to the next fallback.
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            mWebViewHost.getActivity().startActivity(launchIntent);
            return true;
        }
        return false;
    }

    /**
     * 去应用市场打开应用
     */
    private void openAppStore(String packageName) {
        AppStoreUtils.openMarket(mWebViewHost.getActivity(), packageName);
    }

    /**
     * 使用html加载跳转链接
     */
    private void openLinkInWebView(String url) {
        // The new page uses DefaultWebViewListener as its handler.
        Intent intent = new WebPageIntentBuilder(mWebViewHost.getActivity())
                .setUrl(url)
                .setHandler(DefaultWebViewListener.class)
                .build();
        mWebViewHost.getActivity().startActivity(intent);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return jumpPattern.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        boolean handled = jumpPattern.matcher(url).find();
        if (!handled) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);
            String deepLink = uri.getQueryParameter("deeplink");
            String packageName = uri.getQueryParameter("package");
            // tryOpenDeepLink catches its own errors, while exceptions from the later steps reach
            // the catch below and show the toast.
            if (tryOpenDeepLink(deepLink)) {
                return true;
            }
            if (launchPackage(packageName)) {
                return true;
            }
            String link = uri.getQueryParameter("link");
            if (link != null) {
                openLinkInWebView(link);
            } else {
                openAppStore(packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mWebViewHost.getActivity(), "无法打开应用，错误信息：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return true;
    }
}
