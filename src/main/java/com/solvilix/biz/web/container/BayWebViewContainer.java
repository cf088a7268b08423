/*
 * Wires a web view to a BaseWebViewListener and an ActivityDelegate host. Building through Builder
 * appends the user agent, registers an EventForwarder for page events and, when they are enabled,
 * a file chooser and a full-screen video listener. The host screen must call the dispatch methods
 * from its lifecycle; these go to the host's registered callbacks, create and destroy also reach
 * the listener, and destroy then releases the web view. Picking a file is an activity-result round
 * trip: the page's pending callback waits in a field until dispatchActivityResult sees this
 * container's request code.
 */
package com.solvilix.biz.web.container;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.BaseWebViewListener;

import activity.ActivityDelegate;
import app.navigation2.ListenerRegistry;
import webview.ResourceError;
import webview.ResourceRequest;
import webview.ResourceResponse;
import webview.IWebView;

/**
 * Joins a web view, its listener and the hosting screen: page events go to the listener, and the
 * screen's lifecycle goes to the listener and to the callbacks registered on the host.
 */
public class BayWebViewContainer {

    /**
     * Request code of the file picker; results carrying it are consumed by dispatchActivityResult
     * and never reach host callbacks.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x7e01;

    private final ActivityDelegate host;
    private final BaseWebViewListener listener;
    private final IWebView webView;
    /**
     * When false, checkNativeCall and shouldOverrideUrlLoading always return false, so the
     * listener never sees those URLs.
     */
    private final boolean nativeBridgeEnabled;
    private final boolean permissionToastEnabled;
    /**
     * Pending chooser callbacks, one of each kind. A new request overwrites the pending one, and
     * deliverFile clears both once it has answered them.
     */
    private IWebView.FileChooserCallback<Uri[]> filesCallback;
    private IWebView.FileChooserCallback<Uri> fileCallback;
    /**
     * The full-screen video view currently attached to the decor view, or null when none is
     * showing.
     */
    private View customView;

    private BayWebViewContainer(Builder builder) {
        host = builder.host;
        listener = builder.listener;
        webView = builder.webView;
        nativeBridgeEnabled = builder.nativeBridgeEnabled;
        permissionToastEnabled = builder.permissionToastEnabled;
        // With an own agent "Mozilla/5.0 X" and a builder value "A/1", the result is "Mozilla/5.0
        // X A/1"; an empty own agent is replaced by the builder value alone.
        if (!TextUtils.isEmpty(builder.userAgent)) {
            String ua = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(TextUtils.isEmpty(ua) ? builder.userAgent : ua + " " + builder.userAgent);
        }
        webView.addEventListener(new EventForwarder());
        // Both chooser entry points store their callback and then launch the same picker.
        if (builder.fileChooserEnabled) {
            webView.setFileChooserListener(new IWebView.FileChooserListener() {
                @Override
                public boolean onShowFileChooser(View view, IWebView.FileChooserCallback<Uri[]> callback) {
                    filesCallback = callback;
                    // False means the picker could not be started, and by then the callback has
                    // already received null.
                    return pickFile();
                }

                @Override
                public void onOpenFile(IWebView.FileChooserCallback<Uri> callback) {
                    fileCallback = callback;
                    pickFile();
                }
            });
        }
        if (builder.videoEnabled) {
            webView.setVideoListener(new IWebView.VideoListener2() {
                @Override
                public void onShowCustomView(View view) {
                    // The video view is laid over the whole window at full size and remembered, so
                    // onHideCustomView can detach it from whatever parent it ends up in.
                    ViewGroup decor = (ViewGroup) host.getActivity().getWindow().getDecorView();
                    customView = view;
                    decor.addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                @Override
                public void onHideCustomView() {
                    if (customView != null) {
                        ((ViewGroup) customView.getParent()).removeView(customView);
                        customView = null;
                    }
                }
            });
        }
    }

    /**
     * Starts a chooser for any openable file type. If launching throws, the pending callbacks get
     * null at once so the page is not left waiting, and false is returned.
     */
    private boolean pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        try {
            host.getActivity().startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
            return true;
        } catch (Exception e) {
            deliverFile(null);
            return false;
        }
    }

    /**
     * Answers whichever callbacks are pending: the multi-file one gets a one-element array or
     * null, and the single-file one gets the uri. Both are then cleared so each callback is
     * answered only once.
     */
    private void deliverFile(@Nullable Uri uri) {
        if (filesCallback != null) {
            filesCallback.deliver(uri == null ? null : new Uri[]{uri});
        }
        if (fileCallback != null) {
            fileCallback.deliver(uri);
        }
        filesCallback = null;
        fileCallback = null;
    }

    public IWebView getWebView() {
        return webView;
    }

    /**
     * Iterates over a copy, so a callback that registers or unregisters during dispatch does not
     * change the loop; a host that is not a ListenerRegistry gets no callbacks at all.
     */
    private Iterable<ActivityDelegate.ActivityCallbacks> callbacks() {
        if (host instanceof ListenerRegistry) {
            return new java.util.ArrayList<>(((ListenerRegistry) host).getListeners());
        }
        return java.util.Collections.emptyList();
    }

    public void dispatchCreate(@Nullable Intent intent, @Nullable Bundle savedInstanceState) {
        // On create the listener runs first and host callbacks after it; destroy runs in the
        // reverse order.
        listener.onCreate(webView, savedInstanceState);
        for (ActivityDelegate.ActivityCallbacks c : callbacks()) {
            c.onCreate(intent, savedInstanceState);
        }
    }

    public void dispatchStart() {
        for (ActivityDelegate.ActivityCallbacks c : callbacks()) {
            c.onStart();
        }
    }

    public void dispatchResume() {
        for (ActivityDelegate.ActivityCallbacks c : callbacks()) {
            c.onResume();
        }
    }

    public void dispatchPause() {
        for (ActivityDelegate.ActivityCallbacks c : callbacks()) {
            c.onPause();
        }
    }

    public void dispatchStop() {
        for (ActivityDelegate.ActivityCallbacks c : callbacks()) {
            c.onStop();
        }
    }

    public void dispatchDestroy() {
        for (ActivityDelegate.ActivityCallbacks c : callbacks()) {
            c.onDestroy();
        }
        listener.onDestroy();
        // The web view is released last, after every callback and the listener have seen destroy,
        // so nothing may use it afterwards.
        webView.release();
    }

    public void dispatchActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // The uri is kept only for RESULT_OK with data; a cancel or empty result delivers
            // null, which tells the page that picking ended without a file.
            deliverFile(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
            return;
        }
        for (ActivityDelegate.ActivityCallbacks c : callbacks()) {
            c.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void dispatchNewIntent(Intent intent) {
        for (ActivityDelegate.ActivityCallbacks c : callbacks()) {
            c.onNewIntent(intent);
        }
    }

    public void dispatchSaveInstanceState(Bundle outState) {
        for (ActivityDelegate.ActivityCallbacks c : callbacks()) {
            c.onSaveInstanceState(outState);
        }
    }

    public void dispatchRestoreInstanceState(Bundle savedInstanceState) {
        for (ActivityDelegate.ActivityCallbacks c : callbacks()) {
            c.onRestoreInstanceState(savedInstanceState);
        }
    }

    public boolean dispatchRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Shows at most one toast per result, however many permissions were denied, and shows it
        // whether or not any callback handles the request code.
        if (permissionToastEnabled) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(host.getActivity(), "权限被拒绝，部分功能无法使用", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
        boolean handled = false;
        for (ActivityDelegate.ActivityCallbacks c : callbacks()) {
            // The non-short-circuit |= asks every callback even after one returns true, and the
            // result is true if any of them handled it.
            handled |= c.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return handled;
    }

    /** Hands the web view's page events to the listener; native calls only with the bridge on. */
    private class EventForwarder implements IWebView.WebEventListener {
        @Override
        public boolean checkNativeCall(String url) {
            // With the bridge off, the && stops the call before listener.checkNativeCall is made.
            return nativeBridgeEnabled && listener.checkNativeCall(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            return nativeBridgeEnabled && listener.onUrlLoading(url);
        }

        @Override
        public void onPageStarted(String url) {
            listener.onPageStarted(url);
        }

        @Override
        public void onPageFinished(String url) {
            listener.onPageFinished(url);
        }

        @Override
        public void onLoadResource(IWebView view, String url) {
            listener.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedResourceError(IWebView view, ResourceRequest request, ResourceError error) {
            listener.onReceivedError(view, request, error);
        }

        @Override
        public void onRenderProcessGone(IWebView view, boolean didCrash) {
            listener.onRenderProcessGone(view, didCrash);
        }

        @Override
        public void onDownload(String url) {
            listener.onReceiveDownloadTask(url);
        }

        @Override
        public ResourceResponse shouldInterceptRequest(IWebView view, ResourceRequest request) {
            // Returning null lets the web view load every request itself.
            return null;
        }
    }

    /**
     * By default the file chooser, video, permission toast and native bridge are all on, and no
     * user agent is appended.
     */
    public static class Builder {
        private final ActivityDelegate host;
        private final BaseWebViewListener listener;
        private final IWebView webView;
        private boolean fileChooserEnabled = true;
        private boolean videoEnabled = true;
        private boolean permissionToastEnabled = true;
        private boolean nativeBridgeEnabled = true;
        /**
         * A null or empty value leaves the web view's user agent unchanged.
         */
        private String userAgent;

        public Builder(ActivityDelegate host, BaseWebViewListener listener, IWebView webView) {
            this.host = host;
            this.listener = listener;
            this.webView = webView;
        }

        public Builder setFileChooserEnabled(boolean enabled) {
            fileChooserEnabled = enabled;
            return this;
        }

        public Builder setVideoEnabled(boolean enabled) {
            videoEnabled = enabled;
            return this;
        }

        public Builder setPermissionToastEnabled(boolean enabled) {
            permissionToastEnabled = enabled;
            return this;
        }

        public Builder setNativeBridgeEnabled(boolean enabled) {
            nativeBridgeEnabled = enabled;
            return this;
        }

        /** Appended to the web view's own user agent. */
        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * The constructor changes the web view's settings and registers listeners on it, so every
         * setter must be called before build.
         */
        public BayWebViewContainer build() {
            return new BayWebViewContainer(this);
        }
    }
}
