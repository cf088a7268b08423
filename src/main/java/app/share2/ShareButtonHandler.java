/*
 * Lets a web page show or hide a native share button in the action bar by loading two
 * custom-scheme URLs, and remembers that choice per page URL with the query removed. handleUrl
 * intercepts those URLs and records the state, and onUrlChanged reapplies the stored state when
 * the page changes. The options-menu callback inflates the item lazily and sends its click back to
 * the page through a JavaScript bridge call. setWebView must be called before handleUrl will act.
 */
package app.share2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import activity.ActivityDelegate;
import activity.ActivityHooks;
import app.res3.ActionBarIds;
import app.res3.ViewIds;
import logging.FileLogger;
import webview.IWebView;

public class ShareButtonHandler {

    /**
     * Compiled as regular expressions and matched with find(), so the text may appear anywhere in
     * a URL, for example followed by a query.
     */
    private final String showUrl = "solvilix.native.app://share/native_button/show";
    private final String hideUrl = "solvilix.native.app://share/native_button/hide";
    private final Pattern showPattern = Pattern.compile(showUrl);
    private final Pattern hidePattern = Pattern.compile(hideUrl);

    /**
     * Null until the item is inflated, and reset whenever the options menu is rebuilt.
     */
    private MenuItem shareMenuItem; //分享 MenuItem

    private Menu menu;
    protected BizActivity activity;

    protected ActivityDelegate menuHost;

    /**
     * Keys are page URLs with the query cleared, so a/b?x=1 and a/b?x=2 share one entry; handleUrl
     * only ever stores true or false.
     */
    private Map<String, Boolean> visibilityMap; //webview内URL+ShareButton是否可见

    protected IWebView webView;

    public ShareButtonHandler(BizActivity activity, ActivityDelegate menuHost) {
        this.activity = activity;
        this.menuHost = menuHost;
        this.visibilityMap = new HashMap<>();
        // Every other lifecycle callback is forwarded to ActivityHooks with this callback object,
        // so only the two menu callbacks carry share-button logic.
        menuHost.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle savedInstanceState) {
                ActivityHooks.onCreate(this, intent, savedInstanceState);
            }

            @Override
            @SensorsDataInstrumented
            public boolean onOptionsItemSelected(MenuItem item) {
                // Consumes only the share item's selection, and the click is tracked either way.
                if (shareMenuItem != null && item.getItemId() == shareMenuItem.getItemId()) {
                    onShareClicked();
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                    return true;
                }
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return false;
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                ShareButtonHandler.this.menu = menu;
                // A rebuilt menu makes the old item stale, so it is dropped and re-inflated into
                // the new menu only if the button was showing.
                boolean wasVisible = shareMenuItem != null && shareMenuItem.isVisible();
                shareMenuItem = null;
                if (wasVisible) {
                    showShareButton();
                }
                return false;
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ActivityHooks.onActivityResult(this, requestCode, resultCode, data);
            }

            @Override
            public boolean onBackPressed() {
                return ActivityHooks.onBackPressed(this);
            }

            @Override
            public void onDestroy() {
                ActivityHooks.onDestroy(this);
            }

            @Override
            public void onNewIntent(Intent intent) {
                ActivityHooks.onNewIntent(this, intent);
            }

            @Override
            public void onPause() {
                ActivityHooks.onPause(this);
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return ActivityHooks.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                ActivityHooks.onRestoreInstanceState(this, savedInstanceState);
            }

            @Override
            public void onResume() {
                ActivityHooks.onResume(this);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                ActivityHooks.onSaveInstanceState(this, outState);
            }

            @Override
            public void onStart() {
                ActivityHooks.onStart(this);
            }

            @Override
            public void onStop() {
                ActivityHooks.onStop(this);
            }
        });
    }

    /**
     * 处理显隐状态
     */
    private void applyVisibility(String url) {
        // A page with no stored entry gets the button hidden, so a button shown on one page does
        // not carry over to the next.
        if (visibilityMap.containsKey(url)) {
            Boolean visible = visibilityMap.get(url);
            if (visible != null) {
                if (visible) {
                    showShareButton();
                } else {
                    hideShareButton();
                }
            }
        } else {
            hideShareButton();
        }
    }

    private void hideShareButton() {
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(false);
        }
    }

    /**
     * Inflates the share item into the current menu the first time it is shown; if the menu has
     * not been created yet the call does nothing and only the stored map entry remains.
     */
    private void showShareButton() {
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(true);
        } else {
            if (menu != null) {
                activity.getMenuInflater().inflate(ActionBarIds.biz_actionbar_webview_share, menu);
                shareMenuItem = menu.findItem(ViewIds.solvilix_webpage_share_button);
            }
        }
    }

    private void onShareClicked() {
        // Uses the web view set by setWebView so the page can run its own share action.
        webView.evaluateJavascript("window.nativeBridge.onAppShareNativeButtonClicked()");
    }

    public boolean isShareButtonUrl(String url) {
        return showPattern.matcher(url).find() || hidePattern.matcher(url).find();
    }

    public void setWebView(IWebView webView) {
        this.webView = webView;
    }

    public void onUrlChanged(String url) {
        String cleanUrl;

        try {
            // The query is cleared so the key matches those written by handleUrl; on a parse
            // failure the button is left as it is.
            cleanUrl = Uri.parse(url).buildUpon().clearQuery().build().toString();
        } catch (Exception e) {
            FileLogger.error("ShareActionButtonHandler", "Uri parse exception." + url + " " + e.getMessage());
            e.printStackTrace();
            return;
        }
        //判断 url 是否有带本地存储的 url 中，根据存储变量显示分享按钮
        applyVisibility(cleanUrl);
    }

    public boolean handleUrl(String url) {
        // Without a web view there is no page URL to key the choice on, so nothing is intercepted.
        if (webView == null) {
            return false;
        }

        if (showPattern.matcher(url).find()) {
            showShareButton();
            // Keys by the web view's current page URL, not by the intercepted command URL, so the
            // choice belongs to the page that issued it.
            String cleanUrl = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build().toString();
            visibilityMap.put(cleanUrl, true);
            return true;
        } else if (hidePattern.matcher(url).find()) {
            hideShareButton();
            String cleanUrl = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build().toString();
            visibilityMap.put(cleanUrl, false);
            return true;
        }

        // False tells the caller the URL is not a share-button command.
        return false;
    }
}
