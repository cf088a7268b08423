/*
 * Resolves the app's distribution channel from ChannelHelper, appends "-channel" to a found value
 * and caches it in a static field. An empty or failed lookup yields "unknown", so the lookup is
 * tried again on the next call.
 */
package app.channel;

import android.content.Context;
import android.text.TextUtils;

import org.apache.commons.lang.StringUtils;

import channel.ChannelHelper;

public class ChannelUtil {

  private static String channelCache;

  /**
   * Only non-empty results are cached, so "unknown" is returned afresh each time the lookup fails,
   * and the read is repeated later.
   */
  public static String getChannel(Context context) {
    if (!TextUtils.isEmpty(channelCache)) {
      return channelCache;
    }
    String channel = readChannel(context);
    if (TextUtils.isEmpty(channel)) {
      return "unknown";
    } else {
      channelCache = channel;
      return channel;
    }
  }

  /**
   * Any Throwable from the helper is swallowed and turned into null; for example, a lookup that
   * returns "store" gives "store-channel".
   */
  private static String readChannel(Context context) {
    try {
      String channel = ChannelHelper.getChannel(context, "acme");
      return TextUtils.isEmpty(channel) ? null : channel + "-channel";
    } catch (Throwable t) {
      return null;
    }
  }


  /**
   * True when the resolved channel contains "google" anywhere, so "unknown" gives false.
   */
  public static boolean isGoogleChannel(Context context) {
    return StringUtils.contains(getChannel(context), "google");
  }
}
