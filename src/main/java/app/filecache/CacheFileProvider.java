/*
 * Feedback log provider that hands zipping to LogArchiver, passing the cache size fixed at
 * construction, and returns the archive as an Observable of the file.
 */
package app.filecache;

import android.content.Context;

import app.log.feedback.FeedbackLogProvider;
import logexport.LogArchiver;

import java.io.File;

import rx.Observable;

class CacheFileProvider implements FeedbackLogProvider {

  private final int cacheSize;

  public CacheFileProvider(int cacheSize) {
    this.cacheSize = cacheSize;
  }

  @Override public Observable<File> zipFeedbackLog(Context context) {
    return LogArchiver.exportLogs(context, cacheSize);
  }
}
