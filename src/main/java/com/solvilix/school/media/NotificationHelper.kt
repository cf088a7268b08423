/*
 * Builds and posts the media-style playback notification with previous, play or pause, and next
 * buttons. The constructor registers the channel on Android 8 and later, so showNotification can
 * build against that channel id. Each button gets its own PendingIntent to AudioPlayerService.
 * Each one is made from a copy of one base intent, with the button's request code stored as the
 * "action" extra. Every call reposts under one id, which replaces the shown notification, and
 * returns the built Notification.
 */
package com.solvilix.school.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.solvilix.school.R

class NotificationHelper(
    private val context: Context,
    private val player: Player
) {
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager

    init {
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        // Channels exist only from Android 8. There the channel's IMPORTANCE_MIN, not the
        // builder's priority, decides how prominent the notification is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val channel = NotificationChannel(
                    "solvilix_audio_player",
                    "Audio Player",
                    NotificationManager.IMPORTANCE_MIN
                ).apply {
                    description = "Audio player controls"
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }
                notificationManager.createNotificationChannel(channel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Request codes name the buttons (1 play, 2 pause, 3 next, 4 previous) and keep their
     * PendingIntents apart. Equal codes with matching intents would share one entry, and
     * FLAG_UPDATE_CURRENT would overwrite its extras. The passed intent is changed, so callers
     * hand in a copy.
     */
    private fun createPendingIntent(intent: Intent, requestCode: Int): PendingIntent {
        intent.putExtra("action", requestCode)
        // Apps targeting Android 12 must state a PendingIntent's mutability, so FLAG_IMMUTABLE is
        // added only from that version.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PushAutoTrackHelper.hookIntentGetService(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            PendingIntent.getService(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ).also {
                PushAutoTrackHelper.hookPendingIntentGetService(
                    it,
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }!!
        } else {
            PushAutoTrackHelper.hookIntentGetService(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            PendingIntent.getService(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            ).also {
                PushAutoTrackHelper.hookPendingIntentGetService(
                    it,
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }!!
        }
    }

    /**
     * isPlaying picks the middle button: the pause icon, label and code 2 while playing, or the
     * play icon, label and code 1 otherwise.
     */
    fun showNotification(
        item: PlayerItem,
        isPlaying: Boolean,
        mediaSession: MediaSessionCompat
    ): Notification {
        val intent = Intent(context, AudioPlayerService::class.java)
        // Later builder calls overwrite earlier ones, so the title ends as item.title and the
        // priority as PRIORITY_MAX. setOnlyAlertOnce keeps the repeated reposts silent.
        val builder = NotificationCompat.Builder(context, "solvilix_audio_player")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setStyle(
                MediaStyle()
                    .setMediaSession(mediaSession.sessionToken)
                    // 紧凑模式下显示所有控制按钮（你已包含prev, play/pause, next）
                    .setShowActionsInCompactView(0, 1, 2)
            )
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentTitle("\u8bfe\u5802\u64ad\u653e\u5668")
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)

        // 内容信息（标题）
            .setContentTitle(item.title)

        // 控制按钮
            .addAction(
                R.drawable.ic_prev,
                "Previous",
                createPendingIntent(Intent(intent), 4)
            )
            .addAction(
                if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
                if (isPlaying) "Pause" else "Play",
                createPendingIntent(
                    Intent(intent),
                    if (isPlaying) 2 else 1
                )
            )
            .addAction(
                R.drawable.ic_next,
                "Next",
                createPendingIntent(Intent(intent), 3)
            )

        // Reusing id 1001 replaces the earlier notification instead of adding another.
        return builder.build().also {
            notificationManager.notify(1001, it)
            PushAutoTrackHelper.onNotify(notificationManager, 1001, it)
        }
    }

    companion object
}
