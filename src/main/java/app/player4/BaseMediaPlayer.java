/*
 * Shared base for the player implementations. It stores the listeners passed through the
 * PlaybackController setters, names each instance from a process-wide counter, and manages audio
 * focus. Subclasses call updateAudioFocus(true) or updateAudioFocus(false) around playback. A
 * focus request takes its duration hint from the Options flags or from MediaConfig. Focus changes
 * arrive through a single listener that pauses, resumes or ducks by calling the subclass's pause,
 * resume and setMuted. setVideoView hands the renderer's surface to onSurfaceChanged now, or later
 * once the surface is created.
 */
package app.player4;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.gson.stream.ChunkString;
import com.solvilix.tools.media.MediaBootstrap;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.subtitle.SubtitleListener;
import com.solvilix.tools.media.widget.video.IVideoView;
import com.solvilix.tools.media.widget.video.VideoRenderer;

import app.media.MediaLog;
import loading.LoadingListener;
import media2.MediaCallback;
import media2.MediaConfig;
import media2.MediaSource;
import progress.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * control playback state
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class BaseMediaPlayer implements PlaybackController {

  /**
   * Shared by all instances, and each constructor takes the next value. Ids start at 1, so an
   * options name of x gives x1, then x2, and names stay distinct within the process.
   */
  private static final AtomicInteger idCounter = new AtomicInteger();
  protected final MediaPlayer player;
  protected final String name;
  /**
   * When true, the subclass keeps focus on pause or completion instead of abandoning it.
   */
  protected final boolean keepAudioFocus;
  protected final int priority;
  protected final int instanceId;
  protected MediaCallback playbackCallback;
  protected SubtitleListener subtitleController;
  protected ProgressListener controlListener;
  protected LoadingListener bufferingListener;
  private final Context context;
  private final int audioUsage;
  //the focus callback and request focus should same instance
  private final AudioManager.OnAudioFocusChangeListener focusChangeListener =
    new AudioManager.OnAudioFocusChangeListener() {
      @Override
      public void onAudioFocusChange(int focusChange) {
        MediaLog.logMessage(new ChunkString(256)
          .append("onAudioFocusChange: ")
          .append(focusChange)
          .append(", name: ")
          .append(getName())
          .burnAfterReading());
        // shouldIgnoreFocusChange always returns false, so every change reaches
        // onAudioFocusChanged.
        if (shouldIgnoreFocusChange(focusChange)) {
          return;
        }
        BaseMediaPlayer.this.onAudioFocusChanged(focusChange);
      }
    };

  /**
   * Set only when a transient loss pauses a player that was playing. A later AUDIOFOCUS_GAIN
   * therefore resumes only playback that the focus loss stopped.
   */
  private boolean pausedByFocus = false;
  /**
   * Holds the last result of requestAudioFocus, or NONE after abandoning. requestAudioFocus skips
   * when this is GAIN, and abandonAudioFocus acts only when it is GAIN.
   */
  private int focusState = AudioManager.AUDIOFOCUS_NONE;
  /**
   * Built on the first request on API 26 and above, then reused, so abandonAudioFocusRequest
   * receives the same object that was requested.
   */
  private AudioFocusRequest focusRequest;

  public BaseMediaPlayer(MediaPlayer player, Options options) {
    this.player = player;
    this.keepAudioFocus = options.alwaysHoldAudioFocus;
    this.context = options.context;
    this.audioUsage = options.audioFocusFlag;
    this.instanceId = idCounter.incrementAndGet();
    this.name = options.name + instanceId;
    // Taken from options.decodeFlag.
    this.priority = options.decodeFlag;
    MediaLog.logDebug("create " + player + ", id: " + name);
  }

  @Override
  public final void setListener(MediaCallback listener) {
    this.playbackCallback = listener;
  }

  @Override
  public void prepareWithListener(MediaSource source, MediaCallback listener) {
    PlayerUtils.playWith(this, source, listener);
  }

  @Override
  public final void setLoadingListener(@Nullable LoadingListener listener) {
    this.bufferingListener = listener;
  }

  @Override
  public final void setUiListener(@NonNull ProgressListener listener) {
    this.controlListener = listener;
  }

  @Override
  public final void setVideoView(IVideoView view) {
    // The renderer must exist. If its surface is not ready yet, a listener passes the surface on
    // once it is created and passes nulls when it is destroyed.
    VideoRenderer renderer = view.getRenderer();
    if (renderer == null) {
      throw new IllegalArgumentException("can not bind renderer");
    }
    Surface surface = renderer.getSurface();
    if (surface != null) {
      onSurfaceChanged(surface, view);
    } else {
      renderer.setSurfaceListener(new VideoRenderer.SurfaceListener() {
        @Override
        public void onSurfaceCreated(Surface surface) {
          BaseMediaPlayer.this.onSurfaceChanged(surface, view);
        }

        @Override
        public void onSurfaceDestroyed() {
          BaseMediaPlayer.this.onSurfaceChanged(null, null);
        }
      });
    }
  }

  /**
   * @return 播放器名称
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public String getName() {
    return name;
  }

  @Override
  @CallSuper
  public void release() {
  }

  protected abstract void onSurfaceChanged(Surface surface, IVideoView view);

  protected final void updateAudioFocus(boolean newValue) {
    // In the disabled mode this returns before reaching AudioManager, so focus is neither
    // requested nor abandoned.
    if (resolveAudioStream() == 16) {
      MediaLog.logMessage(new ChunkString(256)
        .append("disable audio focus, name: ")
        .append(getName())
        .burnAfterReading());
      return;
    }
    if (context == null) return;
    AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    if (manager != null) {
      // Locking on the class serializes requests and abandons across all instances, on top of each
      // instance's own synchronized methods.
      synchronized (BaseMediaPlayer.class) {
        MediaLog.logMessage(new ChunkString(256)
          .append("request audio focus: ")
          .append(newValue)
          .append(", name: ")
          .append(getName())
          .burnAfterReading());
        if (newValue) {
          requestAudioFocus(manager);
        } else {
          abandonAudioFocus(manager);
        }
      }
    } else {
      MediaLog.logWarning("fetch audio manager failed, name: " + getName());
    }
  }

  private synchronized void abandonAudioFocus(AudioManager manager) {
    // Only a focus grant that is actually held is given up. Resetting focusState means the next
    // request goes to the system again.
    if (focusState != AudioManager.AUDIOFOCUS_GAIN) {
      return;
    }
    focusState = AudioManager.AUDIOFOCUS_NONE;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (focusRequest != null) {
        MediaLog.logMessage(new ChunkString(256)
          .append("abandon focus, name: ")
          .append(getName())
          .burnAfterReading());
        manager.abandonAudioFocusRequest(focusRequest);
      }
    } else {
      MediaLog.logMessage(new ChunkString(256)
        .append("below 26, abandon audio focus, name: ")
        .append(getName())
        .burnAfterReading());
      manager.abandonAudioFocus(focusChangeListener);
    }
  }

  // 焦点模式：16 不申请焦点，32 申请 AUDIOFOCUS_GAIN，其余申请 AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
  private int resolveAudioStream() {
    // Flags are checked in the order 16, 32, 64, so when several are set the first one wins. With
    // none set, the mode comes from MediaConfig, or focus is disabled when there is no context.
    if (PlayerUtils.hasFlag(audioUsage, 16)) {
      return 16;
    }
    if (PlayerUtils.hasFlag(audioUsage, 32)) {
      return 32;
    }
    if (PlayerUtils.hasFlag(audioUsage, 64)) {
      return 64;
    }
    if (context == null) {
      return 16;
    }
    return MediaConfig.getAudioFocusSetting(context);
  }

  private boolean shouldIgnoreFocusChange(int focusChange) {
    return false;
  }

  private synchronized void onAudioFocusChanged(int focusChange) {
    // Runs before the switch. CAN_DUCK lowers the volume and every other change restores it, so a
    // GAIN after a duck brings back full volume.
    setMuted(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
    switch (focusChange) {
      // A permanent loss pauses without marking pausedByFocus, so regaining focus later does not
      // restart playback.
      case AudioManager.AUDIOFOCUS_LOSS:
        pausedByFocus = false;
        pause();
        break;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        // Records whether playback was running. For example, a player that was already paused
        // stays paused when GAIN arrives.
        pausedByFocus = isPlaying();
        pause();
        break;
      case AudioManager.AUDIOFOCUS_GAIN:
        if (pausedByFocus) {
          pausedByFocus = false;
          resume();
        }
        break;
    }
  }

  @SuppressWarnings({"deprecation", "MissingPermission"})
  private synchronized void requestAudioFocus(AudioManager manager) {
    if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
      return;
    }
    int durationHint;
    if (resolveAudioStream() == 32) {
      durationHint = AudioManager.AUDIOFOCUS_GAIN;
    } else {
      durationHint = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // The request is built only once, so the duration hint chosen on the first call stays in
      // force even if the mode changes later.
      if (focusRequest == null) {
        AudioAttributes attributes = new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_MEDIA)
          .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
          .build();
        focusRequest = new AudioFocusRequest.Builder(durationHint)
          .setOnAudioFocusChangeListener(focusChangeListener)
          .setAudioAttributes(attributes)
          .setWillPauseWhenDucked(true)
          .setAcceptsDelayedFocusGain(false)
          .build();
      }
      if (MediaBootstrap.isInitialized()) {
        MediaLog.logDebug("request audio focus, name:" + getName());
      }
      // The system's answer becomes focusState. A failed or delayed grant leaves it different from
      // GAIN, so the next call asks again.
      focusState = manager.requestAudioFocus(focusRequest);
    } else {
      if (MediaBootstrap.isInitialized()) {
        MediaLog.logDebug("below 26, request audio focus, name: " + getName());
      }
      focusState = manager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, durationHint);
    }

    MediaLog.logMessage(new ChunkString(256)
      .append("request audio focus result: ")
      .append(focusState)
      .append(", name: ")
      .append(getName())
      .burnAfterReading());

    if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
      // success, do nothing
      return;
    }
    // A refused request is fed to the listener as a permanent loss. That pauses the player and
    // clears pausedByFocus.
    focusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
  }

}
