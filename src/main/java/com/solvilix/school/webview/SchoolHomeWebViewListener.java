/*
 * Turns a web page's tab-switch address into native navigation. The tab index from the URL is
 * posted on the event bus, and HomeActivity is started at that tab.
 */
package com.solvilix.school.webview;

import activity.ActivityDelegate;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.school.home.HomeActivity;

import java.util.regex.Pattern;

import app.bus.BusUtils;
import model3.IntValueHolder;

/**
 * Web页面发送学院Tab切换消息
 *
 */
public class SchoolHomeWebViewListener extends WebViewListenerAdapter {

    /**
     * solvilix.native.app://school/home/tab{index}
     */
    private static final Pattern TAB_URL_PATTERN = Pattern.compile("^solvilix.native.app://school/home/tab");

    public SchoolHomeWebViewListener(ActivityDelegate mWebViewHost) {
        super(mWebViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Anchored at the start and checked alone, so this listener claims only the tab address
        // and none of the parent's native calls.
        return TAB_URL_PATTERN.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(String url) {
        if (TAB_URL_PATTERN.matcher(url).find()) {
            // A non-numeric index makes parseInt throw; the throwable is swallowed and the URL
            // falls through to the parent.
            try {
                // 原生切tab
                Uri uri = Uri.parse(url);
                // The index comes from the query parameter named index. For ...tab?index=2 the tab
                // is 2; a missing or empty value gives 0.
                String index = uri.getQueryParameter("index");
                int tabIndex = TextUtils.isEmpty(index) ? 0 : Integer.parseInt(index);
                BusUtils.post(new IntValueHolder(tabIndex));
                mWebViewHost.getActivity().startActivity(HomeActivity.getStartIntent(mWebViewHost.getActivity(), tabIndex));
                return true;
            } catch (Throwable ignore) {
            }
        }
        return super.onUrlLoading(url);
    }

}
