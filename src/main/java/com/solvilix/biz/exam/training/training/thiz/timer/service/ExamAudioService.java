/*
 * Bound service that owns a single media player and relays its events to one listener. onCreate
 * builds the player and wires its callbacks, so every control method assumes the service has been
 * created. Clients reach the instance through the binder returned from onBind. The player's ready
 * callback stores the current track, which playFrom and togglePlayback later play again.
 */
package com.solvilix.biz.exam.training.training.thiz.timer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.player2.MediaPlayerController;

import media2.MediaSource;

/**
 * 耳听服务，管理播放器
 */
public class ExamAudioService extends Service {

    /**
     * Returned from onBind, and getService hands bound clients this service instance directly.
     */
    private AudioBinder binder = new AudioBinder();
    private AudioListener listener;

    /**
     * 媒体播放控制类
     */
    private MediaPlayerController player;
    /**
     * Stays null until the player reports a track ready, so the replay paths do nothing before
     * then.
     */
    private MediaSource currentTrack;

    public interface AudioListener {

        void onProgress(long position, long duration);

        void onPlay();

        void onResumed();

        void onComplete();

        void onPaused();

    }

    public class AudioBinder extends Binder {
        public ExamAudioService getService() {
            return ExamAudioService.this;
        }
    }

    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, ExamAudioService.class);
        return i;
    }

    /**
     * bind player callbacks
     */
    private void bindPlayerCallbacks() {
        // Each callback is dropped when no listener is set. The player's start maps to onPlay and
        // its ready event maps to onResumed.
        player.setCallback(new MediaPlayerController.PlayerCallback() {
            @Override
            public void onProgress(long currentPosition, long trackLength) {
                if(listener != null) listener.onProgress(currentPosition, trackLength);
            }

            @Override
            public void onStart() {
                if(listener != null) listener.onPlay();
            }

            @Override
            public void onReady(MediaSource trackInfo) {
                currentTrack = trackInfo;
                if(listener != null) listener.onResumed();
            }

            @Override public void onFinish() {
                if(listener != null) listener.onComplete();
            }

            @Override
            public void onPause() {
                if(listener != null) listener.onPaused();
            }
        });
    }

    /**
     * Plays the remembered track again and then seeks to the given offset, so the track restarts
     * before it jumps.
     */
    public void playFrom(int from) {
        if(currentTrack != null) {
            player.play(currentTrack);
            player.seekTo(from);
        }
    }

    /**
     * This calls release rather than pause. A later togglePlayback therefore sees a released
     * player and plays currentTrack again.
     */
    public void pausePlayback() {
        if(player != null) {
            player.release();
        }
    }

    public void setListener(AudioListener listener) {
        this.listener = listener;
    }

    public void load(MediaSource track) {
        player.play(track);
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override public void onCreate() {
        super.onCreate();
        player = new MediaPlayerController(this);
        bindPlayerCallbacks();
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes each start command to the analytics helper, then returns the default Service
        // result.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override public void onDestroy() {
        if(player != null) {
            player.release();
        }
        super.onDestroy();
    }

    /**
     * A paused player resumes and a playing one pauses. A released player replays the remembered
     * track if there is one. Any other state leaves the player unchanged.
     */
    public void togglePlayback() {
        if(player == null) return;
        if(player.isPaused()) {
            player.resume();
        } else if(player.isPlaying()) {
            player.pause();
        } else if(player.isReleased()) {
            if(currentTrack != null) {
                player.play(currentTrack);
            }
        }
    }
}
