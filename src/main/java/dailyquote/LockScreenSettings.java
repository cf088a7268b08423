/*
 * Static getters and setters over two shared-preference keys; each call fetches its context from
 * AppContextHolder.
 */
package dailyquote;

import com.solvilix.base.android.AppContextHolder;

import app.util2.SharedPrefs;

public class LockScreenSettings {
  /**
   * Never assigned, so it stays false, and an absent first-show key reads as false.
   */
  private static boolean firstShowDefault;

  public static boolean isFirstShow() {
    return SharedPrefs.getBoolean(AppContextHolder.getContext(), "lock_screen_first_show", firstShowDefault);
  }

  public static void setFirstShow(boolean isFirstShow) {
    SharedPrefs.putBoolean(AppContextHolder.getContext(), "lock_screen_first_show", isFirstShow);
  }

  /**
   * An absent duration key reads as 3.
   */
  public static int getDuration() {
    return SharedPrefs.getInt(AppContextHolder.getContext(), "lock_screen_duration", 3);
  }

  public static void setDuration(int duration) {
    SharedPrefs.putInt(AppContextHolder.getContext(), "lock_screen_duration", duration);
  }
}
