/*
 * Routes share requests coming from a web page to platform-specific handlers and reports each
 * outcome back to the page as a JavaScript call. The constructor builds one ordered handler list
 * covering WeChat, QQ/QZone, Weibo, Douyin, Xiaohongshu and a generic handler. It skips any
 * platform whose lifecycle getter returns null and hooks SDK listeners that funnel into four
 * notify methods. init stores the web view and attaches every handler; until it runs,
 * notifications only log a warning. The resumed flag is cleared when a share request is handled
 * and set again in onResume, and it gates an extra notifier call. Every reported outcome ends by
 * calling onDestroy on all handlers.
 */
package app.share2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import activity.ActivityDelegate;
import app.share.award.AwardShareHelper;
import sharing.BizLifecycle;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShare;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShare;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareMiniProgram;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareSession;
import com.solvilix.biz.web.handler.share.weibo.Base64DefaultShareHandler;
import com.solvilix.biz.web.handler.share.weibo.CaptureCurrentShareHandler;
import com.solvilix.biz.web.handler.share.weibo.CaptureRegionShareHandler;
import com.solvilix.biz.web.handler.share.weibo.CaptureUrlShareHandler;
import com.solvilix.biz.web.handler.share.weibo.DefaultShareHandler;
import com.solvilix.biz.web.handler.share.weibo.WeiboBase64ImageShareHandler;
import com.solvilix.biz.web.handler.share.weibo.WeiboImageShareHandler;
import com.solvilix.biz.web.handler.share.xhs.XhsCaptureCurrentRegionShareHandler;
import com.solvilix.biz.web.handler.share.xhs.XhsCaptureCurrentShareHandler;
import com.solvilix.biz.web.handler.share.xhs.XhsCaptureUrlShareHandler;
import com.solvilix.biz.web.handler.share.xhs.XhsImagesShareHandler;
import app.share5.DouyinShareSdk;
import logging.Logger;
import plugin.Plugin;
import app.web.handler.DouyinShareHandler;
import share.wechat.WechatBase64ImageShare;
import share.wechat.WechatCaptureCurrentShare;
import share.wechat.WechatCaptureRegionShare;
import share.wechat.WechatCaptureUrlShare;
import share.wechat.WechatImageShare;
import share.wechat.WechatLinkShare;
import sharing.qq.QqAppShareHandler;
import sharing.qq.QqFileShareHandler;
import sharing.qq.QqFriendsShareHandler;
import sharing.qq.QqImageShareHandler;
import sharing.qq.QqMusicShareHandler;
import sharing.qq.QqShareHandler;
import sharing.qzone.Base64ImageShareHandler;
import sharing.qzone.ImageShareHandler;
import sharing.qzone.LinkShareHandler;
import app.webshare2.WechatBase64ImageHandler;
import app.webshare2.WechatCaptureCurrentHandler;
import app.webshare2.WechatCaptureRegionHandler;
import app.webshare2.WechatCaptureUrlHandler;
import app.webshare2.WechatImageHandler;
import app.webshare2.WechatLinkHandler;
import app.webshare2.WechatMiniProgramHandler;
import sharing.ShareEventLogger;
import sharing.ShareJsNotifier;
import webview.IWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WebShareHandler {
    /**
     * Order is registration order, and both URL checks stop at the first handler that accepts, so
     * earlier platforms take priority and the generic handler, added last, only sees URLs none of
     * the others claimed.
     */
    private List<ShareHandlerBase> handlers = new ArrayList<>();
    /**
     * Null until init runs; each notify method checks it before dispatching to the page.
     */
    private IWebView webView;
    private ShareButtonHandler miniProgramShare;
    private ShareInstallStatusHandler sharePolicy;
    /**
     * False at construction and after a share request is handled, true after onResume; passed to
     * event logging and required for the extra notifier call in dispatchShareResult.
     */
    private boolean resumed = false;
    /**
     * Created once in the constructor; it receives award parameters from handled requests and
     * success, cancel and failure outcomes, and its state travels with the activity bundle.
     */
    private final AwardShareHelper shareTracker;

    /**
     * Registration order here fixes the handler list order, so reordering these calls changes
     * which handler wins when two would accept the same URL.
     */
    public WebShareHandler(BizActivity activity, BizLifecycle lifecycle, ActivityDelegate activityDelegate) {
        // 注册微信分享处理
        registerWechatHandlers(activity, lifecycle, activityDelegate);
        // 注册qq分享处理
        registerQqHandlers(activity, lifecycle, activityDelegate);
        // 注册微博分享处理
        registerWeiboHandlers(activity, lifecycle, activityDelegate);
        // 注册抖音分享处理
        registerDouyinHandlers(activity, lifecycle, activityDelegate);
        // 注册小红书分享处理
        registerXhsHandlers(activity, lifecycle, activityDelegate);
        // 注册通用的分享处理
        handlers.add(new webshare.WebShareHandler(
                activity, lifecycle, new ShareHandlerBase.ResultCallback() {
            // Results from the generic handler are dropped, so they reach neither the page nor the
            // teardown loop.
            @Override
            public void onResult(int code, String message) {

            }
        }));
        // Both helpers are consulted only after every handler in the list has declined a URL.
        miniProgramShare = new ShareButtonHandler(activity, activityDelegate);
        sharePolicy = new ShareInstallStatusHandler(lifecycle);
        shareTracker = new AwardShareHelper(activity);
    }

    /**
     * 分享处理结果回流，需要通知给 web 前端
     */
    private void notifyAppNotInstalled(String platform) {
        // Reports event 3 to the page; unlike the other outcomes it neither informs the share
        // tracker nor writes a share event log.
        Logger.info("WebShareHandler", String.format("callWebViewShareAppNotInstalled: %s", platform));
        if (webView != null) {
            dispatchShareResult(platform, 3, "应用未安装");
        } else {
            Logger.warn("WebShareHandler", "webview is null!!!");
        }
        // Tears down every registered handler, not only the one that started the share.
        for (ShareHandlerBase handler : handlers) {
            handler.onDestroy();
        }
    }
    
    /**
     * Reports event 1 to the page after telling the tracker the share was cancelled.
     */
    private void notifyShareCancel(String platform) {
        Logger.info("WebShareHandler", String.format("callWebViewShareCancel: %s", platform));
        if (shareTracker != null) {
            shareTracker.onShareCancelled();
        }
        if (webView != null) {
            dispatchShareResult(platform, 1, "取消分享");
        } else {
            Logger.warn("WebShareHandler", "webview is null!!!");
        }
        // Logs whether the page was resumed and whether the web view was missing, which explains
        // cases where the page was never told.
        ShareEventLogger.logCancel(platform, resumed, webView == null);
        for (ShareHandlerBase handler : handlers) {
            handler.onDestroy();
        }
    }

    /**
     * Reports event 2; an empty message becomes the fixed failure text, otherwise the code is
     * prefixed, so code -2 with "denied" is sent as "-2:denied".
     */
    private void notifyShareFailed(String platform, int code, String message) {
        Logger.info("WebShareHandler", String.format(Locale.getDefault(), "callWebViewShareFailed: %s, %d, %s", platform, code, message));
        if (shareTracker != null) {
            shareTracker.onShareFailed();
        }

        if (webView != null) {
            dispatchShareResult(platform, 2, TextUtils.isEmpty(message) ? "分享失败" : code + ":" + message);
        } else {
            Logger.warn("WebShareHandler", "webview is null!!!");
        }
        for (ShareHandlerBase handler : handlers) {
            handler.onDestroy();
        }
    }

    /**
     * Reports event 0; the tracker is given the platform name so it can attribute the success.
     */
    private void notifyShareSuccess(String platform) {
        Logger.info("WebShareHandler", String.format("callWebViewShareSuccess: %s", platform));
        if (shareTracker != null) {
            shareTracker.onShareSucceeded(platform);
        }

        if (webView != null) {
            dispatchShareResult(platform, 0, "分享成功");
        } else {
            Logger.warn("WebShareHandler", "webview is null!!!");
        }
        ShareEventLogger.logSuccess(platform, resumed, webView == null);
        for (ShareHandlerBase handler : handlers) {
            handler.onDestroy();
        }
    }

    private void registerDouyinHandlers(BizActivity activity, BizLifecycle lifecycle,
                                        ActivityDelegate activityDelegate) {
        // Douyin is registered only when the lifecycle exposes an image handler; otherwise no
        // Douyin handlers are added.
        if (lifecycle.getImageHandler() == null) {
            return;
        }
        // Handler-level failures are reported under the platform name "douyin".
        handlers.add(new DouyinShareHandler(activity, lifecycle, new ShareHandlerBase.ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                notifyShareFailed("douyin", code, message);
            }
        }));
        // The listener overrides no methods, so Douyin SDK events pass through none of the notify
        // methods from here.
        lifecycle.getImageHandler().setListener(new DouyinShareSdk.ShareListener() {
        });
    }

    private void registerQqHandlers(BizActivity activity, BizLifecycle lifecycle, ActivityDelegate activityDelegate) {
        if (lifecycle.getQqHandler() == null) {
            return;
        }
        // One callback serves every QQ handler below and reports failures as "qq"; the QZone
        // handlers get their own so the page sees "qzone" instead.
        ShareHandlerBase.ResultCallback callback = new ShareHandlerBase.ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                notifyShareFailed("qq", code, message);
            }
        };
        handlers.add(new QqShareHandler(activity, lifecycle, callback));
        handlers.add(new QqFriendsShareHandler(activity, lifecycle, callback));
        handlers.add(new QqImageShareHandler(activity, lifecycle, callback));
        handlers.add(new QqMusicShareHandler(activity, lifecycle, callback));
        handlers.add(new QqAppShareHandler(activity, lifecycle, callback));
        // The extra number is one of 7401 through 7406, one value per platform's capture-url or
        // file handler.
        handlers.add(new QqFileShareHandler(activity, lifecycle, 7403, callback));
        ShareHandlerBase.ResultCallback zoneCallback = new ShareHandlerBase.ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                notifyShareFailed("qzone", code, message);
            }
        };
        handlers.add(new LinkShareHandler(activity, lifecycle, zoneCallback));
        handlers.add(new ImageShareHandler(activity, lifecycle, zoneCallback));
        handlers.add(new Base64ImageShareHandler(activity, lifecycle, zoneCallback));
        handlers.add(new sharing.qzone.CaptureCurrentShareHandler(activity, lifecycle, zoneCallback));
        handlers.add(new sharing.qzone.CaptureRegionShareHandler(activity, lifecycle, zoneCallback));
        handlers.add(new sharing.qzone.CaptureUrlShareHandler(activity, lifecycle, 7404, zoneCallback));

        // The SDK reports QQ and QZone through one listener; isFrd chooses the platform name, true
        // giving "qq" and false giving "qzone".
        lifecycle.getQqHandler().setListener(new QZoneShare.QZoneShareListener() {
            @Override
            public void onError(QZoneShareData data, int err, String msg, String detail) {
                notifyShareFailed(data.isFrd() ? "qq" : "qzone", err, msg);
            }

            @Override
            public void onSuccess(QZoneShareData data) {
                notifyShareSuccess(data.isFrd() ? "qq" : "qzone");
            }

            @Override
            public void onAppNotInstalled(QZoneShareData data) {
                notifyAppNotInstalled(data.isFrd() ? "qq" : "qzone");
            }

            @Override
            public void onCancel(QZoneShareData data) {
                notifyShareCancel(data.isFrd() ? "qq" : "qzone");
            }
        });
    }

    private void registerWechatHandlers(BizActivity activity, BizLifecycle lifecycle, ActivityDelegate activityDelegate) {
        if (lifecycle.getWechatHandler() == null) {
            return;
        }
        // Handlers given this callback report failures as "wechat_friends"; the second group below
        // reports as "wechat_moments".
        ShareHandlerBase.ResultCallback wechatFriendsCallback = new ShareHandlerBase.ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                notifyShareFailed("wechat_friends", code, message);
            }
        };
        handlers.add(new WechatMiniProgramHandler(activity, lifecycle, wechatFriendsCallback));
        handlers.add(new WechatLinkHandler(activity, lifecycle, wechatFriendsCallback));
        handlers.add(new WechatImageHandler(activity, lifecycle, wechatFriendsCallback));
        handlers.add(new WechatBase64ImageHandler(activity, lifecycle, wechatFriendsCallback));
        handlers.add(new WechatCaptureCurrentHandler(activity, lifecycle, wechatFriendsCallback));
        handlers.add(new WechatCaptureRegionHandler(activity, lifecycle, wechatFriendsCallback));
        // The capture-url handler for WeChat friends takes 7401, and its moments counterpart below
        // takes 7402.
        handlers.add(new WechatCaptureUrlHandler(activity, lifecycle, 7401, wechatFriendsCallback));

        ShareHandlerBase.ResultCallback wechatMomentsCallback = new ShareHandlerBase.ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                notifyShareFailed("wechat_moments", code, message);
            }
        };
        handlers.add(new WechatLinkShare(activity, lifecycle, wechatMomentsCallback));
        handlers.add(new WechatImageShare(activity, lifecycle, wechatMomentsCallback));
        handlers.add(new WechatBase64ImageShare(activity, lifecycle, wechatMomentsCallback));
        handlers.add(new WechatCaptureCurrentShare(activity, lifecycle, wechatMomentsCallback));
        handlers.add(new WechatCaptureRegionShare(activity, lifecycle, wechatMomentsCallback));
        handlers.add(new WechatCaptureUrlShare(activity, lifecycle, 7402, wechatMomentsCallback));
        // The SDK callback carries isFriends, so true maps to "wechat_friends" and false to
        // "wechat_moments" for all four outcomes.
        lifecycle.getWechatHandler().setShareCallback(new WechatShare.ShareCallback() {
            @Override
            public void onError(WechatShareData data, boolean isFriends, int err, String msg) {
                notifyShareFailed(isFriends ? "wechat_friends" : "wechat_moments", err, msg);
            }

            @Override
            public void onSuccess(WechatShareData data, boolean isFriends) {
                notifyShareSuccess(isFriends ? "wechat_friends" : "wechat_moments");
            }

            @Override
            public void onAppNotInstalled(WechatShareData data, boolean isFriends) {
                notifyAppNotInstalled(isFriends ? "wechat_friends" : "wechat_moments");
            }

            @Override
            public void onCancel(WechatShareData data, boolean isFriends) {
                notifyShareCancel(isFriends ? "wechat_friends" : "wechat_moments");
            }
        });
        // Mini-program outcomes are always reported as "wechat_friends" whatever isFriends holds,
        // and this callback has no app-not-installed case.
        lifecycle.getWechatHandler().setMiniProgramCallback(new WechatShare.MiniProgramCallback() {
            @Override
            public void onCancel(WechatShareMiniProgram data, boolean isFriends) {
                notifyShareCancel("wechat_friends");
            }

            @Override
            public void onSuccess(WechatShareMiniProgram data, boolean isFriends) {
                notifyShareSuccess("wechat_friends");
            }

            @Override
            public void onError(WechatShareMiniProgram data, boolean isFriends, int err, String msg) {
                notifyShareFailed("wechat_friends", err, msg);
            }
        });
    }

    private void registerWeiboHandlers(BizActivity activity, BizLifecycle lifecycle, ActivityDelegate activityDelegate) {
        if (lifecycle.getWeiboHandler() == null) {
            return;
        }
        // All Weibo handlers share one callback that reports failures under "weibo".
        ShareHandlerBase.ResultCallback weiboCallback = new ShareHandlerBase.ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                notifyShareFailed("weibo", code, message);
            }
        };
        handlers.add(new DefaultShareHandler(activity, lifecycle, weiboCallback));
        handlers.add(new Base64DefaultShareHandler(activity, lifecycle, weiboCallback));
        handlers.add(new WeiboImageShareHandler(activity, lifecycle, weiboCallback));
        handlers.add(new WeiboBase64ImageShareHandler(activity, lifecycle, weiboCallback));
        handlers.add(new CaptureCurrentShareHandler(activity, lifecycle, weiboCallback));
        handlers.add(new CaptureRegionShareHandler(activity, lifecycle, weiboCallback));
        handlers.add(new CaptureUrlShareHandler(activity, lifecycle, 7405, weiboCallback));

        lifecycle.getWeiboHandler().setListener(new WeiboShareSession.WeiboShareSessionListener() {
            @Override
            public void onSuccess(WeiboShareData data) {
                notifyShareSuccess("weibo");
            }

            @Override
            public void onFailure(WeiboShareData data) {
                // The SDK failure carries no code, so a fixed code 2 and the fixed failure text
                // are used, and the page receives "2:" followed by that text.
                notifyShareFailed("weibo", 2, "分享失败");
            }

            @Override
            public void onAppNotInstalled(WeiboShareData data) {
                notifyAppNotInstalled("weibo");
            }

            @Override
            public void onCancel(WeiboShareData data) {
                notifyShareCancel("weibo");
            }
        });
    }

    private void registerXhsHandlers(BizActivity activity, BizLifecycle lifecycle, ActivityDelegate activityDelegate) {
        // Xiaohongshu handlers depend on the lifecycle's link handler and are skipped when it is
        // null.
        if (lifecycle.getLinkHandler() == null) {
            return;
        }
        ShareHandlerBase.ResultCallback callback = new ShareHandlerBase.ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                notifyShareFailed("xiaohongshu", code, message);
            }
        };
        handlers.add(new XhsImagesShareHandler(activity, lifecycle, callback));
        handlers.add(new XhsCaptureCurrentShareHandler(activity, lifecycle, callback));
        handlers.add(new XhsCaptureCurrentRegionShareHandler(activity, lifecycle, callback));
        // The capture-url handler for this platform takes 7406.
        handlers.add(new XhsCaptureUrlShareHandler(activity, lifecycle, 7406, callback));
        // The callback overrides no methods, so nothing from it reaches the notify methods here.
        lifecycle.getLinkHandler().setCallback(new Plugin.Callback() {
        });
    }

    /**
     * 通知 web 前端分享结果状态
     *
     * @param platform 分享平台
     * @param event    分享结果事件状态
     * @param message  分享结果提示文案
     */
    private void dispatchShareResult(String platform, int event, String message) {
        // Each bridge property is tested before the call, so a page without the bridge evaluates
        // to false instead of throwing.
        String str = "window.nativeBridge&&window.nativeBridge.onAppShared&&window.nativeBridge.onAppShared(\"%s\",%d,\"%s\")";
        // 转义文案，避免破坏 JS 字符串字面量
        String safeMessage = message == null ? null : message
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
        // Locale.ROOT keeps the %d event as ASCII digits whatever the device locale; a null
        // message would be formatted as the text null.
        webView.evaluateJavascript(String.format(Locale.ROOT, str, platform, event, safeMessage));
        // The extra notification fires only while resumed is true, that is after onResume with no
        // share request handled since.
        if (resumed) {
            ShareJsNotifier.notifyShared(platform);
        }
    }

    /**
     * 判断 url 是否被分享处理器拦截
     *
     * @param url 待检查的 url
     * @return 是否已拦截该 url
     */
    public boolean tryHandleShare(String url) {
        // Only tests whether some component would take the URL; nothing is performed. It checks
        // the same components in the same order as handleShareRequest.
        for (ShareHandlerBase handler : handlers) {
            if (handler.shouldOverrideUrl(url)) {
                return true;
            }
        }
        // Mini-program and install-status URLs are checked only after every share handler
        // declines.
        if (miniProgramShare.isShareButtonUrl(url)) {
            return true;
        }
        if (sharePolicy.matches(url)) {
            return true;
        }
        return false;
    }

    public void onActivityResult(int code, int result, Intent data) {
        // Every handler receives every result, so each one must filter by the request code itself.
        for (ShareHandlerBase handler : handlers) {
            handler.onActivityResult(code, result, data);
        }
    }

    public void onPause() {
        for (ShareHandlerBase handler : handlers) {
            handler.onPause();
        }
    }

    public void onDestroy() {
        for (ShareHandlerBase handler : handlers) {
            handler.onDestroy();
        }
    }

    /**
     * Must run before any outcome can reach the page; each handler and both helpers get the same
     * web view, and the handlers also receive the extra bundle.
     */
    public void init(IWebView webView, Bundle extra) {
        this.webView = webView;
        for (ShareHandlerBase handler : handlers) {
            handler.attach(webView, extra);
        }
        miniProgramShare.setWebView(webView);
        sharePolicy.setWebView(webView);
    }

    public void onWebViewUrl(String url) {
        // Only the mini-program helper tracks URL changes; share handlers are not told.
        miniProgramShare.onUrlChanged(url);
    }

    public void onResume(Bundle savedInstanceState) {
        // The flag is set before state is restored, so dispatches made from here on also trigger
        // the extra notifier call.
        resumed = true;
        // 恢复分享状态
        if (shareTracker != null) {
            shareTracker.restoreState(savedInstanceState);
        }
        // Each handler restores from the same bundle that onSaveInstanceState filled.
        for (ShareHandlerBase handler : handlers) {
            handler.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // 保存分享状态
        if (shareTracker != null) {
            // Tracker and handler state are written to one bundle and read back in onResume.
            shareTracker.saveState(outState);
        }
        for (ShareHandlerBase handler : handlers) {
            handler.onSaveInstanceState(outState);
        }
    }

    /**
     * @return 是否分享 URL
     */
    public boolean handleShareRequest(String url) {
        // The first handler whose handleUrl returns true performs the share; later handlers never
        // see the URL.
        for (ShareHandlerBase handler : handlers) {
            if (handler.handleUrl(url)) {
                // 解析分享奖励参数
                if (shareTracker != null) {
                    // Award parameters are read only from URLs a share handler accepted, not from
                    // mini-program or install-status URLs.
                    shareTracker.parseAwardParam(url);
                }
                // 用户触发分享，标记为离开应用
                resumed = false;
                return true;
            }
        }
        // The fallback helpers neither parse award parameters nor clear the resumed flag.
        if (miniProgramShare.handleUrl(url)) {
            return true;
        }
        if (sharePolicy.handleInstallStatusUrl(url)) {
            return true;
        }
        return false;
    }
}
