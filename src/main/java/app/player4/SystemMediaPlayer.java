/*
 * Plays a MediaSource through android.media.MediaPlayer. play resets the player and walks the
 * source's URLs with a MediaItemCursor. playUrl sets the data source (an asset or any Uri) and
 * prepares it asynchronously. onPrepared then either starts playback or seeks to 0, and errors try
 * the next URL before reporting failure. While running, a ticker on a main-looper handler reports
 * progress and subtitles. Speed, volume, ducking, repeat mode and a pending seek are stored and
 * replayed by syncStateTask on the next resume. playerState guards progress, seeks and video
 * sizing.
 */
package app.player4;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.RestrictTo;

import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.exception.PlaybackException;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;
import com.solvilix.tools.media.widget.video.IVideoView;

import app.media.MediaLog;
import media2.MediaSource;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SystemMediaPlayer extends BaseMediaPlayer {

  private final Options options;
  private final android.media.MediaPlayer mediaPlayer;
  private final Handler handler;
  private final ProgressTicker progressTicker;
  private MediaItemCursor mediaSource;
  private IVideoView videoView;
  /**
   * Delay in ms between progress reports; the ticker reposts itself with this delay.
   */
  private int progressIntervalMs = 60;
  /**
   * Holds the last reported values. reportProgress fires callbacks only when one of them changes.
   */
  private long lastPosition;
  private long lastDuration;
  // 1: idle, 3: prepared, 4: completed
  private int playerState = 1;
  /**
   * Holds the last onInfo code; isLoading compares it with BUFFERING_START.
   */
  private int bufferingState = 1;
  private float volume = 1.0F;
  /**
   * Records whether the duck volume is in effect; syncStateTask replays it.
   */
  private boolean ducked = false;
  private MediaPlayer.RepeatMode repeatMode = MediaPlayer.RepeatMode.REPEAT_MODE_OFF;

  //process delay property
  private boolean resumeAfterPrepare = false;
  private final Runnable syncStateTask = new Runnable() {

    @Override
    public void run() {
      // The speed is pushed to the player only when it differs from the one last applied there.
      if (appliedSpeed != speed) {
        setSpeed(speed);
      }
      setVolume(volume);
      setMuted(ducked);
      setRepeatMode(repeatMode);
      // Only positive positions are replayed, so a pending seek to 0 is dropped. The marker then
      // goes back to -1.
      if (pendingSeekMs > 0) {
        seekTo(pendingSeekMs);
        pendingSeekMs = -1;
      }
    }
  };
  /**
   * Armed by playUrl, and by setSpeed while not playing. resume runs it once and clears it.
   */
  private Runnable pendingAction = null;
  private float speed = 1.0F;
  private float appliedSpeed = 1.0F;
  /**
   * -1 means no seek is waiting. seekTo stores a position here when it first has to reload the
   * source.
   */
  private long pendingSeekMs = -1;
  private float appliedVolume = 1.0F;

  public SystemMediaPlayer(MediaPlayer player, Options options) {
    super(player, options);
    this.options = options;
    this.mediaPlayer = new android.media.MediaPlayer();
    this.handler = new Handler(Looper.getMainLooper());
    this.progressTicker = new ProgressTicker();

    mediaPlayer.setOnPreparedListener(this::onPrepared);
    mediaPlayer.setOnInfoListener(this::onInfo);
    mediaPlayer.setOnErrorListener(this::onError);
    mediaPlayer.setOnCompletionListener(this::onCompletion);
    mediaPlayer.setOnVideoSizeChangedListener(this::onVideoSizeChanged);


    // Notification mode routes output as a notification sound rather than with the default
    // attributes.
    if (options.isNotificationMode) {
      mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build());
    }

  }

  private void startProgressTicker() {
    // Posts one more ticker run and asks for audio focus on every start.
    handler.postDelayed(progressTicker, progressIntervalMs);
    updateAudioFocus(true);
  }

  private void stopProgressTicker(boolean releaseFocus) {
    // Removing every message also removes the pending ticker run, which stops the self-reposting
    // loop.
    handler.removeCallbacksAndMessages(null);
    if (releaseFocus) {
      updateAudioFocus(false);
    }
  }

  private void resetPlaybackState() {
    handler.removeCallbacksAndMessages(null);
    reportProgress();
    if (playbackCallback != null && mediaSource != null) {
      playbackCallback.onNext(mediaSource.getMedia());
    }
    if (controlListener != null) {
      controlListener.onStop();
    }
    if (subtitleController != null) {
      subtitleController.clear();
    }
    // Focus is kept after the end only when keepAudioFocus is set.
    if (!keepAudioFocus) {
      updateAudioFocus(false);
    }
  }

  private boolean retryWithFallback() {
    // The player must be reset before a new data source can be set. The fallback URL then goes
    // through the same playUrl path.
    if (mediaSource != null && mediaSource.hasNextUrl()) {
      mediaPlayer.reset();
      playUrl(mediaSource.nextUrl());
      return true;
    }
    return false;
  }

  private void onPrepared(android.media.MediaPlayer mp) {
    playerState = 3;
    if (resumeAfterPrepare) {
      resume();
    } else {
      // Not auto-playing: seeking to 0 leaves the prepared player paused at the start.
      seekTo(0);
    }
  }

  private boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
    MediaLog.logMessage("onInfo, what: " + what + ", extra: " + extra + ", name: " + name);
    // Every info code is stored, so any code that follows BUFFERING_START makes isLoading false.
    bufferingState = what;
    if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
      if (bufferingListener != null) {
        bufferingListener.onLoadingChanged(true);
      }
      if (playbackCallback != null) {
        playbackCallback.onPlayingChanged(true);
      }
    } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
      if (bufferingListener != null) {
        bufferingListener.onLoadingChanged(false);
      }
      if (playbackCallback != null) {
        playbackCallback.onPlayingChanged(false);
      }
    }
    return false;
  }

  private boolean onError(android.media.MediaPlayer mp, int what, int extra) {
    MediaLog.logInfo("onError, what: " + what + ", extra: " + extra + ", name: " + name);
    // When a fallback URL takes over, returning true stops MediaPlayer from calling onCompletion.
    // Returning false after reporting lets MediaPlayer call onCompletion as well.
    if (retryWithFallback()) return true;
    notifyError(new PlaybackException(PlaybackException.TYPE_UNEXPECTED,
      "mp internal error, what: " + what + ", extra: " + extra, null));
    return false;
  }

  private void onCompletion(android.media.MediaPlayer mp) {
    playerState = 4;
    resetPlaybackState();
  }

  private void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
    updateVideoSize();
  }

  private void playUrl(String url) {
    MediaLog.logMessage("play0, url: " + url + ", name: " + name);
    try {
      if (url.startsWith("file:///android_asset/")) {
        String filePath = Uri.parse(url)
          .getPath()
          .substring("/android_asset/".length());
        AssetFileDescriptor fd = options.context.getAssets().openFd(filePath);
        mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
      } else {
        // support net uri or content uri
        mediaPlayer.setDataSource(options.context, Uri.parse(url));
      }
      mediaPlayer.prepareAsync();
      // syncStateTask is queued so that the stored settings and seek are replayed on the first
      // resume after preparing.
      pendingAction = syncStateTask;
    } catch (Throwable e) {
      MediaLog.logException(e);
      // A failed data source also tries the next URL before the error is reported.
      if (!retryWithFallback()) {
        notifyError(new PlaybackException(PlaybackException.TYPE_UNEXPECTED, "setDataSource failed", e));
      }
    }
  }

  private void loadSource(MediaSource source, boolean resumeAfterLoad) {

    this.mediaSource = new MediaItemCursor(source);
    // reset returns the player to idle so a new source can be set, even in the middle of playback.
    mediaPlayer.reset();
    playerState = 1;
    String nextUrl = mediaSource.nextUrl();
    // With no URL at all, failure is reported and the ticker is never started.
    if (nextUrl == null) {
      notifyError(new PlaybackException(PlaybackException.TYPE_UNEXPECTED, "no url to play", null));
      return;
    }
    // Zeroed so that the first progress of the new source differs from the last and gets reported.
    lastPosition = lastDuration = 0;
    bufferingState = 1;
    startProgressTicker();
    // Set before playUrl so that onPrepared sees the value meant for this load.
    this.resumeAfterPrepare = resumeAfterLoad;
    playUrl(nextUrl);
  }

  private void notifyError(Throwable throwable) {
    if (playbackCallback != null) {
      playbackCallback.onFailure(throwable);
    }
    if (bufferingListener != null) {
      bufferingListener.onError();
    }
    // Returns to idle, which stops progress and video-size updates and makes the next seekTo
    // reload the source.
    playerState = 1;
  }

  private void reportProgress() {
    if (isIdle() || isEnded()) {
      return;
    }
    long position = getPosition();
    long duration = getDuration();
    // The position is clamped to the duration. For example, 10050 ms into a 10000 ms track is
    // reported as 10000.
    if (position > duration && position > 0 && duration > 0) {
      position = duration;
    }
    // The getters return -1 on failure, and such values are never reported.
    if (position < 0 || duration < 0) {
      return;
    }
    if (position != lastPosition || duration != lastDuration) {
      lastPosition = position;
      lastDuration = duration;
      if (playbackCallback != null) {
        playbackCallback.onProgress(position, duration);
      }
      if (mediaSource != null && subtitleController != null) {
        SubtitleCue cue = mediaSource.getSubtitleAt(position);
        subtitleController.setCue(cue);
      }
      if (controlListener != null) {
        controlListener.onProgress(position, duration);
      }
    }
  }

  private void updateVideoSize() {
    if (videoView == null) {
      return;
    }
    if (isIdle() || isEnded()) {
      return;
    }
    int videoWidth = mediaPlayer.getVideoWidth();
    int videoHeight = mediaPlayer.getVideoHeight();
    // A width or height of 0, which MediaPlayer gives when there is no video or the size is not
    // yet known, is skipped.
    if (videoWidth > 0 && videoHeight > 0) {
      videoView.setVideoSize(videoWidth, videoHeight, 1F);
    }
  }

  public void setVolume(float f) {
    // Stored as the base volume that setMuted scales and syncStateTask replays. Player errors are
    // ignored.
    this.volume = f;
    try {
      appliedVolume = f;
      mediaPlayer.setVolume(f, f);
    } catch (Throwable ignore) {
    }
  }

  @Override
  public boolean isIdle() {
    return playerState == 1;
  }

  @Override
  public boolean isPaused() {
    try {
      // Paused means prepared and not playing, so idle and completed players never count as
      // paused.
      if ((playerState == 3) && !mediaPlayer.isPlaying()) {
        return true;
      }
    } catch (Throwable ignore) {
    }
    return false;
  }

  @Override
  public void setSpeed(float speed) {
    this.speed = speed;
    // While not playing, the speed is only stored and syncStateTask applies it on the next resume.
    // Below API 23 it is stored but never set on the player.
    if (!isPlaying()) {
      pendingAction = syncStateTask;
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      // not supported
    } else {
      try {
        PlaybackParams params = mediaPlayer.getPlaybackParams();
        params.setSpeed(speed);
        mediaPlayer.setPlaybackParams(params);
        appliedSpeed = speed;
      } catch (Throwable ignore) {
      }
    }
  }

  @Override
  public void seekTo(long position) {
    if (mediaSource == null) return;
    // With no usable stream, the source is reloaded from the start and the position is kept so
    // syncStateTask can seek once playback resumes.
    if (isEnded() || isIdle()) {
      MediaLog.logMessage("seek, attach listener, name: " + name);
      play(mediaSource.getMedia());
      pendingSeekMs = position;
    } else {
      try {
        mediaPlayer.seekTo((int) position);
      } catch (Throwable ignore) {
      }
    }
  }

  @Override
  public long getDuration() {
    try {
      return mediaPlayer.getDuration();
    } catch (Throwable ignore) {
    }
    return -1L;
  }

  @Override
  public long getPosition() {
    try {
      return mediaPlayer.getCurrentPosition();
    } catch (Throwable ignore) {
    }
    return -1;
  }

  @Override
  public float getSpeed() {
    return speed;
  }

  @Override
  public void play(MediaSource media) {
    // Always reloads from the first URL and starts playing once prepared.
    loadSource(media, true);
  }

  @Override
  public boolean isEnded() {
    return playerState == 4;
  }

  @Override
  public boolean isLoading() {
    return bufferingState == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
  }

  @Override
  public boolean isPlaying() {
    try {
      if (this.mediaSource != null && this.mediaPlayer.isPlaying()) {
        return true;
      }
    } catch (Throwable ignore) {
    }
    return false;
  }

  @Override
  public void setMuted(boolean muted) {
    // Ducking plays at 80% of the stored volume, so a volume of 0.5 becomes 0.4. The stored volume
    // itself is unchanged, so un-ducking restores it.
    ducked = muted;
    float realVolume;
    if (muted) {
      realVolume = volume * 0.8F;
    } else {
      realVolume = volume;
    }
    try {
      mediaPlayer.setVolume(realVolume, realVolume);
    } catch (Throwable ignore) {
    }
  }

  @Override
  public void setRepeatMode(MediaPlayer.RepeatMode mode) {
    repeatMode = mode;
    try {
      // Only REPEAT_MODE_ONE loops; every other mode plays once.
      mediaPlayer.setLooping(mode == MediaPlayer.RepeatMode.REPEAT_MODE_ONE);
    } catch (Throwable ignore) {
    }
  }

  @Override
  public void pause() {
    if (mediaSource == null) return;
    // Cleared so that a pause during preparation stops onPrepared from starting playback.
    resumeAfterPrepare = false;
    try {
      mediaPlayer.pause();
    } catch (Throwable ignore) {
    }
    if (playbackCallback != null && mediaSource != null) {
      playbackCallback.onStart(mediaSource.getMedia());
    }
    if (controlListener != null) {
      controlListener.onPause();
    }
    // not release focus if configured
    stopProgressTicker(!keepAudioFocus);
  }

  @Override
  public void release() {
    super.release();
    stopProgressTicker(true);
    mediaSource = null;
    playbackCallback = null;
    stop();
    // After release the underlying player cannot be used again, so this instance is finished.
    mediaPlayer.release();
  }

  @Override
  public void resume() {
    if (mediaSource == null) return;
    resumeAfterPrepare = false;
    try {
      mediaPlayer.start();
    } catch (Throwable ignore) {
    }
    if (playbackCallback != null && mediaSource != null) {
      playbackCallback.onEnd(mediaSource.getMedia());
    }
    if (controlListener != null) {
      controlListener.onResume();
    }
    startProgressTicker();
    // Delayed settings run after start because setSpeed applies its value only while isPlaying is
    // true.
    if (pendingAction != null) {
      pendingAction.run();
      pendingAction = null;
    }
  }

  @Override
  public void stop() {
    if (mediaSource == null) return;
    // Marked idle first, so isIdle holds during the reset callbacks and the next seekTo reloads
    // the source.
    playerState = 1;
    try {
      mediaPlayer.stop();
    } catch (Throwable ignore) {
    }
    resetPlaybackState();
    // Cleared only after resetPlaybackState, which still needs the source to send onNext.
    mediaSource = null;
  }

  @Override
  protected void onSurfaceChanged(Surface surface, IVideoView newView) {
    videoView = newView;
    try {
      // A missing or invalid surface detaches video output. updateVideoSize then resizes the view
      // if a stream is prepared.
      if (surface != null && surface.isValid()) {
        mediaPlayer.setSurface(surface);
      } else {
        mediaPlayer.setSurface(null);
      }
    } catch (Throwable ignore) {
    }
    updateVideoSize();
  }

  private class ProgressTicker implements Runnable {

    @Override
    public void run() {
      // Reports, then reposts itself, until stopProgressTicker removes it.
      reportProgress();
      handler.postDelayed(this, progressIntervalMs);
    }
  }

}
