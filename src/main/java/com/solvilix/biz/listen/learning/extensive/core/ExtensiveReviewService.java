/*
 * Runs extensive-listening playback in a Service and keeps a media notification for it. Callers
 * and notification buttons send Intents carrying an integer cmd extra to onStartCommand, which
 * dispatches them to an ExtensivePlayer created in onCreate; the same player is returned from
 * onBind as the binder. onLessonChanged and the play/pause icon methods update the shared title,
 * cover and icon fields, and each change rebuilds both RemoteViews layouts in updateNotification,
 * which posts startForeground through a TimerHandler. Event-bus events about the current fragment
 * and app status are forwarded to the player. release() cancels the timer and notification,
 * releases the player and recycles the cached bitmaps.
 */
package com.solvilix.biz.listen.learning.extensive.core;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.listen.learning.R;
import com.solvilix.biz.listen.learning.common.image.ImageLoader;
import com.solvilix.biz.listen.learning.extensive.event.AppStatusEvent;
import com.solvilix.biz.listen.learning.extensive.event.CurrentFragmentEvent;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity;

import callback.ImageCallback;

import app.bus.BusUtils;

import logging.Logger;

import playback.PlayerCallback;
import playback.TimerHandler;

/**
 * 泛听播放服务，支持前台和后台播放
 */
public class ExtensiveReviewService extends Service {

    /**
     * The notification channel's ID. The channel itself is created only on Android O and above.
     */
    private static final String CHANNEL_ID = "listen_extensive";
    private static final int NOTIFICATION_ID = 1313;
    private static final String TAG = "ExtensiveService";

    /**
     * Request codes and commands share the single cmd extra, so all values must stay distinct.
     * REQUEST_* values (2, 3, 4, 6) act both as PendingIntent request codes and as commands, and
     * CMD_* values take the rest (1, 5, 7 to 11).
     */
    private static final int REQUEST_CLOSE = 2;
    private static final int REQUEST_NEXT = 3;
    private static final int REQUEST_PREV = 4;
    private static final int REQUEST_NOTIFICATION = 6;

    private static final int CMD_POWER_ON = 1;
    private static final int CMD_TOGGLE = 5;
    private static final int CMD_TIMING_OFF_START = 7;
    private static final int CMD_TIMING_OFF_CANCEL = 8;
    private static final int CMD_PAUSE = 9;
    private static final int CMD_APP_FOREGROUND = 10;
    private static final int CMD_APP_BACKGROUND = 11;

    private static final String EXTRA_CMD = "cmd";
    private static final String EXTRA_TIMING_OFF_SELECTED_POSITION = "selected_position";
    private static final String EXTRA_TIMING_OFF_SEC = "sec";

    /**
     * Decoded resource bitmaps keyed by resource ID. loadBitmap fills it, and release() recycles
     * every entry.
     */
    private final SparseArray<Bitmap> bitmapCache = new SparseArray<>();
    /**
     * Null before onCreate and after release(). Every command handler checks it first, so commands
     * arriving after release do nothing.
     */
    @Nullable
    private ExtensivePlayer player;
    private NotificationCompat.Builder notificationBuilder;
    private Bitmap playIconBitmap;
    private Bitmap coverBitmap;
    private String title;
    private TimerHandler timer;
    private ImageLoader imageLoader;
    /**
     * Set by the close command and by release(). Once true, updateNotification returns early, and
     * nothing in this class sets it back to false, so later lesson or icon changes never post the
     * notification again.
     */
    private boolean notificationRemoved = false;

    /**
     * All command Intents target this service explicitly. startService creates the service if it
     * is not running and then delivers the Intent to onStartCommand, where the cmd extra selects
     * the action.
     */
    public static Intent intentFor(Context context) {
        return new Intent(context, ExtensiveReviewService.class);
    }

    public static void startPlayback(Context context) {
        Intent intent = ExtensiveReviewService.intentFor(context);
        intent.putExtra(EXTRA_CMD, CMD_POWER_ON);
        context.startService(intent);
    }

    public static void sendPauseCommand(Context context) {
        Intent intent = ExtensiveReviewService.intentFor(context);
        intent.putExtra(EXTRA_CMD, CMD_PAUSE);
        context.startService(intent);
    }

    public static void sendNextCommand(Context context) {
        Intent intent = ExtensiveReviewService.intentFor(context);
        intent.putExtra(EXTRA_CMD, REQUEST_NEXT);
        context.startService(intent);
    }

    /**
     * Both extras must be present and non-negative, or startTimingOffFromIntent ignores the
     * command. For example, position 2 with 1800 seconds is forwarded to the player as
     * startTimingOff(2, 1800).
     */
    public static void startTimingOff(Context context, int selectedPosition, long sec) {
        Intent intent = ExtensiveReviewService.intentFor(context);
        intent.putExtra(EXTRA_CMD, CMD_TIMING_OFF_START);
        intent.putExtra(EXTRA_TIMING_OFF_SELECTED_POSITION, selectedPosition);
        intent.putExtra(EXTRA_TIMING_OFF_SEC, sec);
        context.startService(intent);
    }

    public static void cancelTimingOff(Context context) {
        Intent intent = ExtensiveReviewService.intentFor(context);
        intent.putExtra(EXTRA_CMD, CMD_TIMING_OFF_CANCEL);
        context.startService(intent);
    }

    private void logInfo(String msg) {
        Logger.info(TAG, msg);
    }

    private void logDebug(String msg) {
        Logger.debug(TAG, msg);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Bound clients receive the player itself as the binder, and after release() this returns
        // null.
        return player;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playIconBitmap = loadBitmap(R.drawable.biz_listen_learning_icon_extensive_notification_play);
        coverBitmap = loadBitmap(R.mipmap.ic_launcher);
        // An empty title stops updateNotification from posting anything until onLessonChanged
        // supplies one.
        title = "";

        // onCreate runs on the main thread, so Looper.myLooper() is the main looper and the
        // scheduled ForegroundStarter runs happen there.
        timer = new TimerHandler(Looper.myLooper(), 200);
        createNotificationChannel();

        // The close command is wrapped in a service PendingIntent with request code REQUEST_CLOSE
        // and passed to the builder. Because updateNotification builds an equal Intent with the
        // same code and FLAG_UPDATE_CURRENT, it resolves to this same PendingIntent.
        Intent intent = ExtensiveReviewService.intentFor(this);
        intent.putExtra(EXTRA_CMD, REQUEST_CLOSE);
        PushAutoTrackHelper.hookIntentGetService(this, REQUEST_CLOSE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent deleteIntent = PendingIntent.getService(this, REQUEST_CLOSE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetService(deleteIntent, this, REQUEST_CLOSE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The builder is created once and kept. updateNotification and onLessonChanged change it,
        // and a fresh Notification is built from it on each update.
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(true)
            .setAutoCancel(false)
            .setDeleteIntent(deleteIntent)
            .setShowWhen(false)
            .setWhen(System.currentTimeMillis());
        // The player gets a PlayerCallback wrapping this service. Event-bus registration comes
        // last and is undone first in onDestroy.
        player = new ExtensivePlayer(this);
        player.setCallback(new PlayerCallback(this));
        imageLoader = new ImageLoader(this);
        BusUtils.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        logDebug("on start command");
        // A null Intent, or one without a usable cmd, is ignored. START_NOT_STICKY on every path
        // means the service is not recreated just to replay commands after the system kills it.
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }

        // A missing extra defaults to -1, so any negative value counts as no command.
        int cmd = intent.getIntExtra(EXTRA_CMD, -1);
        if (cmd < 0) {
            return Service.START_NOT_STICKY;
        }

        if (cmd == CMD_POWER_ON) {
            resumePlayback();
        } else if (cmd == REQUEST_NEXT) {
            playNext();
        } else if (cmd == REQUEST_PREV) {
            playPrevious();
        } else if (cmd == REQUEST_CLOSE) {
            removeNotification();
        } else if (cmd == CMD_TOGGLE) {
            toggle();
        } else if (cmd == CMD_TIMING_OFF_CANCEL) {
            cancelTimingOffAction();
        } else if (cmd == CMD_TIMING_OFF_START) {
            startTimingOffFromIntent(intent);
        } else if (cmd == CMD_PAUSE) {
            pausePlayback();
        } else if (cmd == CMD_APP_BACKGROUND || cmd == CMD_APP_FOREGROUND) {
            // Both app-status commands share one branch, and the flag passed is true only for
            // CMD_APP_FOREGROUND.
            applyAppStatus(cmd == CMD_APP_FOREGROUND);
        }

        // A cmd that matches no branch, such as REQUEST_NOTIFICATION, falls through with no
        // effect.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Event handlers are detached before release(), so no fragment or app-status event arrives
        // while the player is being released and cleared.
        BusUtils.unregister(this);
        release();
        super.onDestroy();
    }

    private void createNotificationChannel() {
        // Channels exist only from Android O, so below that nothing is created. A channel that
        // already exists is returned early and kept unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        logInfo("create notification channel");
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager.getNotificationChannel(CHANNEL_ID);
        if (channel != null) {
            return;
        }

        channel = new NotificationChannel(CHANNEL_ID, "示例听力口语泛听", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("泛听后台播放渠道");
        // Setting a null sound keeps every notification rebuild silent, and public visibility
        // shows the full content on the lock screen.
        channel.setSound(null, null);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        manager.createNotificationChannel(channel);
    }

    /**
     * Caches decoded resources by ID, and synchronized guards the cache against concurrent
     * callers. A decode that returns null is stored too, but get() then reports a miss, so the
     * next call decodes again.
     */
    private synchronized Bitmap loadBitmap(int iconId) {
        Bitmap bitmap = bitmapCache.get(iconId);
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = BitmapFactory.decodeResource(getResources(), iconId);
        bitmapCache.put(iconId, bitmap);
        return bitmap;
    }

    private void setMediaIcon(int resId) {
        // Does nothing before onCreate has built the builder. Otherwise it swaps the shared
        // play/pause bitmap and rebuilds the notification, which is still shown only once a title
        // and cover exist.
        if (notificationBuilder == null) {
            return;
        }
        playIconBitmap = loadBitmap(resId);
        updateNotification();
    }

    public void showPlayIconAction() {
        showPlayIcon();
    }

    public void showPlayIcon() {
        setMediaIcon(R.drawable.biz_listen_learning_icon_extensive_notification_play);
    }

    public void showPauseIcon() {
        setMediaIcon(R.drawable.biz_listen_learning_icon_extensive_notification_pause);
    }

    /**
     * Unlike removeNotification, this does not set notificationRemoved, so a later
     * updateNotification can post the notification again.
     */
    public void cancelNotification() {
        stopForeground(true);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }

    private void updateNotification() {
        // Skipped once removed, and until the title, cover and play icon are all available. For
        // example, right after onCreate the title is empty, so nothing is posted until
        // onLessonChanged sets one.
        if (notificationRemoved) {
            return;
        }
        if (TextUtils.isEmpty(title) || coverBitmap == null || playIconBitmap == null) {
            return;
        }

        // Both layouts are rebuilt from scratch on every update, with identical title, cover, icon
        // and click targets.
        RemoteViews remoteViewBig = new RemoteViews(getPackageName(), R.layout.biz_listen_learning_layout_extensive_notification_big);
        RemoteViews remoteViewSmall = new RemoteViews(getPackageName(), R.layout.biz_listen_learning_layout_extensive_notification);

        remoteViewBig.setTextViewText(R.id.title, title);
        remoteViewSmall.setTextViewText(R.id.title, title);

        remoteViewBig.setImageViewBitmap(R.id.cover, coverBitmap);
        remoteViewSmall.setImageViewBitmap(R.id.cover, coverBitmap);

        remoteViewBig.setImageViewBitmap(R.id.media_switch, playIconBitmap);
        remoteViewSmall.setImageViewBitmap(R.id.media_switch, playIconBitmap);

        // Big and small views get separate PendingIntent calls, but an equal Intent with the same
        // request code resolves to the same PendingIntent, so either close button sends
        // REQUEST_CLOSE. Each action needs its own request code because PendingIntent matching
        // ignores extras. With one shared code, FLAG_UPDATE_CURRENT would overwrite the cmd and
        // every button would send the last one set.
        Intent intentClose = ExtensiveReviewService.intentFor(this);
        intentClose.putExtra(EXTRA_CMD, REQUEST_CLOSE);
        PushAutoTrackHelper.hookIntentGetService(this, REQUEST_CLOSE, intentClose, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent clickClose = PendingIntent.getService(this, REQUEST_CLOSE, intentClose, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetService(clickClose, this, REQUEST_CLOSE, intentClose, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewBig.setOnClickPendingIntent(R.id.close, clickClose);
        Intent intentCloseSmall = ExtensiveReviewService.intentFor(this);
        intentCloseSmall.putExtra(EXTRA_CMD, REQUEST_CLOSE);
        PushAutoTrackHelper.hookIntentGetService(this, REQUEST_CLOSE, intentCloseSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent clickCloseSmall = PendingIntent.getService(this, REQUEST_CLOSE, intentCloseSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetService(clickCloseSmall, this, REQUEST_CLOSE, intentCloseSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewSmall.setOnClickPendingIntent(R.id.close, clickCloseSmall);

        Intent intentPrev = ExtensiveReviewService.intentFor(this);
        intentPrev.putExtra(EXTRA_CMD, REQUEST_PREV);
        PushAutoTrackHelper.hookIntentGetService(this, REQUEST_PREV, intentPrev, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent clickPrev = PendingIntent.getService(this, REQUEST_PREV, intentPrev, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetService(clickPrev, this, REQUEST_PREV, intentPrev, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewBig.setOnClickPendingIntent(R.id.prev_lesson, clickPrev);
        Intent intentPrevSmall = ExtensiveReviewService.intentFor(this);
        intentPrevSmall.putExtra(EXTRA_CMD, REQUEST_PREV);
        PushAutoTrackHelper.hookIntentGetService(this, REQUEST_PREV, intentPrevSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent clickPrevSmall = PendingIntent.getService(this, REQUEST_PREV, intentPrevSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetService(clickPrevSmall, this, REQUEST_PREV, intentPrevSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewSmall.setOnClickPendingIntent(R.id.prev_lesson, clickPrevSmall);

        Intent intentNext = ExtensiveReviewService.intentFor(this);
        intentNext.putExtra(EXTRA_CMD, REQUEST_NEXT);
        PushAutoTrackHelper.hookIntentGetService(this, REQUEST_NEXT, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent clickNext = PendingIntent.getService(this, REQUEST_NEXT, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetService(clickNext, this, REQUEST_NEXT, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewBig.setOnClickPendingIntent(R.id.next_lesson, clickNext);
        Intent intentNextSmall = ExtensiveReviewService.intentFor(this);
        intentNextSmall.putExtra(EXTRA_CMD, REQUEST_NEXT);
        PushAutoTrackHelper.hookIntentGetService(this, REQUEST_NEXT, intentNextSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent clickNextSmall = PendingIntent.getService(this, REQUEST_NEXT, intentNextSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetService(clickNextSmall, this, REQUEST_NEXT, intentNextSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewSmall.setOnClickPendingIntent(R.id.next_lesson, clickNextSmall);

        // The media switch sends CMD_TOGGLE and uses that command value as its request code,
        // keeping it apart from the close, previous and next PendingIntents.
        Intent intent = ExtensiveReviewService.intentFor(this);
        intent.putExtra(EXTRA_CMD, CMD_TOGGLE);
        PushAutoTrackHelper.hookIntentGetService(this, CMD_TOGGLE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent click = PendingIntent.getService(this, CMD_TOGGLE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetService(click, this, CMD_TOGGLE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewBig.setOnClickPendingIntent(R.id.media_switch, click);
        Intent intentSmall = ExtensiveReviewService.intentFor(this);
        intentSmall.putExtra(EXTRA_CMD, CMD_TOGGLE);
        PushAutoTrackHelper.hookIntentGetService(this, CMD_TOGGLE, intentSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent clickSmall = PendingIntent.getService(this, CMD_TOGGLE, intentSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetService(clickSmall, this, CMD_TOGGLE, intentSmall, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewSmall.setOnClickPendingIntent(R.id.media_switch, clickSmall);

        notificationBuilder
            .setCustomContentView(remoteViewSmall)
            .setCustomBigContentView(remoteViewBig);
        // startForeground is not called here but posted through the timer with a Notification
        // built now. If the timer is null, the views are stored on the builder but nothing is
        // posted.
        if (timer != null) {
            timer.schedule(new ForegroundStarter(notificationBuilder.build()));
        }
    }

    private void startTimingOffFromIntent(Intent intent) {
        if (player == null) {
            return;
        }

        // Missing extras default to -1, so if either one is absent or negative the command is
        // dropped without logging.
        int timeOffSelectedPosition = intent.getIntExtra(EXTRA_TIMING_OFF_SELECTED_POSITION, -1);
        if (timeOffSelectedPosition < 0) {
            return;
        }

        long timeOffSec = intent.getLongExtra(EXTRA_TIMING_OFF_SEC, -1L);
        if (timeOffSec < 0) {
            return;
        }

        logDebug("start timing off: " + timeOffSelectedPosition + " " + timeOffSec);
        player.startTimingOff(timeOffSelectedPosition, timeOffSec);
    }

    private void cancelTimingOffAction() {
        if (player == null) {
            return;
        }

        logDebug("cancel timing off");
        player.cancelTimingOff();
    }

    private void pausePlayback() {
        if (player == null) {
            return;
        }
        logDebug("pause");
        player.pause();
    }

    private void resumePlayback() {
        if (player == null) {
            return;
        }
        logDebug("resume");
        player.resume();
    }

    private void removeNotification() {
        // Handles the close button. The flag is set before cancelling so that no update posts the
        // notification again, and then playback is paused while the player itself stays alive.
        logDebug("remove notification");
        notificationRemoved = true;
        cancelNotification();
        if (player != null) {
            player.pause();
        }
    }

    private void stopSelfWithId(int startId) {
        release();
        stopSelf(startId);
    }

    private void playNext() {
        if (player == null) {
            return;
        }

        player.next();
    }

    private void playPrevious() {
        if (player == null) {
            return;
        }

        player.previous();
    }

    private void release() {
        // Tears down in order: stop scheduled foreground posts, block and cancel the notification,
        // release and clear the player, then recycle the cached bitmaps.
        if (timer != null) {
            timer.cancel();
        }
        notificationRemoved = true;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);

        if (player != null) {
            player.release();
            player = null;
        }

        for (int i = 0, size = bitmapCache.size(); i < size; ++i) {
            Bitmap bitmap = bitmapCache.get(bitmapCache.keyAt(i));
            // The isRecycled check means that running release() a second time, for example from
            // onDestroy, recycles nothing twice.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private void toggle() {
        if (player == null) {
            return;
        }

        player.toggle();
    }

    private void setFragmentName(String name) {
        if (player == null) {
            return;
        }

        player.setCurrentFragment(name);
    }

    private void applyAppStatus(boolean runInForeground) {
        if (player == null) {
            return;
        }

        player.setAppInForeground(runInForeground);
    }

    public void onLessonChanged(Lesson lesson) {
        // Sets the title at once but loads the cover asynchronously. updateNotification runs at
        // the end with the previous cover, and runs again from the loader callback when the new
        // cover arrives, or the launcher icon if loading fails.
        if (notificationBuilder == null) {
            return;
        }

        title = lesson.cnTitle;

        // getDimension returns pixels as a float, which is truncated to int for resize; for
        // example, 138.6 becomes 138.
        float coverSize = getResources().getDimension(R.dimen.width46);

        imageLoader
            .loadUrl(lesson.courseCover)
            .override((int) coverSize)
            .intoBitmap(new ImageCallback<Bitmap>() {
                private void renderCover(Bitmap bitmap) {
                    // The callback may arrive after release(). The builder check does not catch
                    // that case, but updateNotification then stops at notificationRemoved.
                    if (notificationBuilder == null) {
                        return;
                    }

                    logDebug("render cover: " + bitmap);
                    coverBitmap = bitmap;
                    updateNotification();
                }

                @Override
                public void onFailed(ImageLoader imageLoader) {
                    renderCover(loadBitmap(R.mipmap.ic_launcher));
                }

                @Override
                public void onLoaded(ImageLoader imageLoader, Bitmap bitmap) {
                    renderCover(bitmap);
                }
            });

        // Tapping the notification opens the review activity for this lesson. REQUEST_NOTIFICATION
        // is both the request code and the cmd extra, and FLAG_UPDATE_CURRENT replaces the
        // previous lesson's extras in the existing PendingIntent.
        Intent intent = ExtensiveReviewActivity.createLessonIntent(this, lesson);
        intent.putExtra(EXTRA_CMD, REQUEST_NOTIFICATION);
        PushAutoTrackHelper.hookIntentGetActivity(this, REQUEST_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent clickNotification = PendingIntent.getActivity(this, REQUEST_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(clickNotification, this, REQUEST_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(clickNotification);
        updateNotification();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentFragmentEvent event) {
        // Null events are ignored. The fragment name goes to the player, so after release() it has
        // no effect.
        if (event != null) {
            setFragmentName(event.getFragmentName());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppStatusEvent event) {
        if (event != null) {
            // Status 0 counts as foreground, and any other value as background.
            applyAppStatus(event.getStatus() == 0);
        }
    }

    /**
     * Holds one built Notification so the timer can post it later. startForeground with the same
     * NOTIFICATION_ID replaces the notification already shown.
     */
    private class ForegroundStarter implements Runnable {
        private final Notification notification;

        public ForegroundStarter(Notification notification) {
            this.notification = notification;
        }

        @Override
        public void run() {
            // Any Throwable is logged rather than rethrown, so a failing system service does not
            // crash the thread the timer runs on.
            try {
                startForeground(NOTIFICATION_ID, notification);
            } catch (Throwable e) {
                Logger.error(TAG, "dead system service", e);
            }
        }
    }

}
