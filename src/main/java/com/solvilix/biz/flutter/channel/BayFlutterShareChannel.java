/*
 * Exposes a Flutter method channel named "com.solvilix.app/share" whose four capture-and-share
 * calls are wrapped, together with their Result, in an ExecuteEvent and posted through
 * EventDispatcher, so the reply comes later and not from the channel handler. A ShareHandler from
 * createHandler does the work in execute. When a ShareSdkService is registered, SdkShareHandler
 * renders the given URL to an image with WebSnapshot, prepares that image for the chosen platform
 * and shares it to WeChat friends, WeChat moments, QQ or Weibo. The platform listener or the
 * snapshot callback then completes the Flutter Result. The holder of the handler must pass it the
 * activity's onNewIntent, onActivityResult and onDestroy calls so the SDK and the snapshotter see
 * them.
 */
package com.solvilix.biz.flutter.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.solvilix.biz.sharing.sdk.qq.QQShareApi;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareApi;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareApi;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.lib.anr.mt.MethodTrace;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;

import db.ShareSdk;
import dispatch.EventDispatcher;
import display.DensityUtils;
import event.BusEvent;
import logging.BayLog;
import qqimage.QQImageFiles;
import services.ServiceRegistry;
import shareservice.ShareSdkService;
import snapshot.WebSnapshot;
import wechatimage.WechatImageFiles;

/**
 * 分享的    flutter的  sdk  类
 */
public class BayFlutterShareChannel implements BayFlutterChannel {
    /**
     * Set only in onAttachedToEngine; onDetachedFromEngine dereferences it, so a detach without an
     * earlier attach throws NullPointerException.
     */
    private MethodChannel channel;

    /**
     * Picks the handler once, from whether ServiceRegistry has a ShareSdkService at this moment: a
     * real SdkShareHandler bound to this activity, or an object that does nothing. The exit trace
     * is called on each branch before its return so every enter is matched.
     */
    public static ShareHandler createHandler(Activity activity) {
        MethodTrace.enter(7541);
        ShareSdkService shareSDK = ServiceRegistry.getInstance().get(ShareSdkService.class);
        if (shareSDK != null) {
            // SdkShareHandler's constructor looks the service up again and dereferences it, so it
            // relies on the non-null check made here.
            SdkShareHandler handler = new SdkShareHandler(activity);    //   真实渠道 分享  handler
            MethodTrace.exit(7541);
            return handler;
        } else {
            //   没有 分享 sdk 时   返回 空实现
            NoOpShareHandler handler = new NoOpShareHandler();
            MethodTrace.exit(7541);
            return handler;
        }
    }

    /**
     * 分发  方法调用
     */
    private static void dispatchMethodCall(MethodCall call, MethodChannel.Result result) {
        MethodTrace.enter(7542);

        // These four names must match the branches in SdkShareHandler.execute; any other name is
        // answered at once with notImplemented and never reaches a handler.
        if ("shareWechatMomentsCaptureUrl".equals(call.method)    //    微信  朋友圈  分享
                || "shareWechatFriendsCaptureUrl".equals(call.method)   //   微信   分享
                || "shareQQCaptureUrl".equals(call.method) || "shareWeiboCaptureUrl".equals(call.method)) {   //    QQ  /  微博  分享
            // The Result is not completed here; it travels inside the event, and the handler that
            // runs it must reply exactly once, since a Flutter Result accepts only one reply.
            ExecuteEvent eventObj = new ExecuteEvent(call, result);
            EventDispatcher.post(eventObj);
        } else {
            result.notImplemented();
        }
        MethodTrace.exit(7542);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        MethodTrace.enter(7539);
        // The Dart side must open a MethodChannel with this same name, or its calls reach no
        // handler.
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/share");
        // A static method reference: dispatch keeps no instance state, so the call only needs the
        // channel field to stay registered.
        channel.setMethodCallHandler(BayFlutterShareChannel::dispatchMethodCall);
        MethodTrace.exit(7539);
    }


    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        MethodTrace.enter(7540);
        // Clearing the handler stops further calls from the engine; the channel field itself is
        // kept.
        channel.setMethodCallHandler(null);
        MethodTrace.exit(7540);
    }

    public BayFlutterShareChannel() {
        MethodTrace.enter(7538);
        MethodTrace.exit(7538);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // Activity attach and detach are passed to the shared defaults together with this channel.
        BayFlutterChannelDefaults.onAttachedToActivity(this, binding);
    }

    @Override
    public void onDetachedFromActivity() {
        BayFlutterChannelDefaults.onDetachedFromActivity(this);
    }

    /**
     * Chosen when no share SDK is registered; every method only records its trace, and execute
     * leaves the event's Result untouched.
     */
    private static class NoOpShareHandler implements ShareHandler {

        private NoOpShareHandler() {
            MethodTrace.enter(7478);
            MethodTrace.exit(7478);
        }

        @Override
        public void execute(ExecuteEvent event) {
            MethodTrace.enter(7479);
            MethodTrace.exit(7479);
        }

        @Override
        public void onNewIntent(Intent intent) {
            MethodTrace.enter(7480);
            MethodTrace.exit(7480);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            MethodTrace.enter(7481);
            MethodTrace.exit(7481);
        }

        @Override
        public void onDestroy() {
            MethodTrace.enter(7482);
            MethodTrace.exit(7482);
        }

    }

    /**
     * execute runs one share request; the other three methods take the host activity's callbacks,
     * which the SDK-backed handler passes on to the share service and snapshotter.
     */
    public interface ShareHandler {

        void execute(ExecuteEvent event);

        void onNewIntent(Intent intent);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onDestroy();

    }

    @Keep
    public static class ExecuteEvent extends BusEvent {

        public MethodCall call;
        public MethodChannel.Result result;

        public ExecuteEvent(MethodCall call, MethodChannel.Result result) {
            MethodTrace.enter(7484);
            this.call = call;
            this.result = result;
            MethodTrace.exit(7484);
        }

    }

    /**
     * One share service and one snapshotter serve all four flows. Each flow first installs its
     * platform listener and its snapshot callback on these shared objects, then starts the
     * capture, so the callbacks are in place before any reply can arrive for this call's Result.
     */
    static class SdkShareHandler implements ShareHandler {
        private Context          context;
        ShareSdk                 shareService;
        private WebSnapshot      snapshotter;
        /**
         * Released in onDestroy together with the share service.
         */
        private rx.subscriptions.b_2 subscriptions;

        public SdkShareHandler(Activity activity) {
            MethodTrace.enter(7523);

            // The "flutter" argument is passed to the share service's create together with the
            // activity.
            this.shareService = ServiceRegistry.getInstance().get(ShareSdkService.class).create(activity, "flutter");
            this.snapshotter = new WebSnapshot(activity, 4321);
            this.subscriptions = new rx.subscriptions.b_2();
            // Kept for toasts, file preparation and dp-to-px conversion in the capture flows.
            this.context = activity;

            MethodTrace.exit(7523);
        }

        /**
         * Reads "url" and "description", plus optional "width" and "height". One of three paths
         * completes the Result: snapshot failure, failed image preparation, or the QQ listener
         * after the share.
         */
        private void shareQQCapture(final MethodCall call, final MethodChannel.Result result) {
            MethodTrace.enter(7527);
            final String url = call.argument("url");
            final String description = call.argument("description");
            shareService.qq().setListener(new QQShareApi.Listener() {
                public void onFailure(QZoneShareData shareData, int err, String message, String stack) {
                    MethodTrace.enter(7504);

                    // Joins the code and message with a space, so err 5 and message "denied"
                    // become "5 denied".
                    String errorInfo = err + " " + message;
                    result.error("failed", errorInfo, null);
                    BayLog.error("BayFlutterShareChannel", "qq failed " + errorInfo);

                    MethodTrace.exit(7504);
                }

                public void onSuccess(QZoneShareData shareData) {
                    MethodTrace.enter(7502);

                    result.success(null);

                    MethodTrace.exit(7502);
                }

                public void onCancel(QZoneShareData shareData) {
                    MethodTrace.enter(7503);

                    // A cancel is reported as error code "canceled" with no message, so Dart can
                    // tell it from the "failed" code used for real errors.
                    result.error("canceled", null, null);

                    MethodTrace.exit(7503);
                }
            });
            snapshotter.setCallback(new WebSnapshot.Callback() {
                public void onSuccess(File file) {
                    MethodTrace.enter(7507);

                    // A null return means the copy could not be made; a toast is shown and the
                    // Flutter result is completed with an error.
                    String newFile = QQImageFiles.prepare(context, file.getAbsolutePath());
                    if (newFile == null) {
                        Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                        result.error("failed", "image save failed", null);
                        MethodTrace.exit(7507);
                        return;
                    }
                    // Shares the prepared copy, not the raw snapshot file; the result then comes
                    // back through the QQ listener set above.
                    shareService.qq().share(QZoneShareData.createImageShare(description, newFile, true));

                    MethodTrace.exit(7507);
                }

                public void onStart() {
                    MethodTrace.enter(7506);
                    MethodTrace.exit(7506);
                }

                public void onFailure() {
                    MethodTrace.enter(7508);


                    // Completes the Result here, because when the snapshot fails no share is
                    // started and the QQ listener never fires.
                    result.error("failed", "snapshot failed", null);
                    BayLog.error("BayFlutterShareChannel", "BayFlutterShareChannel snapshot failed");

                    MethodTrace.exit(7508);
                }
            });
            // A sized capture needs both values; if either is missing, the URL is captured with
            // the snapshotter's default size. Both values are dp, turned into pixels against the
            // context. A non-integer argument throws ClassCastException when it is assigned to
            // Integer.
            if (call.argument("width") == null || call.argument("height") == null) {
                snapshotter.capture(url);
            } else {
                Integer width = call.argument("width");
                Integer height = call.argument("height");
                int widthPx = DensityUtils.dpToPx(context, width);
                int heightPx = DensityUtils.dpToPx(context, height);
                snapshotter.captureSized(url, widthPx, heightPx);
            }
            MethodTrace.exit(7527);
        }

        /**
         * 微信好友  分享
         */
        private void shareWechatFriendsCapture(MethodCall call, MethodChannel.Result result) {
            MethodTrace.enter(7526);
            String url = call.argument("url");
            shareService.wechat().setListener(new WechatShareApi.Listener() {

                public void onFailure(WechatShareData shareData, boolean timeline, int err, String message) {
                    MethodTrace.enter(7496);

                    String errorInfo = err + " " + message;
                    // Reports "failed" with the code and message joined by a space, the same form
                    // as the QQ flow.
                    result.error("failed", errorInfo, null);
                    BayLog.error("BayFlutterShareChannel", "wechat friends failed " + errorInfo);

                    MethodTrace.exit(7496);
                }

                public void onSuccess(WechatShareData shareData, boolean timeline) {
                    MethodTrace.enter(7494);

                    result.success(null);

                    MethodTrace.exit(7494);
                }

                public void onCancel(WechatShareData shareData, boolean timeline) {
                    MethodTrace.enter(7495);

                    result.error("canceled", null, null);

                    MethodTrace.exit(7495);
                }
            });
            snapshotter.setCallback(new WebSnapshot.Callback() {
                public void onSuccess(File file) {
                    MethodTrace.enter(7499);
                    // Unlike the QQ copy, preparation for WeChat also takes the WeChat API's
                    // config; a null return means no usable file.
                    String newFile = WechatImageFiles.prepare(context, file.getAbsolutePath(), shareService.wechat().getConfig());
                    if (newFile == null) {
                        Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                        result.error("failed", "image save failed", null);
                        MethodTrace.exit(7499);
                        return;
                    }
                    WechatShareData data = WechatShareData.createImageShare(newFile, true);
                    // The share outcome arrives through the WeChat listener installed above, which
                    // completes the Result.
                    shareService.wechat().share(data);

                    MethodTrace.exit(7499);
                }

                public void onStart() {
                    MethodTrace.enter(7498);
                    MethodTrace.exit(7498);
                }

                public void onFailure() {
                    MethodTrace.enter(7500);

                    result.error("failed", "snapshot failed", null);
                    BayLog.error("BayFlutterShareChannel", "BayFlutterShareChannel snapshot failed");

                    MethodTrace.exit(7500);
                }
            });
            // Same sizing rule as the QQ flow: both dimensions or neither.
            if (call.argument("width") == null || call.argument("height") == null) {
                snapshotter.capture(url);
            } else {
                Integer width = call.argument("width");
                Integer height = call.argument("height");
                int widthPx = DensityUtils.dpToPx(context, width);
                int heightPx = DensityUtils.dpToPx(context, height);
                snapshotter.captureSized(url, widthPx, heightPx);
            }
            MethodTrace.exit(7526);
        }

        /**
         * 微信朋友圈  分享
         */
        private void shareWechatMomentsCapture(MethodCall call, MethodChannel.Result result) {
            // Identical to the friends flow except for the false flag passed to createImageShare
            // and the "moments" log text.
            MethodTrace.enter(7525);
            String url = call.argument("url");
            shareService.wechat().setListener(new WechatShareApi.Listener() {

                public void onFailure(WechatShareData shareData, boolean timeline, int err, String message) {
                    MethodTrace.enter(7488);

                    String errorInfo = err + " " + message;
                    result.error("failed", errorInfo, null);
                    BayLog.error("BayFlutterShareChannel", "wechat moments failed " + errorInfo);

                    MethodTrace.exit(7488);
                }

                public void onSuccess(WechatShareData shareData, boolean timeline) {
                    MethodTrace.enter(7486);

                    result.success(null);

                    MethodTrace.exit(7486);
                }

                public void onCancel(WechatShareData shareData, boolean timeline) {
                    MethodTrace.enter(7487);
                    // Cancel uses the same "canceled" code as the other platforms.
                    result.error("canceled", null, null);
                    MethodTrace.exit(7487);
                }
            });
            snapshotter.setCallback(new WebSnapshot.Callback() {
                public void onSuccess(File file) {
                    MethodTrace.enter(7491);

                    String newFile = WechatImageFiles.prepare(context, file.getAbsolutePath(), shareService.wechat().getConfig());
                    if (newFile == null) {
                        Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                        result.error("failed", "image save failed", null);
                        MethodTrace.exit(7491);
                        return;
                    }

                    WechatShareData data = WechatShareData.createImageShare(newFile, false);    //   生成  微信 分享 对象
                    // The Result is completed later by the moments listener above, not here.
                    shareService.wechat().share(data);

                    MethodTrace.exit(7491);
                }

                public void onStart() {
                    MethodTrace.enter(7490);
                    MethodTrace.exit(7490);
                }

                public void onFailure() {
                    MethodTrace.enter(7492);

                    result.error("failed", "snapshot failed", null);
                    BayLog.error("BayFlutterShareChannel", "BayFlutterShareChannel snapshot failed");

                    MethodTrace.exit(7492);
                }
            });
            // Same sizing rule as the other flows: both dimensions or neither.
            if (call.argument("width") == null || call.argument("height") == null) {
                snapshotter.capture(url);
            } else {
                Integer width = call.argument("width");
                Integer height = call.argument("height");
                int widthPx = DensityUtils.dpToPx(context, width);
                int heightPx = DensityUtils.dpToPx(context, height);
                snapshotter.captureSized(url, widthPx, heightPx);
            }
            MethodTrace.exit(7525);
        }

        /**
         * Unlike the other flows, the snapshot is not copied to a prepared file;
         * WeiboSnapshotCallback decodes it into a Bitmap that is shared with the topic, content
         * and link text read here.
         */
        private void shareWeiboCapture(MethodCall call, MethodChannel.Result result) {
            MethodTrace.enter(7528);
            String url = call.argument("url");

            String content = call.argument("content");
            String topic = call.argument("topic");
            // The argument key is all lowercase "shareurl"; its value goes to WeiboShareData as
            // shareUrl.
            String profile = call.argument("shareurl");
            shareService.weibo().setListener(new WeiboShareApi.Listener() {
                public void onSuccess(WeiboShareData shareData) {
                    MethodTrace.enter(7510);
                    result.success(null);
                    MethodTrace.exit(7510);
                }

                // The Weibo listener gives no code or message, so the error carries a fixed text.
                public void onFailure(WeiboShareData shareData) {
                    MethodTrace.enter(7512);

                    result.error("failed", "weibo failed", null);
                    BayLog.error("BayFlutterShareChannel", "weibo failed");

                    MethodTrace.exit(7512);
                }

                public void onCancel(WeiboShareData shareData) {
                    MethodTrace.enter(7511);
                    result.error("canceled", null, null);
                    MethodTrace.exit(7511);
                }
            });
            // Passing this handler lets the callback and its subscriber reach shareService for
            // decoding and sharing.
            snapshotter.setCallback(new WeiboSnapshotCallback(this, result, topic, content, profile));
            if (call.argument("width") == null || call.argument("height") == null) {
                snapshotter.capture(url);
            } else {
                Integer width = call.argument("width");
                Integer height = call.argument("height");
                int widthPx = DensityUtils.dpToPx(context, width);
                int heightPx = DensityUtils.dpToPx(context, height);
                snapshotter.captureSized(url, widthPx, heightPx);
            }

            MethodTrace.exit(7528);
        }

        /**
         * Routes on call.method with the same four names the channel accepts; the fallback branch
         * answers notImplemented so the Result is still completed.
         */
        @Override
        public void execute(ExecuteEvent event) {
            MethodTrace.enter(7524);
            MethodCall call = event.call;
            MethodChannel.Result result = event.result;

            if ("shareWechatMomentsCaptureUrl".equals(call.method)) {
                shareWechatMomentsCapture(call, result);   //  微信朋友圈 分享
            } else if ("shareWechatFriendsCaptureUrl".equals(call.method)) {
                shareWechatFriendsCapture(call, result);
            } else if ("shareQQCaptureUrl".equals(call.method)) {
                shareQQCapture(call, result);
            } else if ("shareWeiboCaptureUrl".equals(call.method)) {
                shareWeiboCapture(call, result);
            } else {
                result.notImplemented();
            }

            MethodTrace.exit(7524);
        }

        @Override
        public void onNewIntent(Intent intent) {
            MethodTrace.enter(7529);

            // Only the share service receives new intents; the snapshotter takes only activity
            // results.
            shareService.onNewIntent(intent);

            MethodTrace.exit(7529);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            MethodTrace.enter(7530);
            // Every activity result goes to both objects, share service first, then snapshotter,
            // since each takes part in a share flow.
            shareService.onActivityResult(requestCode, resultCode, data);
            snapshotter.onActivityResult(requestCode, resultCode, data);
            MethodTrace.exit(7530);
        }

        @Override
        public void onDestroy() {
            MethodTrace.enter(7531);
            // Releases the share service and then cancels the held subscriptions; the handler
            // should not run further shares after this.
            shareService.release();
            subscriptions.unsubscribe();
            MethodTrace.exit(7531);
        }
    }
}
