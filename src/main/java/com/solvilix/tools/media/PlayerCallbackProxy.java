package com.solvilix.tools.media;

import logging.Logger2;
import media2.MediaCallback;
import media2.MediaSource;

// Logs every callback before forwarding it to the wrapped callback
class PlayerCallbackProxy implements MediaCallback {

  private final MediaCallback delegate;

  public PlayerCallbackProxy(MediaCallback delegate) {
    this.delegate = delegate;
  }

  /**
   * Every override logs, then forwards unchanged with the same arguments.
   */
  @Override
  public void onSeek(long oldPosition, long position) {
    Logger2.d("PlayerCallbackProxy", "onSeek: " + oldPosition + ", " + position);
    delegate.onSeek(oldPosition, position);
  }

  @Override
  public void onPause(MediaSource source) {
    Logger2.d("PlayerCallbackProxy", "onPause: " + source);
    delegate.onPause(source);
  }

  @Override
  public void onBuffering(boolean ready) {
    Logger2.d("PlayerCallbackProxy", "onBuffering: " + ready);
    delegate.onBuffering(ready);
  }

  @Override
  public void onPlayCompleted(MediaSource source) {
    Logger2.d("PlayerCallbackProxy", "onPlayCompleted: " + source);
    delegate.onPlayCompleted(source);
  }

  @Override
  public void onPlay(MediaSource source) {
    Logger2.d("PlayerCallbackProxy", "onPlay: " + source);
    delegate.onPlay(source);
  }

  @Override
  public void onPlayError(Throwable t) {
    Logger2.d("PlayerCallbackProxy", "onPlayError: " + t);
    delegate.onPlayError(t);
  }
}
