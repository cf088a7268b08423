/*
 * Initializes the file logger once, writing to the public directory that StorageUtils returns, and
 * swallows any failure so startup continues without file logging.
 */
package app.env;

import android.content.Context;
import android.util.Log;

import com.solvilix.biz.common.utils.StorageUtils;

import logging.FileLogger;

public class GlobalEnv {

  /**
   * 初始化Logger
   *
   * @param context App
   */
  public static void init(Context context) {
    try {
      if (!FileLogger.isInitialized()) {
        FileLogger.init(context, StorageUtils.getPublicDir(16));
      }
    } catch (Throwable t) {
      // Catching Throwable covers errors thrown by the logger's setup as well as exceptions.
      Log.e("GlobalEnv", "init xlog falied", t);
    }
  }

}
