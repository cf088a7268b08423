package app.market;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.solvilix.base.http.WalleChannelService;

public class CommentNavigator {

  /**
   * Returns -1 when the package is not installed, so every minimum-version check below fails. API
   * 28 and later read the long version code; older releases read the int field.
   */
  private static long getVersionCode(Activity activity, String pkgName) {
    long versionCode = -1;
    try {
      PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(pkgName,
          PackageManager.GET_META_DATA);
      if (packageInfo != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          versionCode = packageInfo.getLongVersionCode();
        } else {
          versionCode = packageInfo.versionCode;
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // ignore
    }
    return versionCode;
  }

  /**
   * A non-null pkgName restricts the intent to that one store app, while null lets the system
   * choose a handler. Returns false when starting the activity throws, for example because nothing
   * handles the URI.
   */
  private static boolean launchMarketIntent(Activity activity, Uri marketUrl, String pkgName) {
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      intent.setPackage(pkgName);
      intent.setData(marketUrl);
      activity.startActivityForResult(intent, 100);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean openAppMarket(Activity activity) {
    // xiaomi
    String channel = WalleChannelService.getChannel(activity);
    // Returns true without knowing whether a store actually opened, because AppStoreUtils resolves
    // the link and launches asynchronously.
    if (channel.equals("xiaomi-channel")) {
      AppStoreUtils.openMarket(activity, activity.getPackageName());
      return true;
    }
    Uri marketUrl = Uri.parse("market://details?id=" + activity.getPackageName());
    return launchMarketIntent(activity, marketUrl, null);
  }

  public static boolean rateApp(Activity activity) {
    boolean launched = false;
    // Channels other than these two skip straight to the generic market page.
    if (WalleChannelService.getChannel(activity).equals("oppo-channel")) {
      launched = rateOnOppo(activity);
    } else if (WalleChannelService.getChannel(activity).equals("vivo-channel")) {
      launched = rateOnVivo(activity);
    }
    if (!launched) {
      launched = openAppMarket(activity); // 打开应用商店
    }
    return launched;
  }

  public static boolean rateOnOppo(Activity activity) {
    String marketUrl = "oaps://mk/developer/comment?pkg=" + activity.getPackageName();
    // If the first store package is absent, its version code is -1, so the second package name is
    // tried against the same minimum of 84000.
    if (getVersionCode(activity, "com.heytap.market") >= 84000) {
      return launchMarketIntent(activity, Uri.parse(marketUrl), "com.heytap.market");
    } else if (getVersionCode(activity, "com.oppo.market") >= 84000) {
      return launchMarketIntent(activity, Uri.parse(marketUrl), "com.oppo.market");
    }
    return false;
  }

  public static boolean rateOnVivo(Activity activity) {
    // Only store versions of 5020 or higher get the details link flagged for commenting; otherwise
    // false sends rateApp to the generic market page.
    if (getVersionCode(activity, "com.bbk.appstore") >= 5020) {
      Uri marketUrl = Uri.parse(
          "market://details?id=" + activity.getPackageName() + "&th_name=need_comment");
      return launchMarketIntent(activity, marketUrl, "com.bbk.appstore");
    }
    return false;
  }
}
