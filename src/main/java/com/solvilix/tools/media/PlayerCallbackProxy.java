/*
 * Decorates a MediaCallback for MediaPlayer.setCallback, which installs it only after
 * MediaBootstrap.initialize. Each method writes one debug line tagged "PlayerCallbackProxy" to
 * FileLogger and then forwards the same arguments to the delegate, so the log line always comes
 * before the caller's own handling.
 */
package com.solvilix.tools.media;

import logging.FileLogger;
import media2.MediaCallback;
import media2.MediaSource;

// Logs every callback before forwarding it to the wrapped callback
class PlayerCallbackProxy implements MediaCallback {

  /**
   * Must be non-null; a null delegate would throw on the first forwarded event, just after that
   * event was logged.
   */
  private final MediaCallback delegate;

  public PlayerCallbackProxy(MediaCallback delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onProgress(long evoProgress, long videoProgress) {
    FileLogger.d("PlayerCallbackProxy", "onProgress: " + evoProgress + ", " + videoProgress);
    delegate.onProgress(evoProgress, videoProgress);
  }

  @Override
  public void onStart(MediaSource source) {
    FileLogger.d("PlayerCallbackProxy", "onStart: " + source);
    delegate.onStart(source);
  }

  @Override
  public void onPlayingChanged(boolean playing) {
    FileLogger.d("PlayerCallbackProxy", "onPlayingChanged: " + playing);
    delegate.onPlayingChanged(playing);
  }

  @Override
  public void onNext(MediaSource next) {
    FileLogger.d("PlayerCallbackProxy", "onNext: " + next);
    delegate.onNext(next);
  }

  @Override
  public void onEnd(MediaSource source) {
    FileLogger.d("PlayerCallbackProxy", "onEnd: " + source);
    delegate.onEnd(source);
  }

  @Override
  public void onFailure(Throwable t) {
    // Only the throwable's string form is logged; the same object goes to the delegate unchanged.
    FileLogger.d("PlayerCallbackProxy", "onFailure: " + t);
    delegate.onFailure(t);
  }
}
