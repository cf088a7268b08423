package app.env;

import android.content.Context;
import android.util.Log;

import com.solvilix.biz.common.utils.StorageUtils;

import logging.Logger2;

public class GlobalEnv {

  /**
   * 初始化Logger
   *
   * @param context App
   */
  public static void init(Context context) {
    try {
      if (!Logger2.isInitialized()) {
        Logger2.init(context, StorageUtils.getPublicDir(16));
      }
    } catch (Throwable t) {
      Log.e("GlobalEnv", "init xlog falied", t);
    }
  }

}
