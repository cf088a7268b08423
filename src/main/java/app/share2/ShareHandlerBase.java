/*
 * Common base for share handlers driven by the hosting web view activity. It keeps the activity,
 * the share channels, the result callback and the attached web view, offers empty lifecycle hooks
 * to override, and leaves URL interception to shouldOverrideUrl and handleUrl in subclasses.
 */
package app.share2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.BizActivity;

import sharing.BizLifecycle;
import webview.IWebView;

public abstract class ShareHandlerBase {

    public ResultCallback callback;
    public BizLifecycle shareService;
    public BizActivity activity;
    protected IWebView webView;

    public ShareHandlerBase(BizActivity activity, BizLifecycle shareChannels, ResultCallback callback) {
        this.activity = activity;
        this.shareService = shareChannels;
        this.callback = callback;
    }

    /**
     * Picks PNG only for a PNG data URL; anything else, including null, an empty string or a
     * data:image/jpeg URL, is compressed as JPEG.
     */
    protected static Bitmap.CompressFormat getCompressFormat(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("data:image/png;base64,")) {
            return Bitmap.CompressFormat.JPEG;
        } else {
            return Bitmap.CompressFormat.PNG;
        }
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Subclasses that override attach must call super, or webView stays unset.
     */
    @CallSuper
    public void attach(IWebView webView, @Nullable Bundle savedInstanceState) {
        this.webView = webView;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public abstract boolean shouldOverrideUrl(String url);

    public abstract boolean handleUrl(String url);

    /**
     * Carries a result string back, tagged with the request code.
     */
    public interface ResultCallback {
        void onResult(int requestCode, String result);
    }
}
