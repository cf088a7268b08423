/*
 * Loads a page into a WebView, waits for the page to report that rendering is done or for an
 * optional timeout, then asks the view for one image file and returns its path to the caller. The
 * page signals completion by navigating to a fixed native URL, which renderListener catches and
 * turns into a startSnapshot call. timeoutRunnable, posted on the main looper, is the fallback
 * trigger. The snapshotRequested flag lets the first trigger win and turns later ones into no-ops.
 * Results go back through setResult with code 200 and the file path, or 400 and an error message.
 */
package com.solvilix.biz.web.snapshot;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.config.DefaultWebViewCallback;
import app.res3.LayoutIds;
import app.res3.ViewIds;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.proxy.WebReqProxySwitch;
import com.solvilix.lib.webview.BayWebView;


import java.io.File;
import java.io.IOException;

import webview.ResourceRequest;
import webview.ResourceResponse;
import webview.IWebView;

public class WebViewSnapshotActivity extends BizActivity {

    private static final String logTag = "WebViewSnapshot";

    /**
     * Extra keys shared by the two intent builders and onCreate, so both sides must use the same
     * constants.
     */
    private static final String INTENT_SNAPSHOT_URL = "INTENT_SNAPSHOT_URL";
    private static final String INTENT_MAX_IMAGE_SIZE = "INTENT_MAX_IMAGE_SIZE";
    private static final String INTENT_WEBVIEW_WIDTH = "INTENT_WEBVIEW_WIDTH";
    private static final String INTENT_WEBVIEW_HEIGHT = "INTENT_WEBVIEW_HEIGHT";
    private static final String INTENT_SNAPSHOT_TIMEOUT = "INTENT_SNAPSHOT_TIMEOUT";

    /**
     * Keys the caller reads from the result intent: the file path comes with result code 200, the
     * error message with 400.
     */
    public static final String RESULT_INTENT_SUCCESS_FILE_PATH = "RESULT_INTENT_SUCCESS_FILE_PATH";
    public static final String RESULT_INTENT_FAILED_ERROR_MSG = "RESULT_INTENT_FAILED_ERROR_MSG";

    private BayWebView webView;
    /**
     * Set by the first trigger, so render-finished and the timeout together cause at most one
     * snapshot request.
     */
    private boolean snapshotRequested = false;
    private int maxImageSize;
    private Handler handler;
    /**
     * Timeout in seconds; 0 or less means no timer is scheduled.
     */
    private int snapshotTimeout;

    /**
     * Carries no timeout extra, so onCreate reads 0 and the snapshot waits only for the page's
     * render-finished signal.
     */
    @Deprecated
    public static Intent newIntent(Context context, String snapshotUrl, int maxImageSize, int viewportWidth, int viewportHeight) {
        Intent intent = new Intent(context, WebViewSnapshotActivity.class);
        intent.putExtra(INTENT_SNAPSHOT_URL, snapshotUrl);
        intent.putExtra(INTENT_MAX_IMAGE_SIZE, maxImageSize);
        intent.putExtra(INTENT_WEBVIEW_WIDTH, viewportWidth);
        intent.putExtra(INTENT_WEBVIEW_HEIGHT, viewportHeight);
        return intent;
    }

    public static Intent newIntentWithTimeout(
            Context context,
            String snapshotUrl,
            int maxImageSize,
            int viewportWidth,
            int viewportHeight,
            int snapshotTimeout) {

        Intent intent = new Intent(context, WebViewSnapshotActivity.class);
        intent.putExtra(INTENT_SNAPSHOT_URL, snapshotUrl);
        intent.putExtra(INTENT_MAX_IMAGE_SIZE, maxImageSize);
        intent.putExtra(INTENT_WEBVIEW_WIDTH, viewportWidth);
        intent.putExtra(INTENT_WEBVIEW_HEIGHT, viewportHeight);
        intent.putExtra(INTENT_SNAPSHOT_TIMEOUT, snapshotTimeout);
        return intent;
    }

    /**
     * Synchronized so the check and the set of snapshotRequested happen as one step when both
     * triggers race.
     */
    private synchronized void startSnapshot() {
        if (snapshotRequested) {
            Log.i(logTag, "snapshot already requested, skipped");
            return;
        }
        Log.i(logTag, "start snapshot");
        snapshotRequested = true;

        // maxImageSize is passed straight through as the limit for the produced image; onCancel
        // sets no result and does not finish the activity.
        webView.requestImageUrl(maxImageSize, new IWebView.SnapshotCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(File file) {
                showLoading();
                Intent intent = new Intent();
                intent.putExtra(RESULT_INTENT_SUCCESS_FILE_PATH, file.getAbsolutePath());
                // Custom result codes rather than RESULT_OK, so callers must test for 200 and 400.
                setResult(200, intent);
                finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                showLoading();
                Intent intent = new Intent();
                intent.putExtra(RESULT_INTENT_FAILED_ERROR_MSG, "获取截图失败");
                setResult(400, intent);
                finish();
            }
        });
    }

    /**
     * Starts the snapshot once the page reports render-finished; resource requests
     * are intercepted only when the proxy switch is on.
     */
    private final IWebView.WebEventListener renderListener = new DefaultWebViewCallback() {
        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            // Only this exact URL counts as the render-finished signal, and returning true keeps
            // the WebView from navigating to it.
            return "solvilix.native.app://webview/render-finished".equals(url);
        }

        @Override
        public boolean checkNativeCall(String url) {
            boolean result = shouldOverrideUrlLoading(url);
            if (result) {
                Log.i(logTag, "receive render-finished, try start snapshot");
                startSnapshot();
                return true;
            }
            return false;
        }

        @Override
        public ResourceResponse shouldInterceptRequest(IWebView view, ResourceRequest request) {
            // With the proxy switch off, every request goes through the default handling
            // untouched.
            if (!WebReqProxySwitch.INSTANCE.isEnabled())
                return super.shouldInterceptRequest(view, request);

            try {
                if (SnapshotHelper.isSnapshotRequest(request)) {

                    return SnapshotHelper.buildSnapshotResponse(view.getView()
                            .getContext(), request);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            } catch (IOException e) {
                return super.shouldInterceptRequest(view, request);
            }
        }
    };

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(logTag, "loading timeout, try start snapshot");
            startSnapshot();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_webview_activity_web_snapshot);

        String url = getIntent().getStringExtra(INTENT_SNAPSHOT_URL);
        // Defaults are 2 * 1024 * 1024 = 2,097,152 for the image limit, -1 for each viewport side
        // and 0 for the timeout.
        this.maxImageSize = getIntent().getIntExtra(INTENT_MAX_IMAGE_SIZE, 2 * 1024 * 1024);
        int viewportWidth = getIntent().getIntExtra(INTENT_WEBVIEW_WIDTH, -1);
        int viewportHeight = getIntent().getIntExtra(INTENT_WEBVIEW_HEIGHT, -1);
        this.snapshotTimeout = getIntent().getIntExtra(INTENT_SNAPSHOT_TIMEOUT, 0);

        webView = findViewById(ViewIds.biz_webview_snapshot_webview);
        webView.addEventListener(renderListener);
        webView.getView().setDrawingCacheEnabled(true);

        // A fixed text zoom of 100 keeps the system font scale out of the layout; wide viewport
        // with overview mode fits the page to the view width.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Both sides must be positive, or the layout size stays as inflated; the cast assumes the
        // WebView's parent is a FrameLayout.
        if (viewportHeight > 0 && viewportWidth > 0) {
            ViewGroup.LayoutParams lp1 = webView.getView().getLayoutParams();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lp1;
            lp.width = viewportWidth;
            lp.height = viewportHeight;
            webView.getView().setLayoutParams(lp);
        }

        showError("正在获取分享图片");

        try {
            Uri uri = Uri.parse(url);
            // getBooleanQueryParameter is true for any value except false or 0, but only the
            // literal text soft_r=true is removed; for example, a?x=1&soft_r=true becomes a?x=1&
            // before loading.
            if (uri.getBooleanQueryParameter("soft_r", false)) {
                webView.getRawWebView()
                        .setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                url = url.replace("soft_r=true", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.loadUrl(url);

        // 超时后即使未收到渲染完成的通知也开始截图
        handler = new Handler(Looper.getMainLooper());

        if (snapshotTimeout > 0) {
            // Seconds are converted to milliseconds with long arithmetic, so 5 becomes 5000.
            handler.postDelayed(timeoutRunnable, snapshotTimeout * 1000L);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.release();
        }

        // Removes a still-pending timeout so startSnapshot cannot run after the WebView has been
        // released.
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }
}
