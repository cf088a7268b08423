/*
 * Pulls share metadata from the page loaded in a WebView2 and reports the outcome on the Android
 * main thread. fetchShareMetas records the page's title and original URL. It then runs a script
 * that gathers named meta tags into a JSON string and passes it to window.jsobject.fetchMetas when
 * the page exposes it. JSObject.fetchMetas has that signature and parses the string into
 * WebViewShareMetadata. The result is kept for getMetadata and given the recorded title, URL and
 * default logo as fallbacks. It counts as success only when it lists at least one channel.
 */
package com.solvilix.biz.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.solvilix.base.http.Model;
import com.solvilix.biz.web.util.ShareLogoUtils;
import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.lib.webview.core.WebView2;
import com.solvilix.lib.webview.core.JsResultCallback;

public class WebViewShareMetadataHelper {

    private Context context;
    /**
     * May be null; notifyCallback then still schedules work but calls nothing.
     */
    private ShareCallback callback = null;
    /**
     * Replaced on every fetchMetas call, including with null when parsing fails.
     */
    private WebViewShareMetadata metadata = null;
    /**
     * Set by fetchShareMetas and read later by fetchMetas, so fetchShareMetas must run first or
     * the fallback URL and title are null.
     */
    private String pageUrl = null;
    private String pageTitle = null;


    /**
     * onSuccess follows valid metadata; onFailure follows a parse failure or an empty channel
     * list. Both run on the main thread.
     */
    public interface ShareCallback {
        void onSuccess();
        void onFailure();
    }

    public WebViewShareMetadataHelper(Context context, ShareCallback callback) {
        MethodTrace.enter(22040);
        this.context = context;
        this.callback = callback;
        MethodTrace.exit(22040);
    }

    public class JSObject extends Model {
        public JSObject() {
            MethodTrace.enter(22038);
            MethodTrace.exit(22038);
        }

        @JavascriptInterface
        public void fetchMetas(String jsonString) {
            MethodTrace.enter(22039);
            WebViewShareMetadata md = null;
            try {
                // A parse exception is logged and swallowed, leaving md null so the failure branch
                // below runs.
                md = Model.fromJson(jsonString, WebViewShareMetadata.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebViewShareMetadataHelper.this.metadata = md;
            // Metadata without channels is still stored before onFailure, so getMetadata can
            // return it. Fallbacks are only applied on the success path.
            if(metadata == null) {
                // 错误数据
                notifyCallback(false);
            } else if(!metadata.isValid()) {
                // 无分享渠道
                notifyCallback(false);
            } else {
                // Fill in fallback data
                metadata.setFallbackData(pageUrl, pageTitle, ShareLogoUtils.getDefaultLogoUrl(context));

                // Callback success
                notifyCallback(true);
            }
            MethodTrace.exit(22039);
        }
    }

    /**
     * Title and URL are captured from the WebView now, before the script runs, so later navigation
     * doesn't change the fallbacks fetchMetas applies.
     */
    public void fetchShareMetas(WebView2 webView, JsResultCallback valueCallback) {
        MethodTrace.enter(22041);
        pageTitle = webView.getTitle();
        pageUrl = webView.getOriginalUrl();
        // For each meta tag whose name matches a key, the script stores its content attribute, or
        // "" if the attribute is missing. A later tag with the same name overwrites an earlier
        // one, and keys with no tag stay null. The && guards skip the whole call, and therefore
        // any callback, when window.jsobject or its fetchMetas is absent.
        final String js = (
                "window.jsobject&&window.jsobject.fetchMetas&&window.jsobject.fetchMetas((" +
                "function() {" +
                "var metas = document.getElementsByTagName(\"meta\");" +
                "var i;" +
                "var result_obj = {" +
                "    share_title: null," +
                "    description: null," +
                "    share_url: null," +
                "    share_urls: null," +
                "    share_img: null," +
                "    share_weibo_topic: null," +
                "    track_object: null," +
                "    share_page_img_type: null," +
                "    share_page_img: null," +
                "    share_page_imgs: null," +
                // 小程序分享
                "    share_wxmp_open_id: null," +
                "    share_wxmp_open_type: null," +
                "    share_wxmp_path: null," +
                "    share_wxmp_title: null," +
                "    share_wxmp_description: null," +
                "    share_wxmp_thumb: null," +
                "    share_channels: null" +
                "};" +
                "for (i = 0; i < metas.length; i++) {" +
                "    console.log(\"metas\" + metas[i].name);" +
                "    if (metas[i].name == \"share_title\") {" +
                "        result_obj.share_title = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"description\") {" +
                "        result_obj.description = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_url\") {" +
                "        result_obj.share_url = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_img\") {" +
                "        result_obj.share_img = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_urls\") {" +
                "        result_obj.share_urls = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_weibo_topic\") {" +
                "        result_obj.share_weibo_topic = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_page_img_type\") {" +
                "        result_obj.share_page_img_type = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_page_img\") {" +
                "        result_obj.share_page_img = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_page_imgs\") {" +
                "        result_obj.share_page_imgs = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_wxmp_open_id\") {" +
                "        result_obj.share_wxmp_open_id = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_wxmp_open_type\") {" +
                "        result_obj.share_wxmp_open_type = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_wxmp_path\") {" +
                "        result_obj.share_wxmp_path = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_wxmp_title\") {" +
                "        result_obj.share_wxmp_title = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_wxmp_description\") {" +
                "        result_obj.share_wxmp_description = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_wxmp_thumb\") {" +
                "        result_obj.share_wxmp_thumb = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "    if (metas[i].name == \"share_channels\") {" +
                "        result_obj.share_channels = (metas[i].getAttribute(\"content\") || \"\");" +
                "    }" +
                "}" +
                "return JSON.stringify(result_obj);" +
                "})());"
        );
        // With a callback, evaluateJavascript delivers the evaluation result to valueCallback;
        // without one, loadJavascript is used.
        if(valueCallback == null) {
            webView.loadJavascript(js);
        } else {
            webView.evaluateJavascript(js, valueCallback);
        }
        MethodTrace.exit(22041);
    }

    /**
     * A new main-thread worker is created per call, and the callback runs later on that thread,
     * after fetchMetas has returned.
     */
    private void notifyCallback(final boolean success) {
        MethodTrace.enter(22042);
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(new rx.functions.Action0() {
                {
                    MethodTrace.enter(22034);
                    MethodTrace.exit(22034);
                }

                @Override
                public void call() {
                    MethodTrace.enter(22035);
                    if(callback != null) {
                        if(success) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                    MethodTrace.exit(22035);
                }
            });
        MethodTrace.exit(22042);
    }

    /**
     * Null before any fetch or after a parse failure. A non-null value may still have no channels,
     * so check isValid before sharing.
     */
    public WebViewShareMetadata getMetadata() {
        MethodTrace.enter(22043);
        WebViewShareMetadata metadata = this.metadata;
        MethodTrace.exit(22043);
        return metadata;
    }
}
