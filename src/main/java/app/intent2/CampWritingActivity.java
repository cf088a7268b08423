/*
 * Declares operations keyed by a package name: checking whether another app is installed or can be
 * launched, and building intents that open that app or show its store download page.
 */
package app.intent2;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public interface CampWritingActivity {
  /**
   * 判断apk是否已经安装
   */
  Boolean isInstalled(Context context, String packageName);

  /**
   * 创建 打开应用的 意图
   */
  Intent createLaunchIntent(@NonNull Context context, @NonNull String packageName);

  /**
   * 创建 应用市场内 APP 下载页面的 意图
   */
  Intent createInstallIntent(@NonNull Context context, @NonNull String packageName);

  /**
   * 检测是否可跳转
   */
  Boolean checkLaunchable(@NonNull Context context, @NonNull String packageName);

}
