/*
 * Sets up the media module and cleans its on-disk caches. initialize installs shared byte-array
 * pools into static fields of the extractor, allocator and track-output classes, registers a
 * memory-trim callback that shrinks those pools, sets the initialized flag that
 * MediaPlayer.setCallback reads to decide on logging, and starts CompatCheckService unless
 * MediaConfig's test flag is already set. clearUidCaches walks a directory tree, takes the parent
 * directory of every ".uid" file and deletes it as a cache through BaySimpleCache, using the
 * database provider shared with MediaPlayer. getCacheFile places per-uid files under a fixed
 * subdirectory of a caller-given root.
 */
package com.solvilix.tools.media;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.cache.BaySimpleCache;
import com.solvilix.tools.media.compat.CompatCheckService;

import java.io.File;
import java.util.LinkedList;
import java.util.Stack;

import media.health.MediaHealth;
import media2.MediaConfig;
import app.media.CachedByteArrayPool;
import app.media.MediaLog;

/**
 * Initialization entry of the media module.
 */

public class MediaBootstrap {

  public interface InitListener {
  }

  public interface CacheConfig {
  }

  private static boolean initialized;

  private static boolean compatible;

  // for UID cleanup
  @WorkerThread
  public static void clearUidCaches(
      @NonNull final Context context, @NonNull final File dir) {
    // A missing root means there is nothing to clean, so the method returns before any listing.
    if (!dir.exists()) {
      return;
    }

    // Breadth-first walk: dirs is the queue of directories still to list, and uidFiles collects
    // matches. Deeper levels are found later and the stack pops last-in first, so cache
    // directories are deleted deepest first.
    Stack<File> uidFiles = new Stack<>();
    LinkedList<File> dirs = new LinkedList<>();
    dirs.offer(dir);
    while (!dirs.isEmpty()) {
      // Taking the size first processes exactly one tree level per outer pass; subdirectories
      // offered during the pass wait for the next one.
      int size = dirs.size();
      for (int i = 0; i < size; i += 1) {
        File d = dirs.poll();
        File[] files = d.listFiles();
        // listFiles returns null when the path can't be listed, which this loop condition turns
        // into zero iterations.
        for (int j = 0; files != null && j < files.length; j += 1) {
          File f = files[j];
          if (f.isDirectory()) {
            MediaLog.logDebug("push " + f.getAbsolutePath());
            dirs.offer(f);
          } else if (f.isFile()) {
            String suffix = f.getName();
            if (suffix != null && suffix.endsWith(".uid")) {
              MediaLog.logDebug("found uid: " + f.getAbsolutePath());
              uidFiles.push(f);
            }
          }
        }
      }
    }

    // A directory holding several .uid files is pushed once per file; the exists check skips the
    // later pops if an earlier delete already removed it.
    while (!uidFiles.isEmpty()) {
      File last = uidFiles.pop();
      File cacheDir = last.getParentFile();
      if (cacheDir != null && cacheDir.exists()) {
        MediaLog.logDebug("clean: " + cacheDir.getAbsolutePath());
        BaySimpleCache.delete(cacheDir, MediaPlayer.getDatabaseProvider(context));
      }
    }
  }

  /**
   * Example: dir "/data/app" and uid "a1" give /data/app/media_cache_v2/a1.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static File getCacheFile(String dir, String uid) {
    return new File(getCacheRoot(dir), uid);
  }

  private static File getCacheRoot(String dir) {
    return new File(dir, "media_cache_v2");
  }

  /**
   * Always returns null here, so callers must handle the absence of a config.
   */
  @Nullable
  public static CacheConfig getCacheConfig() {
    return null;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static InitListener getInitListener() {
    return null;
  }

  /**
   * 1. init comp service.
   * 2. register memory trim helper.
   *
   * @param context context(application or activity)
   */
  public static void init(@NonNull Context context) {
    initialize(context, null);
  }

  public static void initialize(@NonNull Context context, @Nullable InitListener listener) {
    // Each call replaces the five static pools with new ones; the second arguments evaluate to
    // 49152, 131072 and, for the last three, 1048576.
    DefaultExtractorInput.SCRATCH_SPACE_POOL = new CachedByteArrayPool("scratch", 3 * 16 * 1024);
    DefaultExtractorInput.PEEK_BUFFER_POOL = new CachedByteArrayPool("peek", 8 * 16 * 1024);
    DefaultAllocator.POOL = new CachedByteArrayPool("alloc", 16 * 64 * 1024);
    DummyTrackOutput.POOL = new CachedByteArrayPool("track", 16 * 64 * 1024);
    TsExtractor.POOL = new CachedByteArrayPool("ts", 16 * 64 * 1024);

    // The application context is passed because registerMemoryTrim registers only on an
    // Application instance and otherwise does nothing.
    registerMemoryTrim(context.getApplicationContext());
    // Set before the compat check, so the flag is true whether or not the service starts.
    initialized = true;

    MediaLog.logMessage("start compat check if need, media version: 1.7.0");
    // CompatChecker sets the test flag after a completed check, so the service is started only
    // until one check has run.
    if (MediaConfig.isTestFlagSet(context)) {
      MediaLog.logMessage("has checked");
      return;
    }
    MediaLog.logMessage("check by start service");
    // startService can throw, for example when the app may not start services from the background;
    // the error is logged and initialize still returns normally.
    try {
      context.startService(CompatCheckService.createStartIntent(context));
    } catch (Exception e) {
      MediaLog.logError("start compat service failed", e);
    }
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static boolean isCompatible() {
    return compatible;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void reportError() {
    MediaLog.logMessage("playback error, " + MediaHealth.describe());
  }

  public static boolean isInitialized() {
    return initialized;
  }

  /**
   * Each call registers a new callback, so repeated initialize calls stack callbacks on the same
   * Application.
   */
  private static void registerMemoryTrim(Context context) {
    if (!(context instanceof Application)) {
      return;
    }
    ((Application) context).registerComponentCallbacks(new ComponentCallbacks2() {
      @Override
      public void onTrimMemory(int level) {
        // All five pools receive the same trim level that the system passes in.
        DefaultExtractorInput.PEEK_BUFFER_POOL.trim(level);
        DefaultExtractorInput.SCRATCH_SPACE_POOL.trim(level);
        DefaultAllocator.POOL.trim(level);
        DummyTrackOutput.POOL.trim(level);
        TsExtractor.POOL.trim(level);
      }

      @Override
      public void onConfigurationChanged(@NonNull Configuration newConfig) {

      }

      @Override
      public void onLowMemory() {

      }
    });
  }

}
