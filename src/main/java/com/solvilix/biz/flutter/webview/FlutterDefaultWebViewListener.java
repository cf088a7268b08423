/*
 * Adapts the default web view listener to a Flutter-hosted page. It swaps the back, quit and
 * quit-intercept handlers for Flutter versions and adds session, staging cookie, route and custom
 * protocol handlers. Handler instances are picked out of the configured list by type and linked to
 * the owning BayFlutterWebView. Opening a new page becomes a "newPage" message to Flutter instead
 * of a new activity.
 */
package com.solvilix.biz.flutter.webview;

import com.solvilix.biz.web.handler.BackListener;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.QuitInterceptListener;
import com.solvilix.biz.web.handler.QuitListener;
import com.solvilix.biz.web.handler.BaseWebViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import activity.ActivityDelegate;

public class FlutterDefaultWebViewListener extends DefaultWebViewListener {

    private final BayFlutterWebView webView;
    private FlutterQuitListener quitListener;
    private FlutterBackListener backListener;
    private FlutterSessionListener sessionListener;
    private FlutterQuitInterceptListener quitInterceptListener;
    private FlutterRouteListener routeListener;
    private FlutterCustomProtocolListener customProtocolListener;

    protected FlutterDefaultWebViewListener(ActivityDelegate activityDelegate, BayFlutterWebView flutterWebView) {
        // The listener fields are assigned only in onHandlerConfigure and have no initializers, so
        // they keep what that method stored. It must have run during super(...) for the calls
        // below to find them non-null.
        super(activityDelegate);
        this.quitListener.setFlutterWebView(flutterWebView);
        this.backListener.setWebView(flutterWebView);
        this.sessionListener.setFlutterWebView(flutterWebView);
        this.quitInterceptListener.setFlutterWebView(flutterWebView);
        this.routeListener.setFlutterWebView(flutterWebView);
        this.customProtocolListener.setWebView(flutterWebView);
        this.webView = flutterWebView;
    }

    public boolean isQuitIntercepted(){
        // The reply Dart gets for "isQuitIntercepted" is whatever tryQuit returns.
        return quitInterceptListener.tryQuit();
    }

    @Override
    protected void onHandlerConfigure(List<BaseWebViewListener> listeners) {
        super.onHandlerConfigure(listeners);
        // Keeps the last instance of each matched Flutter type. Types not checked here, such as
        // the staging cookie listener, are not stored.
        for (BaseWebViewListener listener: listeners) {
            if (listener instanceof FlutterQuitListener) {
                this.quitListener = (FlutterQuitListener) listener;
            } else if (listener instanceof FlutterBackListener) {
                this.backListener = (FlutterBackListener) listener;
            } else if (listener instanceof FlutterSessionListener) {
                this.sessionListener = (FlutterSessionListener) listener;
            } else if (listener instanceof FlutterQuitInterceptListener) {
                this.quitInterceptListener = (FlutterQuitInterceptListener) listener;
            } else if (listener instanceof FlutterRouteListener) {
                this.routeListener = (FlutterRouteListener) listener;
            } else if (listener instanceof FlutterCustomProtocolListener){
                this.customProtocolListener = (FlutterCustomProtocolListener) listener;
            }
        }
    }

    @Override
    protected List<Class<? extends BaseWebViewListener>> registerHandlers() {
        List<Class<? extends BaseWebViewListener>> listeners = super.registerHandlers();
        listeners.remove(BackListener.class);
        listeners.remove(QuitListener.class);
        listeners.remove(QuitInterceptListener.class);
        // Inserting at index 0 puts the seven Flutter handlers, in this order, ahead of the
        // parent's remaining entries.
        listeners.addAll(0, new ArrayList<>(Arrays.asList(
                FlutterBackListener.class,
                FlutterQuitListener.class,
                FlutterSessionListener.class,
                FlutterQuitInterceptListener.class,
                FlutterStagingCookieListener.class,
                FlutterRouteListener.class,
                FlutterCustomProtocolListener.class
        )));
        return listeners;
    }

    @Override
    protected void startNewActivity(String url) {
        // Opening a new page is handed to Flutter as "newPage" with the URL, and no activity is
        // started here.
        this.webView.sendNewPage(url);
    }
}
