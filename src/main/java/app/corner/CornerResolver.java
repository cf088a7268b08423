/*
 * Picks the corner drawable resource ID for the running app by comparing its package name against
 * six known package names. Any other package gets the same drawable as the first branch.
 */
package app.corner;

import android.content.Context;
import android.text.TextUtils;

import app.res3.Drawables;

public class CornerResolver {
    public static int getCornerResId(Context context) {
      final int resId;
      final String packageName = context.getPackageName();
      // Package names are matched exactly and in this order. The first match wins.
      if (TextUtils.equals("com.solvilix.words", packageName)) {
        resId = Drawables.com_solvilix_words_cornor;
      } else if ("com.solvilix.news".equals(packageName)) {
        resId = Drawables.com_solvilix_news_cornor;
      } else if ("com.solvilix.sentence".equals(packageName)) {
        resId = Drawables.com_solvilix_sentence_cornor;
      } else if ("com.solvilix.listen".equals(packageName)) {
        resId = Drawables.com_solvilix_listen_cornor;
      } else if ("com.solvilix.reader".equals(packageName)) {
        resId = Drawables.com_solvilix_reader_cornor;
      } else if ("com.solvilix.speak".equals(packageName)) {
        resId = Drawables.com_solvilix_speak_cornor;
      } else {
        resId = Drawables.com_solvilix_words_cornor;
      }
      return resId;
    }
}
