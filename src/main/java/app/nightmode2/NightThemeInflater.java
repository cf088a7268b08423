/*
 * Layout inflater factory that replaces plain ImageView tags with NightThemeImageView unless the
 * tag sets the app-namespace boolean ignore_night_theme to true. Every other tag gets null, so the
 * inflater falls back to its normal view creation.
 */
package app.nightmode2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.nightmode.cview.NightThemeImageView;

public class NightThemeInflater implements LayoutInflater.Factory2 {

  /**
   * Null attrs means no opt-out was declared, so the view is still replaced.
   */
  private static boolean shouldIgnoreNightTheme(AttributeSet attrs) {
    if (attrs == null) {
      return false;
    }
    return attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto",
        "ignore_night_theme", false);
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    // Matches only the bare tag name, so fully qualified or custom image view tags are left alone.
    if (TextUtils.equals(name, "ImageView") && !shouldIgnoreNightTheme(attrs)) {
      return new NightThemeImageView(context, attrs);
    }
    return null;
  }

  /**
   * The parent is ignored, so both factory entry points follow one rule.
   */
  @Override
  public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
    return onCreateView(name, context, attrs);
  }
}
