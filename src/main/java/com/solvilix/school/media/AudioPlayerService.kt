/*
 * Media service that mirrors a Player into a MediaSession and a playback notification. The service
 * exposes itself through a static instance that is set in onCreate and cleared in onDestroy.
 * bindWhenReady polls for that instance on the main thread and hands over the Player, which builds
 * a fresh notification helper and media session. playItem then pushes state and metadata into the
 * session and updates the notification, and the service enters the foreground on the first
 * notification. Transport controls arrive from the session callback or as integer "action" extras
 * in start intents, and both paths call the same Player methods.
 */
package com.solvilix.school.media

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class AudioPlayerService : Service() {

    private var player: Player? = null
    private var notificationFactory: NotificationHelper? = null
    private var mediaSession: MediaSessionCompat? = null
    private var foregroundStarted = false

    companion object PlayerServiceHelper {
        /**
         * Null whenever no service instance is alive.
         */
        private var instance: AudioPlayerService? = null

        /**
         * Polls on the main looper with one immediate try and then up to 20 retries 50 ms apart,
         * about one second in total; after that it logs an error and the player is never bound.
         */
        fun bindWhenReady(player: Player) {
            val handler = Handler(Looper.getMainLooper())
            var retryCount = 0
            handler.post(object : Runnable {
                override fun run() {
                    val sService = getService()
                    if (sService != null) {
                        sService.setPlayer(player)
                    } else {
                        if (retryCount < 20) {
                            retryCount++
                            handler.postDelayed(this, 50)
                        } else {
                            Log.e("AudioPlayerService", "Failed to bind player: Service not available after timeout")
                        }
                    }
                }
            })
        }

        fun getService(): AudioPlayerService? {
            return instance
        }
    }

    private fun setPlayer(newPlayer: Player) {
        // Handing over the same player again keeps the existing session and notification helper.
        if (player == newPlayer) {
            return
        }
        player = newPlayer
        notificationFactory = NotificationHelper(this, newPlayer)

        // The previous session is released before it is replaced, so only one session stays
        // active.
        mediaSession?.release()
        val session = MediaSessionCompat(this, "AudioPlayer")
        session.setCallback(MediaSessionCallback(newPlayer))
        
        val stateBuilder = PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY
                    or PlaybackStateCompat.ACTION_PAUSE
                    or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    or PlaybackStateCompat.ACTION_SEEK_TO,
            )
        session.setPlaybackState(stateBuilder.build())
        session.isActive = true
        
        mediaSession = session
    }

    private fun updatePlaybackState(item: PlayerItem, isPlaying: Boolean) {
        // Nothing is published until setPlayer has bound a player.
        val p = player ?: return
        
        val stateBuilder = PlaybackStateCompat.Builder()
            .setState(
                if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                p.getPosition(),
                1.0f,
            )
            .setActions(
                PlaybackStateCompat.ACTION_PLAY
                    or PlaybackStateCompat.ACTION_PAUSE
                    or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    or PlaybackStateCompat.ACTION_SEEK_TO,
            )

        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "课堂播放器")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, item.duration ?: 10 * 1000L)
            .build()

        mediaSession?.setPlaybackState(stateBuilder.build())
        mediaSession?.setMetadata(metadata)
    }

    private fun updateNotification(item: PlayerItem, isPlaying: Boolean) {
        val helper = notificationFactory ?: return
        // setPlayer sets the helper and the session together and onDestroy clears both, so a
        // non-null helper means the session is set.
        val notification = helper.showNotification(item, isPlaying, mediaSession!!)
        
        // Start foreground service only when we have a notification
        if (notification != null && !foregroundStarted) {
            // On Android Q and later, the media playback foreground type is passed along with the
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(1001, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                startForeground(1001, notification)
            }
            // startForeground is called once; later notifications are only posted through the
            // helper under the same id.
            foregroundStarted = true
        }
    }

    fun stopPlayback() {
        // Passing true removes the notification along with leaving the foreground, and the service
        // then stops itself.
        stopForeground(true)
        stopSelf()
    }

    fun playItem(item: PlayerItem, isPlaying: Boolean) {
        updatePlaybackState(item, isPlaying)
        updateNotification(item, isPlaying)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        mediaSession?.release()
        mediaSession = null
        notificationFactory = null
        player = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // A null intent or a missing extra gives null or -1, which matches no branch and does
        // nothing.
        val action = intent?.getIntExtra("action", -1)
        when (action) {
            1 -> player?.resume()
            2 -> player?.pause()
            3 -> player?.playNext()
            4 -> player?.playPrevious()
        }
        // The system does not recreate the service after it is killed.
        return START_NOT_STICKY
    }

    /**
     * Binding is not supported, and other code reaches the service through the companion's
     * getService.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Forwards media session transport controls, including seeking, to the player that was bound
     * when the session was created.
     */
    private class MediaSessionCallback(private val player: Player) : MediaSessionCompat.Callback() {
        override fun onPlay() {
            player.resume()
        }

        override fun onPause() {
            player.pause()
        }

        override fun onSkipToNext() {
            player.playNext()
        }

        override fun onSkipToPrevious() {
            player.playPrevious()
        }

        override fun onSeekTo(pos: Long) {
            player.seekTo(pos)
        }
    }
}
