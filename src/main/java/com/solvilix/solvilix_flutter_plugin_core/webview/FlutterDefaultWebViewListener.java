/*
 * Adapts the default web view listener for Flutter by swapping the base back, quit and
 * quit-intercept handlers for Flutter versions and adding a session handler. registerHandlers
 * chooses the handler classes, onHandlerConfigure captures the created instances by type, and the
 * constructor then hands each one the BayFlutterWebView. Opening a new page goes to Dart instead
 * of starting a new activity.
 */
package com.solvilix.solvilix_flutter_plugin_core.webview;

import com.solvilix.biz.web.handler.BackListener;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.QuitInterceptListener;
import com.solvilix.biz.web.handler.QuitListener;
import com.solvilix.biz.web.handler.WebViewHandler;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

import webhost.WebHost;

/**
 * DefaultWebViewListener中实现部分handler，并向外开放一些flutter webview需要了解的属性
 */
public class FlutterDefaultWebViewListener extends DefaultWebViewListener {
    private BayFlutterWebView flutterWebView;
    private FlutterBackListener backListener;
    private FlutterQuitListener quitListener;
    private FlutterSessionListener sessionListener;
    private FlutterQuitInterceptListener quitInterceptListener;

    protected FlutterDefaultWebViewListener(WebHost handler, BayFlutterWebView flutterWebView) {
        super(handler);
        MethodTrace.enter(12426);
        // These four fields are assigned only in onHandlerConfigure, so the handlers must already
        // have been configured during the superclass constructor before these calls run.
        this.quitListener.setFlutterWebView(flutterWebView);
        this.backListener.setFlutterWebView(flutterWebView);
        this.sessionListener.setFlutterWebView(flutterWebView);
        this.quitInterceptListener.setFlutterWebView(flutterWebView);
        this.flutterWebView = flutterWebView;
        MethodTrace.exit(12426);
    }

    /**
     * Delegates to the intercept handler, which has also notified the page whenever it returns
     * true.
     */
    public boolean isQuitIntercepted() {
        MethodTrace.enter(12430);
        boolean b = this.quitInterceptListener.interceptQuit();
        MethodTrace.exit(12430);
        return b;
    }

    @Override
    protected void onHandlerConfigure(List<WebViewHandler> handlers) {
        MethodTrace.enter(12428);
        super.onHandlerConfigure(handlers);
        // Each handler is captured by its concrete type; if two of one type were present, the
        // later one would be kept.
        for (WebViewHandler handler : handlers) {
            if (handler instanceof FlutterQuitListener) {
                this.quitListener = (FlutterQuitListener) handler;
            } else if (handler instanceof FlutterBackListener) {
                this.backListener = (FlutterBackListener) handler;
            } else if (handler instanceof FlutterSessionListener) {
                this.sessionListener = (FlutterSessionListener) handler;
            } else if (handler instanceof FlutterQuitInterceptListener) {
                this.quitInterceptListener = (FlutterQuitInterceptListener) handler;
            }
        }
        MethodTrace.exit(12428);
    }

    @Override
    protected List<Class<? extends WebViewHandler>> registerHandlers() {
        MethodTrace.enter(12427);
        List<Class<? extends WebViewHandler>> handlers = super.registerHandlers();
        // List.remove with a class removes its first occurrence and does nothing if it is absent,
        // so the base classes are dropped before their Flutter replacements are added.
        handlers.remove(BackListener.class);
        handlers.remove(QuitListener.class);
        handlers.remove(QuitInterceptListener.class);
        handlers.add(FlutterBackListener.class);
        handlers.add(FlutterQuitListener.class);
        handlers.add(FlutterSessionListener.class);
        handlers.add(FlutterQuitInterceptListener.class);
        MethodTrace.exit(12427);
        return handlers;
    }

    @Override
    protected void startNewActivity(String url) {
        MethodTrace.enter(12429);
        this.flutterWebView.openNewPage(url);
        MethodTrace.exit(12429);
    }
}
