/*
 * Opens another app when a page loads the external/app/open URL, taking the target from the link
 * query parameter and a store target from market. A link shaped like a package name is started
 * through the package manager's launch intent; any other link is opened as an ACTION_VIEW URI. If
 * neither starts an activity, the market is opened instead. Once the URL matches, it is always
 * reported as handled.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import app.market.AppStoreUtils;

public class OpenExternalAppListener extends WebViewListenerAdapter {
    private final static Pattern appOpenPattern = Pattern.compile("^solvilix.native.app://external/app/open");
    private final static Pattern packageNamePattern = Pattern.compile("^([A-Za-z]{1}[A-Za-z\\d_]*\\.)+[A-Za-z][A-Za-z\\d_]*$");

    protected OpenExternalAppListener(ActivityDelegate webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return appOpenPattern.matcher(url).find();
    }

    /**
     * 通过 uri 打开
     */
    private boolean openAppByUri(String destUri) {
        try {
            Uri uri = Uri.parse(destUri);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            Uri.Builder builder = new Uri.Builder()
                  .scheme(uri.getScheme())
                  .authority(uri.getAuthority());
            intent.setData(builder.build());

            mWebViewHost.getActivity().startActivity(intent);
            return true;
        } catch (Throwable t) {
            // Any failure, including no activity able to handle the intent, returns false so that
            // the caller falls back to the market.
            return false;
        }
    }

    /**
     * 通过 packageName 打开
     */
    private boolean launchAppByPackage(String packageName) {
        Intent launchIntent = mWebViewHost.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            mWebViewHost.getActivity().startActivity(launchIntent);
            return true;
        } else {
            return false;
        }
    }

    private void openMarket(String market) {
        AppStoreUtils.openMarket(mWebViewHost.getActivity(), market);
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!appOpenPattern.matcher(url).find()) {
            return false;
        }
        Uri uri = Uri.parse(url);

        String webLink = uri.getQueryParameter("link");
        String market = uri.getQueryParameter("market");

        try {
            boolean opened;
            if (packageNamePattern.matcher(webLink).find()) {
                opened = launchAppByPackage(webLink);
            } else {
                opened = openAppByUri(webLink);
            }
            if (!opened) {
                openMarket(market);
            }
        } catch (Exception e) {
            // Exceptions from starting the launch intent or from the market call end up here and
            // are shown in a toast made of a fixed text plus the exception message; no market
            // fallback happens on this path.
            e.printStackTrace();
            Toast.makeText(mWebViewHost.getActivity(), "\u65e0\u6cd5\u6253\u5f00\u5e94\u7528\uff0c\u9519\u8bef\u4fe1\u606f\uff1a" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
