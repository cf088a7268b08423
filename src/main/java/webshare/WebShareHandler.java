/*
 * Intercepts web-view URLs for universal sharing. shouldOverrideUrl claims four URL forms and
 * handleUrl routes each one to text sharing, image sharing from a URL, image sharing from base64
 * data, or a capture of the current page. The image paths obtain a bitmap or file, rename the file
 * to end in .png, expose it through a FileProvider URI and launch an ACTION_SEND intent. On API 22
 * and later that intent is wrapped in a chooser carrying a broadcast PendingIntent for
 * UniversalShareBroadcastReceiver. selectChannelReceiver hears the local select-channel broadcast
 * between onPause and onResume or onDestroy, and passes the chosen package to page JavaScript.
 * activity, webView and shareService are inherited from ShareHandlerBase.
 */
package webshare;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.share2.ShareFileUtils;
import app.share2.ShareHandlerBase;
import app.share2.WebViewLoadCallback;

import sharing.BizLifecycle;
import sharing.ShareImageLoader;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.handler.share.universal.UniversalShareBroadcastReceiver;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

import logging.FileLogger;

public class WebShareHandler extends ShareHandlerBase {
    private final String textShareUrl = "solvilix.native.app://share/universal/text";
    /**
     * These URL strings are compiled as regular expressions, so each dot matches any character.
     * find() matches the pattern anywhere in the URL, so appended query strings still match.
     */
    private final Pattern textSharePattern = Pattern.compile(textShareUrl);

    private final String imageShareUrl = "solvilix.native.app://share/universal/image";
    private final Pattern imageSharePattern = Pattern.compile(imageShareUrl);

    private final String base64ImageShareUrl = "solvilix.native.app://share/universal/base64_image";
    private final Pattern base64ImageSharePattern = Pattern.compile(base64ImageShareUrl);

    /**
     * No query parameters are read for this form; any match starts a capture of the page.
     */
    private final Pattern captureSharePattern = Pattern.compile("solvilix.native.app://share/universal/capture_current");

    /**
     * Forwards the KEY_PACKAGE_NAME extra to the page's onAppUniversalShareChannelSelected. The
     * chained && guards make the script a no-op when the bridge or the function is not defined.
     */
    final private BroadcastReceiver selectChannelReceiver = new BroadcastReceiver() {

        /**
         * Receive the result callback of the user select which app to share
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String packageName = intent.getStringExtra("KEY_PACKAGE_NAME");
            // The broadcast may arrive when no web view is attached; it is then dropped without
            // logging.
            if (webView != null) {
                FileLogger.info("WebShareHandler", "universal share to package: " + packageName);
                webView.evaluateJavascript(String.format(Locale.getDefault(),
                        "window.nativeBridge&&window.nativeBridge.onAppUniversalShareChannelSelected&&window.nativeBridge.onAppUniversalShareChannelSelected(\"%s\")",
                        packageName));
            }
        }
    };

    public WebShareHandler(BizActivity activity, BizLifecycle bizLifecycle, ResultCallback callback) {
        super(activity, bizLifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Must list the same four patterns as handleUrl. A URL claimed here but not handled there
        // would be intercepted and then return false.
        return textSharePattern.matcher(url).find() || imageSharePattern.matcher(url).find()
                || base64ImageSharePattern.matcher(url).find() || captureSharePattern.matcher(url).find();
    }

    /**
     * The receiver is registered while the activity is paused, which is when the system chooser is
     * on top. It is unregistered on resume or destroy, so the chosen channel is only heard while
     * sharing is in progress.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(activity).registerReceiver(selectChannelReceiver, new IntentFilter("com.solvilix.biz.sharing.action.share.universal.select_channel"));
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(selectChannelReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also covers destruction without a prior resume. LocalBroadcastManager ignores a receiver
        // that is not currently registered, so the second unregister after onResume has no effect.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(selectChannelReceiver);
    }

    @Override
    public boolean handleUrl(String url) {
        // Patterns are tested in this order and the first match wins. Only the three parameterised
        // forms parse the URL into a Uri.
        if (textSharePattern.matcher(url).find()) {
            Uri uri = Uri.parse(url);
            shareText(uri);
            return true;
        } else if (imageSharePattern.matcher(url).find()) {
            Uri uri = Uri.parse(url);
            shareImageUrl(uri);
            return true;
        } else if (base64ImageSharePattern.matcher(url).find()) {
            Uri uri = Uri.parse(url);
            shareBase64Image(uri);
            return true;
        } else if (captureSharePattern.matcher(url).find()) {
            captureAndShare();
            return true;
        }
        return false;
    }

    /**
     * Shows a loading message and asks the web view for an image file of the page. Either outcome
     * is reported to the page through onCaptureCompleted: the error message on failure, or null on
     * success before the share sheet opens.
     */
    private void captureAndShare() {
        activity.showLoadingMessage("正在获取分享图片");
        webView.requestImageUrl(-1, new WebViewLoadCallback(webView) {
            @Override
            protected void handleError(Throwable throwable) {
                // Failure dismisses the loading dialog and starts no share.
                webView.evaluateJavascript(String.format(Locale.getDefault(),
                        "window.nativeBridge&&window.nativeBridge.onCaptureCompleted&&window.nativeBridge.onCaptureCompleted(\"%s\")",
                        throwable.getMessage())
                );
                activity.dismissDialog();
            }

            @Override
            protected void handleSuccess(File file) {
                webView.evaluateJavascript(String.format("window.nativeBridge&&window.nativeBridge.onCaptureCompleted&&window.nativeBridge.onCaptureCompleted(null)"));

                activity.dismissDialog();

                // Appends .png so that the shared file name matches the image/png type set below.
                // The renamed file, not the original, is the one exposed through FileProvider.
                File dest = new File(file.getParent(), file.getName() + ".png");
                file.renameTo(dest);

                // The content URI lets the receiving app read the file through the provider
                // instead of a raw path. The authority from ShareFileUtils has to match a
                // FileProvider declared for the app.
                Uri uri = FileProvider.getUriForFile(activity, ShareFileUtils.getAuthority(
                        activity), dest);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/png");
                // The chooser overload that takes an IntentSender exists from API 22. Older
                // devices start the bare ACTION_SEND, so no channel-selected broadcast is
                // produced.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // A mutable PendingIntent lets the system add the chosen component to the
                        // broadcast Intent when it fires. This code adds the flag only from API
                        // 29.
                        flag = flag | PendingIntent.FLAG_MUTABLE;
                    }
                    Intent successIntent = new Intent(activity, UniversalShareBroadcastReceiver.class);
                    // The tracking hooks are called before and after getBroadcast with the same
                    // arguments. Request code 9094 and the same target Intent are used in all
                    // three share paths, so FLAG_UPDATE_CURRENT keeps reusing one PendingIntent.
                    PushAutoTrackHelper.hookIntentGetBroadcast(activity, 9094, successIntent, flag);
                    PendingIntent callBackIntent = PendingIntent.getBroadcast(activity,
                            9094, successIntent,
                            flag);
                    PushAutoTrackHelper.hookPendingIntentGetBroadcast(callBackIntent, activity, 9094, successIntent, flag);
                    intent = Intent.createChooser(intent, null, callBackIntent.getIntentSender());
                }

                activity.dismissDialog();
                activity.startActivity(intent);
            }
        });
    }

    private void shareImageUrl(Uri uri) {
        // An empty or missing imgurl is only logged. Loading still proceeds with that value and
        // relies on the loader's failure callback.
        final String imgurl = uri.getQueryParameter("imgurl");

        FileLogger.info("WebShareHandler", "Start share universal image");
        FileLogger.info("WebShareHandler", "imgurl:" + imgurl);

        if (TextUtils.isEmpty(imgurl)) {
            FileLogger.warn("WebShareHandler", "imgurl is invalidate");
        }

        activity.showLoading();
        // Works in two asynchronous steps, loading the bitmap and then saving it to a file. A
        // failure at either step dismisses the loading dialog and shows a toast with the exception
        // message.
        shareService.getDialog().loadBitmap(imgurl, new ShareImageLoader.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                shareService.getDialog().saveBitmap(bitmap, new ShareImageLoader.ImageUrlCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        activity.dismissDialog();
                        activity.showToast("分享出现错误: " + throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(String url) {
                        // Follows the capture path: rename to .png, build the FileProvider URI and
                        // send as image/png through the same chooser setup.
                        File file = new File(url);
                        File dest = new File(file.getParent(), file.getName() + ".png");
                        file.renameTo(dest);
                        url = dest.getAbsolutePath();

                        Uri uri = FileProvider.getUriForFile(activity, ShareFileUtils.getAuthority(
                                activity), new File(url));
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/png");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                flag = flag | PendingIntent.FLAG_MUTABLE;
                            }
                            Intent successIntent = new Intent(activity, UniversalShareBroadcastReceiver.class);
                            PushAutoTrackHelper.hookIntentGetBroadcast(activity, 9094, successIntent, flag);
                            PendingIntent callBackIntent = PendingIntent.getBroadcast(activity,
                                    9094, successIntent,
                                    flag);
                            PushAutoTrackHelper.hookPendingIntentGetBroadcast(callBackIntent, activity, 9094, successIntent, flag);
                            intent = Intent.createChooser(intent, null, callBackIntent.getIntentSender());
                        }

                        activity.dismissDialog();
                        activity.startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                activity.dismissDialog();
                activity.showToast("分享出现错误: " + throwable.getMessage());
            }
        });
    }

    /**
     * Shows no loading dialog because nothing is loaded. EXTRA_TEXT is text and url joined with no
     * separator, so text "Hi " with url "x" gives "Hi x".
     */
    private void shareText(Uri uri) {
        final String text = uri.getQueryParameter("text");
        final String url = uri.getQueryParameter("url");

        FileLogger.info("WebShareHandler", "Start share universal text");
        FileLogger.info("WebShareHandler", "text:" + text);
        FileLogger.info("WebShareHandler", "url:" + url);

        // Missing values are only logged; the share intent is still built and started.
        if (TextUtils.isEmpty(text)) {
            FileLogger.warn("WebShareHandler", "text is invalidate");
        }

        if (TextUtils.isEmpty(url)) {
            FileLogger.warn("WebShareHandler", "url is invalidate");
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text + url);
        intent.setType("text/plain");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                flag = flag | PendingIntent.FLAG_MUTABLE;
            }
            Intent successIntent = new Intent(activity, UniversalShareBroadcastReceiver.class);
            PushAutoTrackHelper.hookIntentGetBroadcast(activity, 9094, successIntent, flag);
            PendingIntent callBackIntent = PendingIntent.getBroadcast(activity,
                    9094, successIntent,
                    flag);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(callBackIntent, activity, 9094, successIntent, flag);
            intent = Intent.createChooser(intent, null, callBackIntent.getIntentSender());
        }

        // No dismissDialog is needed here because this path never showed a loading dialog.
        activity.startActivity(intent);
    }

    private void shareBase64Image(Uri uri) {
        // The base64 image data arrives in the img query parameter. decodeBase64Bitmap turns it
        // into a bitmap, and saveBitmap writes it in the compress format that getCompressFormat
        // picks from the same string.
        final String img = uri.getQueryParameter("img");

        FileLogger.info("WebShareHandler", "Start share universal image");
        FileLogger.info("WebShareHandler", "img:" + img);

        if (TextUtils.isEmpty(img)) {
            FileLogger.warn("WebShareHandler", "img is invalidate");
        }

        activity.showLoading();
        shareService.getDialog().decodeBase64Bitmap(img, new ShareImageLoader.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap data) {
                shareService.getDialog().saveBitmap(data, getCompressFormat(img), new ShareImageLoader.ImageUrlCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        activity.dismissDialog();
                        activity.showToast("分享出现错误: " + throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(String url) {
                        // As in the image-URL path, the saved file gets a .png suffix before being
                        // exposed. Both inner failure callbacks dismiss the loading dialog.
                        File file = new File(url);
                        File dest = new File(file.getParent(), file.getName() + ".png");
                        file.renameTo(dest);
                        url = dest.getAbsolutePath();

                        Uri uri = FileProvider.getUriForFile(activity, ShareFileUtils.getAuthority(
                                activity), new File(url));
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/png");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                flag = flag | PendingIntent.FLAG_MUTABLE;
                            }
                            Intent successIntent = new Intent(activity, UniversalShareBroadcastReceiver.class);
                            PushAutoTrackHelper.hookIntentGetBroadcast(activity, 9094, successIntent, flag);
                            PendingIntent callBackIntent = PendingIntent.getBroadcast(activity,
                                    9094, successIntent,
                                    flag);
                            PushAutoTrackHelper.hookPendingIntentGetBroadcast(callBackIntent, activity, 9094, successIntent, flag);
                            intent = Intent.createChooser(intent, null, callBackIntent.getIntentSender());
                        }

                        activity.dismissDialog();
                        activity.startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                activity.dismissDialog();
                activity.showToast("分享出现错误: " + throwable.getMessage());
            }
        });
    }
}
