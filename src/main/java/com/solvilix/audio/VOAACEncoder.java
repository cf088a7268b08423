/*
 * Wraps a native encoder held behind a long handle. The constructor asks the native library for a
 * handle, write passes 16-bit samples and a count to it, and release frees it and sets the handle
 * to 0 so that isOpen reports false. release, isOpen and write are synchronized on the instance.
 */
package com.solvilix.audio;

public final class VOAACEncoder {

  private long handle;

  public VOAACEncoder(int sampleRate, int channelCount, boolean isFixedQuality, String quality) {
    handle = jni_new(sampleRate, channelCount, isFixedQuality, quality);
  }

  public synchronized void release() {
    jni_delete(handle);
    handle = 0;
  }

  public synchronized boolean isOpen() {
    return handle != 0;
  }

  public synchronized boolean write(short[] samples, int count) {
    // count must lie in 0..samples.length; with a 1024-element array, count 2048 or -1 throws
    // before any native call.
    if (count < 0 || count > samples.length) {
      throw new IllegalArgumentException();
    }
    return jni_write(handle, samples, count);
  }

  private static native long jni_new(
      int sampleRate, int channelCount, boolean isFixedQuality, String quality);

  private static native void jni_delete(long handle);

  private static native boolean jni_write(long handle, short[] samples, int count);

  static {
    // Runs once when the class is initialized, so the native methods are bound before the first
    // constructor call.
    System.loadLibrary("VOAACEncoder");
  }
}
