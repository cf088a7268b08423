/*
 * Sets up app-wide services before the Flutter host starts. onCreate runs initSdk ahead of
 * super.onCreate, so storage, the user agent, the web view service delegate, the service locator
 * and the global share web view listener are in place before BayFlutterActivity builds the
 * fragment and its plugins.
 */
package com.solvilix.biz.flutter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.ShareV2Listener;

import app.config.WebViewService;
import init.ServiceInitializer;
import app.registry.ServiceLocator;
import app.webview.WebViewProvider;

public class BayFlutterHostActivity extends BayFlutterActivity {

    private void initSdk() {
        Context appContext = getApplicationContext();
        StorageUtils.init(appContext);
        String versionName = "unknown";
        try {
            // If the package lookup throws, the version stays "unknown" and initialization
            // continues.
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        SolvilixUserAgent.init(
                Build.VERSION.RELEASE,
                appContext.getPackageName(),
                versionName,
                "sampleapp",
                Build.MANUFACTURER,
                Build.MODEL,
                "4.8"
        );
        WebViewService.getInstance().setDelegate(new WebViewProvider());
        new ServiceInitializer().attach(ServiceLocator.getInstance());
        DefaultWebViewListener.addGlobalWebViewListener(ShareV2Listener.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initSdk();
        super.onCreate(savedInstanceState);
    }

}
