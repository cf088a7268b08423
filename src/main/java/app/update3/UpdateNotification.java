/*
 * Shows app-update download progress in a single notification with a custom RemoteViews layout and
 * turns a tap on the finished notification into an APK install. The constructor creates the
 * channel, builds the notification once and registers a receiver for the click and delete
 * broadcasts. After that, updateProgress, showDownloadFailed and showDownloadComplete rewrite the
 * status text on the same RemoteViews and repost it under the fixed id -6888. Swiping the
 * notification away sets dismissed, which stops later progress posts.
 */
package app.update3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.res2.ApkInstaller;
import app.res2.AppInfoProvider;
import app.res2.LayoutIds;
import app.res2.UpdateTracker;
import app.res2.ViewIds;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;

/**
 * 升级的时候，显示通知栏进度
 */
public class UpdateNotification {

    private final NotificationManager manager;
    private Notification notification;
    private RemoteViews remoteViews;
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    private final Context context;
    /**
     * Set only by showDownloadComplete. Clicks that arrive while it is null are ignored, so a tap
     * during the download does nothing.
     */
    private File apkFile;
    private InstallCallback callback;
    /**
     * Guards both register and unregister, so repeated calls neither register twice nor unregister
     * a receiver that is not registered, which would throw IllegalArgumentException.
     */
    private boolean receiverRegistered;
    /**
     * Nothing here resets it, so once the user deletes the notification, progress updates stay
     * hidden for the life of this object.
     */
    private boolean dismissed;
    /**
     * Uses the main looper, so delayed posts run on the main thread whichever thread calls the
     * show methods.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateNotification(Context context) {
        // The receiver is registered on the application context and stays active until
        // unregisterReceiver runs.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        init();
    }

    private void buildNotification() {
        // The status methods only change this RemoteViews and then notify with the same
        // Notification object, so the next post shows the new text.
        remoteViews = new RemoteViews(context.getPackageName(),
                LayoutIds.lib_app_updater_notification_app_update);
        remoteViews.setTextViewText(ViewIds.tv_app_name,
                AppInfoProvider.getInstance().getAppName());
        remoteViews.setImageViewResource(ViewIds.iv_app_icon,
                AppInfoProvider.getInstance().getAppIconRes());

        Intent clickIntent = new Intent("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.click");
        // Each hook call around getBroadcast reports the intent to the auto-track helper and does
        // not change the PendingIntent.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, clickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same action with request
        // code 0. FLAG_IMMUTABLE keeps the intent fixed and is required on newer Android releases.
        PendingIntent clickPendingIntent = PendingIntent
                .getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(clickPendingIntent, context, 0, clickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent deleteIntent = new Intent("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.delete");
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, deleteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent deletePendingIntent = PendingIntent
                .getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(deletePendingIntent, context, 0, deleteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Only a tap on the root view sends the click broadcast; the delete intent fires when the
        // user clears the notification.
        remoteViews.setOnClickPendingIntent(ViewIds.root, clickPendingIntent);

        // The channel id must match the one created in createChannel.
        notification = new NotificationCompat
                .Builder(context, "channel_words_update")
                .setSmallIcon(AppInfoProvider.getInstance().getAppIconRes())
                .setCustomContentView(remoteViews)
                .setDeleteIntent(deletePendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOnlyAlertOnce(true)
                .build();
    }

    private void createChannel() {
        // Notification channels exist only from API 26; on older releases the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_words_update",
                    "更新",
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Runs once from the constructor and never posts the notification. The first post comes from
     * updateProgress or one of the show methods.
     */
    private void init() {
        // 创建通知渠道
        createChannel();
        // 构建Notification对象
        buildNotification();
        // 创建BroadcastReceiver
        initReceiver();
    }

    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if ("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.click"
                        .equals(intent.getAction())) {
                    // A click with no APK, for example after a failure, is ignored. When an APK is
                    // present, the receiver is dropped and the notification cancelled before the
                    // installer starts.
                    if (apkFile != null) {
                        unregisterReceiver();
                        UpdateTracker.trackNotificationClick();
                        cancelNotification();
                        ApkInstaller.install(UpdateNotification.this.context, apkFile);
                        if (callback != null) {
                            callback.onInstall();
                        }
                    }
                } else if ("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.delete"
                        .equals(intent.getAction())) {
                    // Besides stopping progress posts, this unregisters the receiver, so the click
                    // action works again only after showDownloadComplete registers it anew.
                    dismissed = true;
                    unregisterReceiver();
                }
            }
        };
        filter = new IntentFilter();
        filter.addAction("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.click");
        filter.addAction("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.delete");
        registerReceiver();
    }

    private void registerReceiver() {
        if (receiverRegistered) {
            return;
        }
        context.registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    private void postNotifyDelayed() {
        // Schedules showNotification 500 ms later on the main thread. Unlike updateProgress, it
        // does not check dismissed.
        handler.postDelayed(this::showNotification, 500L);
    }

    private void unregisterReceiver() {
        if (!receiverRegistered) {
            return;
        }
        context.unregisterReceiver(receiver);
        receiverRegistered = false;
    }

    public void cancelNotification() {
        // Uses the same id as showNotification, so it removes the one notification this class
        // posts.
        manager.cancel(-6888);
    }

    /**
     * 下载失败时，展示通知栏
     */
    public void showDownloadFailed() {
        // The receiver is dropped, so taps on the failure notification do nothing.
        remoteViews.setTextViewText(ViewIds.tv_status, "更新包下载失败");
        unregisterReceiver();
        postNotifyDelayed();
    }

    /**
     * 下载完成时，展示通知栏
     */
    public void showDownloadComplete(File file) {
        // Registers the receiver again in case a delete removed it, then reposts after the delay
        // even if the user dismissed the earlier notification.
        this.apkFile = file;
        remoteViews.setTextViewText(ViewIds.tv_status, "更新包下载完成，点击安装");
        registerReceiver();
        postNotifyDelayed();
    }

    public void setCallback(InstallCallback callback) {
        this.callback = callback;
    }

    /**
     * Posting again with the same id replaces the existing notification, and setOnlyAlertOnce
     * keeps these updates from alerting again.
     */
    public void showNotification() {
        manager.notify(-6888, notification);
        PushAutoTrackHelper.onNotify(manager, -6888, notification);
    }

    /**
     * 下载过程中，根据进度展示通知栏
     */
    public void updateProgress(int progress) {
        // The progress bar's maximum is 100, so values are expected in 0..100. For example, 42
        // shows "42%" and fills 42 of 100.
        remoteViews.setTextViewText(ViewIds.tv_status, "更新包下载中: " + progress + "%");
        remoteViews.setProgressBar(ViewIds.progress_bar, 100, progress, false);
        // Progress is posted at once on each call, unlike the delayed final states, and skipped
        // after the user has dismissed the notification.
        if (!dismissed) {
            showNotification();
        }
    }

    public interface InstallCallback {
        void onInstall();
    }
}
