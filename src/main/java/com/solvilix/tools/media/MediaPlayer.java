/*
 * Wraps one PlaybackController behind a synchronized API. The private constructor chooses the
 * controller once from the builder's options: Media3MediaPlayer when keepNotificationOff is set,
 * otherwise SystemMediaPlayer in compat mode or ExoMediaPlayer. Most methods forward directly,
 * sometimes to a differently named controller call, and all calls on one instance share its
 * monitor. play(AudioItem) records currentItem. The adapters built in setAudioListener and
 * setPlaybackListener turn MediaCallback events into listener calls that carry that item, and
 * setCallback adds the logging proxy once MediaBootstrap is initialized. A process-wide
 * DatabaseProvider is created lazily and shared with MediaBootstrap.clearUidCaches.
 */
package com.solvilix.tools.media;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.annotation.RestrictTo;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.solvilix.tools.media.widget.video.IVideoView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import loading.LoadingListener;
import media2.MediaCallback;
import media2.MediaSource;
import app.media.MediaLog;
import app.player4.ExoMediaPlayer;
import app.player4.Media3MediaPlayer;
import app.player4.PlaybackController;
import app.player4.PlayerUtils;
import app.player4.SystemMediaPlayer;
import progress.ProgressListener;

/**
 * A simple wrapper of base player.
 */

public class MediaPlayer {

  @Retention(RetentionPolicy.SOURCE)
  public @interface DecodeFlag {
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface AudioFocusFlag {
  }

  /**
   * Repeat mode controls what should happen when the current media ends.
   */
  public enum RepeatMode {
    /**
     * Do not repeat.
     */
    REPEAT_MODE_OFF,

    /**
     * Repeat the current media.
     */
    REPEAT_MODE_ONE;
  }

  private final PlaybackController player;

  /**
   * Builder
   */
  public static class MediaPlayerBuilder {

    /**
     * The setters fill in this options object, and the private constructor hands it to the chosen
     * controller; if build is called more than once, every player receives this same object.
     */
    private final PlaybackController.Options optionsBuilder;

    public MediaPlayerBuilder(Context context) {
      this.optionsBuilder = new PlaybackController.Options(context);
    }

    public MediaPlayer build() {
      return new MediaPlayer(this);
    }

    /**
     * Enable caching or not.
     *
     * @param enableCache if caching enabled
     */
    public MediaPlayerBuilder setEnableCache(boolean enableCache) {
      optionsBuilder.setAlwaysHoldAudioFocus(enableCache);
      return this;
    }

    /**
     * Set the audio focus flag.
     *
     * @param audioFocusFlag audio focus flag
     */
    public MediaPlayerBuilder setAudioFocusFlag(@AudioFocusFlag int audioFocusFlag) {
      optionsBuilder.setAudioFocusFlag(audioFocusFlag);
      return this;
    }

    public MediaPlayerBuilder setDecodeFlag(@DecodeFlag int decodeFlag) {
      optionsBuilder.setDecodeFlag(decodeFlag);
      return this;
    }

    /**
     * Set user agent
     *
     * @param agent the custom user agent
     */
    public MediaPlayerBuilder setUserAgent(@NonNull String agent) {
      optionsBuilder.setName(agent);
      return this;
    }

    public MediaPlayerBuilder setEnableAudioFocus(boolean enable) {
      optionsBuilder.setNotificationMode(enable);
      return this;
    }

    /**
     * The value decides the controller type only at build time; setting it after build does not
     * change a player that already exists.
     */
    public MediaPlayerBuilder setEnableVideo(boolean enable) {
      optionsBuilder.setKeepNotificationOff(enable);
      return this;
    }

    @Override
    public String toString() {
      return "Builder{" +
          "mOptions=" + optionsBuilder +
          '}';
    }
  }

  /**
   * Created once per process on first use and shared by every player and by
   * MediaBootstrap.clearUidCaches; the first caller's context builds it and later contexts are
   * ignored.
   */
  private static volatile DatabaseProvider databaseProvider;

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  static synchronized DatabaseProvider getDatabaseProvider(Context context) {
    if (databaseProvider == null) {
      databaseProvider = new ExoDatabaseProvider(context);
    }
    return databaseProvider;
  }

  public synchronized long getDuration() {
    return player.getDuration();
  }

  public synchronized long getPosition() {
    return player.getPosition();
  }

  public synchronized float getSpeed() {
    return player.getSpeed();
  }

  public synchronized boolean isEnded() {
    return player.isEnded();
  }

  public synchronized boolean isPrepared() {
    return player.isIdle();
  }

  public synchronized boolean isLoading() {
    return player.isLoading();
  }

  public synchronized boolean isReady() {
    return player.isPaused();
  }

  /**
   * Buffering, preparing and loading all report the same controller state and can't be told apart
   * here.
   */
  public synchronized boolean isBuffering() {
    return isLoading();
  }

  public synchronized boolean isPlaying() {
    return player.isPlaying();
  }

  public synchronized void pause() {
    player.pause();
  }

  /**
   * currentItem is left unchanged, so audio listeners keep reporting the last AudioItem played, or
   * null if none was.
   */
  public synchronized void play(MediaSource source) {
    player.play(source);
  }

  @Deprecated
  public synchronized void play(MediaSource source, MediaCallback callback) {
    // The callback goes straight to the controller through prepareWithListener, bypassing
    // setCallback and with it the logging proxy.
    player.prepareWithListener(source, callback);
  }

  /** Reports the played item's progress, start, end and failure to the listener. */
  public synchronized void setPlaybackListener(audio.PlaybackListener listener) {
    // Each event reports currentItem as it is when the event fires, not as it was when the
    // listener was set.
    setCallback(new MediaCallback() {
      @Override public void onProgress(long position, long duration) { listener.onProgress(position, duration); }
      @Override public void onStart(media2.MediaSource mediaSource) { listener.onStopped(currentItem); }
      @Override public void onPlayingChanged(boolean playing) { }
      @Override public void onNext(media2.MediaSource next) { listener.onCompleted(currentItem); }
      @Override public void onEnd(media2.MediaSource mediaSource) { listener.onStarted(currentItem); }
      @Override public void onFailure(Throwable throwable) { listener.onError(throwable); }
    });
  }

  /** Same as setAudioListener; null stops reporting. */
  public synchronized void setListener(audio.AudioListener listener) {
    if (listener == null) {
      // After MediaBootstrap initialization this adapter is still wrapped by the logging proxy, so
      // events keep being logged while nothing reaches a listener.
      setCallback(new media2.MediaCallbackAdapter());
    } else {
      setAudioListener(listener);
    }
  }

  /** Neither playing nor loading. */
  public synchronized boolean isIdling() {
    // Calling the synchronized isPlaying and isLoading from here works because Java monitors are
    // reentrant for the thread that holds them.
    return !isPlaying() && !isLoading();
  }

  public synchronized boolean isPreparing() {
    return isLoading();
  }

  public synchronized void release() {
    player.release();
  }

  public synchronized void resume() {
    player.resume();
  }

  public synchronized void seekTo(long positionMs) {
    player.seekTo(positionMs);
  }

  public synchronized void setProgressListener(@Nullable ProgressListener uiListener) {
    player.setUiListener(uiListener);
  }

  public synchronized void setLoadingListener(@Nullable LoadingListener renderListener) {
    player.setLoadingListener(renderListener);
  }

  public synchronized void setCallback(MediaCallback publicCallback) {
    // The logging proxy wraps the callback only once MediaBootstrap.initialize has run; before
    // that the raw callback is passed.
    player.setListener(MediaBootstrap.isInitialized()
        ? new PlayerCallbackProxy(publicCallback)
        : publicCallback);
  }

  public synchronized void setRepeatMode(RepeatMode mode) {
    player.setRepeatMode(mode);
  }

  public synchronized void setSpeed(float speed) {
    player.setSpeed(speed);
  }

  public synchronized void setVideoView(IVideoView videoView) {
    player.setVideoView(videoView);
  }

  public synchronized void stop() {
    player.stop();
  }

  public MediaPlayer(Context context) {
    // Fills the builder from device state: the decode flag comes from PlayerUtils.getRendererMode
    // and the audio focus flag from PlayerUtils.getNetworkType, with setEnableCache(false) and
    // user agent "default"; setEnableVideo is not called.
    this(new MediaPlayerBuilder(context)
        .setDecodeFlag(PlayerUtils.getRendererMode(context))
        .setAudioFocusFlag(PlayerUtils.getNetworkType(context))
        .setEnableCache(false)
        .setUserAgent("default")
    );
  }

  @OptIn(markerClass = androidx.media3.common.util.UnstableApi.class)
  private MediaPlayer(MediaPlayerBuilder builder) {
    // The options are logged before the controller is chosen, so the log shows the flags that
    // decided it.
    MediaLog.logMessage("options: " + builder.optionsBuilder);
    // keepNotificationOff is set by setEnableVideo, so enabling video always selects
    // Media3MediaPlayer and ignores compatMode.
    if (builder.optionsBuilder.keepNotificationOff) {
      player = new Media3MediaPlayer(this, builder.optionsBuilder);
      return;
    }
    player = builder.optionsBuilder.compatMode
        ? new SystemMediaPlayer(this, builder.optionsBuilder)
        : new ExoMediaPlayer(this, builder.optionsBuilder);
  }

  /**
   * Holds the item last passed to play(AudioItem); the listener adapters read it each time an
   * event fires, and it stays null until that method is first called.
   */
  private audio.AudioItem currentItem;

  /** Plays a sound item (its cached file, or its URLs). */
  public synchronized void play(audio.AudioItem item) {
    // Set before playback starts, so an event raised while play is still running already reports
    // the new item.
    currentItem = item;
    play(item.toMediaSource());
  }

  /** Reports the played item's start, end and failure to the listener. */
  public synchronized void setAudioListener(audio.AudioListener listener) {
    // Progress, start and playing-state events are dropped; only next, end and failure reach the
    // listener.
    setCallback(new MediaCallback() {
      @Override public void onProgress(long evoProgress, long videoProgress) { }
      @Override public void onStart(media2.MediaSource mediaSource) { }
      @Override public void onPlayingChanged(boolean playing) { }
      @Override public void onNext(media2.MediaSource next) { listener.onComplete(currentItem); }
      @Override public void onEnd(media2.MediaSource mediaSource) { listener.onStart(currentItem); }
      @Override public void onFailure(Throwable throwable) { listener.onError(throwable); }
    });
  }

  /**
   * Reports the played item's end, a stop before its end and failures to the read-aloud listener;
   * an item with nothing to play (no file, no URL) fails as onError.
   */
  public synchronized void setAudioListener(player.AudioListener listener) {
    setCallback(new MediaCallback() {
      @Override public void onProgress(long evoProgress, long videoProgress) { }
      @Override public void onStart(media2.MediaSource mediaSource) { }
      @Override public void onPlayingChanged(boolean playing) {
        // Example: a pause mid-item fires onPlayingChanged(false) while isEnded is false, so
        // onStop is reported; when the item finishes, isEnded is true and onStop is skipped.
        if (!playing && !isEnded()) {
          listener.onStop(currentItem);
        }
      }
      @Override public void onNext(media2.MediaSource next) { listener.onComplete(currentItem); }
      @Override public void onEnd(media2.MediaSource mediaSource) { }
      @Override public void onFailure(Throwable throwable) {
        // A null currentItem falls through to onFailure with the throwable; onError receives only
        // a set item that has an empty URL list and no local file.
        if (currentItem != null && currentItem.getUrls().isEmpty() && currentItem.getLocalFile() == null) {
          listener.onError(currentItem);
        } else {
          listener.onFailure(throwable);
        }
      }
    });
  }
}
