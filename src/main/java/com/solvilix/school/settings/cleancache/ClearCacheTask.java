/*
 * Clears app caches on a background thread while a non-cancelable numeric progress dialog shows
 * fixed percentages. onPreExecute shows the dialog, and doInBackground runs the clearing steps,
 * reporting progress after each group. onProgressUpdate forwards the first value to the dialog,
 * and onPostExecute dismisses it.
 */
package com.solvilix.school.settings.cleancache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.tools.media.MediaBootstrap;

import app.runtime.AppRuntime;

import app.util2.FileDeleter;

import java.io.File;

public class ClearCacheTask extends AsyncTask<String, Integer, String> {

  private final NumberPrgressDialog progressDialog;
  /**
   * Only the application context is kept for the background work; the lint warning about a static
   * field leak is suppressed for this field.
   */
  @SuppressLint("StaticFieldLeak") private final Context appContext;

  public ClearCacheTask(Context context) {
    progressDialog = new NumberPrgressDialog(context);
    appContext = context.getApplicationContext();
  }

  private void deletePath(String path) {
    // Each failure is printed and swallowed, so one missing or locked path does not stop the
    // deletions that follow.
    try {
      FileDeleter.deleteRecursively(path);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The varargs are never read. Progress values are fixed steps, not measured work, so the bar
   * jumps through 11, 22, 33 and so on as groups finish and ends at 100.
   */
  @Override protected String doInBackground(String... strings) {
    File external = new File(StorageUtils.getV2Path(8));
    publishProgress(11);
    MediaBootstrap.clearUidCaches(appContext, external);
    publishProgress(22);

    // Public paths for codes 1, 4, 8 and 2 are removed here; the same codes under getV2Path follow
    // below.
    deletePath(StorageUtils.getPublicV2Path(1));
    deletePath(StorageUtils.getPublicV2Path(4));
    deletePath(StorageUtils.getPublicV2Path(8));
    deletePath(StorageUtils.getPublicV2Path(2));

    publishProgress(33);
    AppRuntime.cleanWebSockets(appContext, true);
    publishProgress(44);
    publishProgress(55);
    deletePath(StorageUtils.getV2Path(1));
    deletePath(StorageUtils.getV2Path(4));
    deletePath(StorageUtils.getV2Path(8));
    deletePath(StorageUtils.getV2Path(2));

    publishProgress(67);
    publishProgress(78);
    publishProgress(89);
    publishProgress(100);

    // The result is always null; onPostExecute only dismisses the dialog.
    return null;
  }

  @Override protected void onPostExecute(String s) {
    progressDialog.dismiss();
    super.onPostExecute(s);
  }

  @Override protected void onProgressUpdate(Integer... values) {
    progressDialog.setProgress(values[0]);
    super.onProgressUpdate(values);
  }

  @Override protected void onPreExecute() {
    progressDialog.show();
    super.onPreExecute();
  }
}
