/*
 * Registers one analytics tracker built from the application context, a fixed endpoint, a channel
 * label and a fixed category string.
 */
package analytics2;

import android.content.Context;
import android.text.TextUtils;

import app.tracking2.SensorsTracker;
import app.tracking2.Tracker;

import channel.ChannelHelper;

public class Analytics {

  /**
   * Appends "-channel" to the helper's result, so "abc" becomes "abc-channel"; any exception gives
   * plain "unknown" instead.
   */
  private static String getChannel(Context context) {
    String ch;
    try {
      ch = ChannelHelper.getChannel(context, "brightleaf") + "-channel";
    } catch (Exception e) {
      ch = "unknown";
      e.printStackTrace();
    }
    return ch;
  }

  public static void init(Context context) {
    Context appContext = context.getApplicationContext();
    Tracker.register(new SensorsTracker.SensorsBuilder(appContext,
        "https://sa.brightleaf.example/sa?project=production&token=YOUR_SA_TOKEN",
        getChannel(appContext),"school")
        .setLogEnabled(TextUtils.equals("stable64", "qa"))
        .build());
  }
}
