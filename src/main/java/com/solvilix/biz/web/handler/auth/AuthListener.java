/*
 * Handles the web page's native OAuth links. It recognizes two URL shapes, starts a QQ, WeChat,
 * Weibo, Apple or Google login through a lazily built ShareDialog, and routes the resulting access
 * token to one of two handlers. For oauth/<channel>/ links the token opens a bind page for result,
 * and when that page returns, the optional redirect URL is reloaded in the WebView. For
 * oauth/user_info links the token goes to the page's updateOAuthUserInfo script function. The
 * pending handler lives in one field that login sets and the SDK success callbacks clear, so only
 * the latest login request receives a token.
 */
package com.solvilix.biz.web.handler.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QQSession;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHandler;
import com.solvilix.biz.sharing.sdk.wechat.WechatSession;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import webview.IWebView;

import activity.ActivityDelegate;
import activity.ActivityHooks;

import app.registry.ServiceLocator;
import app.share.sdk.ShareSdkFacade;
import com.solvilix.biz.sharing.sdk.dialog.ShareDialog;

import googleauth.GoogleAuth;
import appleauth.AppleAuth;

import logging.FileLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class AuthListener extends WebViewListenerAdapter {

    /**
     * Group 1 is the channel and group 3 is the still-encoded redirect_url value. With no $
     * anchor, trailing text after the optional part is ignored, so oauth/qq/?x=1 still matches,
     * with group 3 null.
     */
    private static final Pattern oauthPattern = Pattern.compile(
            "^solvilix.native.app://oauth/(wechat|weibo|qq|apple|google)/(\\?redirect_url=(.+))?");
    /**
     * Group 1 is the whole query after user_info?, which parseQuery splits later.
     */
    private static final Pattern userInfoPattern = Pattern.compile(
            "^solvilix.native.app://oauth/user_info\\?(.+)");
    private final Activity activity;
    /**
     * Pending token handler. login sets it, and a QQ or WeChat success or any Weibo success clears
     * it. Errors and cancels leave it set until the next login replaces it.
     */
    private volatile ThirdPartyTokenCallback callback;
    private IWebView webView;
    private ShareDialog shareApi;
    /**
     * Decoded redirect_url of the last oauth/<channel>/ link. It is empty when that value was
     * absent or not http(s); user_info links leave it unchanged.
     */
    private String redirectUrl;

    private interface ThirdPartyTokenCallback {

        void onQqToken(String token);

        void onWeiboToken(String token);

        void onWechatToken(String token);
    }

    /**
     * Handles tokens from user_info links by calling window.updateOAuthUserInfo with the token
     * inside a double-quoted JavaScript string. Nothing happens until onCreate has supplied the
     * WebView.
     */
    private final ThirdPartyTokenCallback userInfoCallback = new ThirdPartyTokenCallback() {

        private void updateUserInfo(String token) {
            if (webView != null) {
                webView.evaluateJavascript(String.format("window.updateOAuthUserInfo(\"%s\")", token));
            }
        }


        @Override
        public void onQqToken(String token) {
            updateUserInfo(token);
        }

        @Override
        public void onWeiboToken(String token) {
            updateUserInfo(token);
        }

        @Override
        public void onWechatToken(String token) {
            updateUserInfo(token);
        }
    };

    /**
     * Handles tokens from oauth/<channel>/ links. Each channel builds its own bind URL and opens
     * it in a new web page run by BayThirdPartyBindWebListener, with request code 2301 so that
     * onActivityResult can recognize its return.
     */
    private final ThirdPartyTokenCallback bindCallback = new ThirdPartyTokenCallback() {

        @Override
        public void onQqToken(String token) {
            String qqUrl = BayThirdPartyBindWebListener.buildQqBindUrl(activity, token);
            Intent intent = new WebPageIntentBuilder(activity)
                    .setUrl(qqUrl)
                    .setHandler(BayThirdPartyBindWebListener.class)
                    .build();
            activity.startActivityForResult(intent, 2301);
        }

        @Override
        public void onWeiboToken(String token) {
            String weiboUrl = BayThirdPartyBindWebListener.buildWeiboBindUrl(token);
            Intent intent = new WebPageIntentBuilder(activity)
                    .setUrl(weiboUrl)
                    .setHandler(BayThirdPartyBindWebListener.class)
                    .build();
            activity.startActivityForResult(intent, 2301);
        }

        @Override
        public void onWechatToken(String token) {
            String wechatUrl = BayThirdPartyBindWebListener.buildWechatBindUrl(activity, token);
            Intent intent = new WebPageIntentBuilder(activity)
                    .setUrl(wechatUrl)
                    .setHandler(BayThirdPartyBindWebListener.class)
                    .build();
            activity.startActivityForResult(intent, 2301);
        }
    };

    /**
     * Registers activity callbacks that forward each lifecycle event overridden here to
     * ActivityHooks, except onActivityResult, which this class handles itself.
     */
    protected AuthListener(ActivityDelegate host) {
        super(host);
        activity = host.getActivity();
        host.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle savedInstanceState) {
                ActivityHooks.onCreate(this, intent, savedInstanceState);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                return ActivityHooks.onOptionsItemSelected(this, item);
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return ActivityHooks.onCreateOptionsMenu(this, menu);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                // Forwarding lets the login SDKs read their results. This call also creates the
                // dialog if no login has created it yet.
                getShareApi().onActivityResult(requestCode, resultCode, data);
                // After the bind page closes, reload the page that asked for the login
                if (requestCode == 2301 && webView != null && !TextUtils.isEmpty(redirectUrl)) {
                    webView.loadUrl(redirectUrl);
                }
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
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions,
                    int[] grantResults) {
                return ActivityHooks.onRequestPermissionsResult(this, requestCode,
                        permissions, grantResults);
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

    private void loginWithApple() {
        ShareDialog shareApi = getShareApi();
        shareApi.apple().login();
    }

    /**
     * Returns the first value for name, or null when the key is absent or its list is empty. With
     * channel=qq&channel=wechat it returns qq.
     */
    private String getFirstParam(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * Builds the dialog and registers its five login listeners only on the first call; later calls
     * return the same instance, so the listeners are not registered twice.
     */
    private ShareDialog getShareApi() {
        if (shareApi == null) {
            shareApi =
                    ServiceLocator.getInstance().get(ShareSdkFacade.class).createShareDialog(activity);

            shareApi.getQqSession().setCallback(new QQSession.QQSessionCallback() {
                @Override
                public void onError(int errorCode, String errorMessage, String detail) {
                    Toast.makeText(activity, "授权失败: " + errorCode + "/" + errorMessage + "/" + detail,
                            Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String accessToken) {
                    // Only the first success after a login is delivered, because the handler is
                    // cleared right after use.
                    if (callback != null) {
                        callback.onQqToken(accessToken);
                        callback = null;
                    }
                }
            });

            shareApi.getWeiboHandler().setListener(new WeiboShareHandler.WeiboShareListener() {
                @Override
                public void onSuccess(String accessToken, String userId) {
                    if (callback != null) {
                        // A null token still clears the handler, so the user must start the login
                        // again.
                        if (accessToken == null) {
                            Toast.makeText(activity, "授权失败: 无法获取 accessToken，请再试一次", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            callback.onWeiboToken(accessToken);
                        }
                        callback = null;
                    }
                }

                @Override
                public void onError(String errorMessage, String errorCode) {
                    Toast.makeText(activity, "授权失败: " + errorCode + "/" + errorMessage, Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
                }
            });

            shareApi.getWechatSession().setCallback(new WechatSession.WechatSessionCallback() {
                @Override
                public void onSuccess(String accessToken) {
                    if (callback != null) {
                        callback.onWechatToken(accessToken);
                        callback = null;
                    }
                }

                @Override
                public void onCancel() {
                    Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int code, String message) {
                    Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
                }
            });
            // These two listeners add no code here, so Google and Apple results never reach the
            // token handlers, which have no methods for them anyway.
            shareApi.google().setListener(new GoogleAuth.Listener() {
            });
            shareApi.apple().setListener(new AppleAuth.Listener() {
            });
        }
        return shareApi;
    }


    private void loginWithGoogle() {
        ShareDialog shareApi = getShareApi();
        shareApi.google().login();
        showLoading();
    }

    /**
     * Splits on & and then on =, keeping only pairs that yield exactly two pieces, and collects
     * repeated keys into one list in order. Values are not URL-decoded. Example:
     * channel=qq&flag&a=b=c gives {channel=[qq]}, because flag yields one piece and a=b=c yields
     * three.
     */
    private static Map<String, List<String>> parseQuery(String query) {
        Map<String, List<String>> params = new HashMap<>();
        String q = StringUtils.trimToEmpty(query);
        // Null, empty or whitespace-only input returns an empty map, so getFirstParam then yields
        // null.
        if (StringUtils.isBlank(q)) {
            return params;
        }
        for (String pair : StringUtils.split(q, "&")) {
            String[] splits = StringUtils.split(pair, "=");
            if (splits != null && splits.length == 2) {
                List<String> param = params.get(splits[0]);
                if (param == null) {
                    param = new ArrayList<>();
                }
                param.add(splits[1]);
                params.put(splits[0], param);
            }
        }
        return params;
    }

    private void loginWithQq() {
        // A failure to launch QQ login is logged and shown as a toast instead of propagating
        // further.
        try {
            getShareApi().getQqSession().start();
        } catch (Exception e) {
            FileLogger.logException("AuthListener", e);
            Toast.makeText(activity, "唤起QQ授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a BizActivity host can show the loading indicator; with any other activity this does
     * nothing.
     */
    private void showLoading() {
        if (activity instanceof BizActivity) {
            ((BizActivity) activity).showLoading();
        }
    }

    /**
     * The handler is stored before the SDK starts so that a callback arriving during start finds
     * it. A null or unknown type stores the handler but starts no login.
     */
    private void login(String type, ThirdPartyTokenCallback callback) {
        this.callback = callback;
        if (TextUtils.equals(type, "wechat")) {
            loginWithWechat();
        } else if (TextUtils.equals(type, "qq")) {
            loginWithQq();
        } else if (TextUtils.equals(type, "weibo")) {
            loginWithWeibo();
        } else if (TextUtils.equals(type, "apple")) {
            loginWithApple();
        } else if (TextUtils.equals(type, "google")) {
            loginWithGoogle();
        }
    }

    private void loginWithWechat() {
        getShareApi().getWechatSession().start();
    }

    /**
     * Accepts only http and https, case-insensitively. An empty string, a relative path or any
     * other scheme returns false.
     */
    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void loginWithWeibo() {
        getShareApi().getWeiboHandler().start();
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Claims a URL when either native pattern matches at its start.
        return oauthPattern.matcher(url).find() || userInfoPattern.matcher(url).find();
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle savedInstanceState) {
        this.webView = webView;
    }

    @Override
    public void onDestroy() {
        // Releases the dialog only if a login created it, which avoids building one just to
        // release it.
        if (shareApi != null) {
            getShareApi().release();
        }
    }

    @Override
    public boolean onUrlLoading(String url) {
        Matcher matcher = oauthPattern.matcher(url);
        if (matcher.find()) {
            String type = matcher.group(1);
            String redirect = "";
            // Group 3 is null when the link has no redirect_url, and redirect then stays empty.
            if (matcher.groupCount() >= 3 && matcher.group(3) != null) {
                try {
                    redirect = URLDecoder.decode(matcher.group(3), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    FileLogger.logException("AuthListener", e);
                    // If the charset is rejected, the URL is consumed and no login starts.
                    return true;
                }
            }
            // Example: a redirect_url that decodes to an https address is kept. One that decodes
            // to any other scheme becomes empty, so the reload after the bind page is skipped.
            redirectUrl = isWebUrl(redirect) ? redirect : "";
            login(type, bindCallback);
            return true;
        }

        matcher = userInfoPattern.matcher(url);
        if (matcher.find()) {
            Map<String, List<String>> params = parseQuery(matcher.group(1));
            // A missing channel gives null, which login ignores after storing userInfoCallback.
            login(getFirstParam(params, "channel"), userInfoCallback);
            return true;
        }

        // Returns false for URLs that match neither pattern, so this listener does not handle
        // them.
        return false;
    }
}
