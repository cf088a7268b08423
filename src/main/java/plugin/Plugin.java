/*
 * A component that takes a callback, reports whether it is available for a context, and
 * initializes with a tag, extra text and a list of variables.
 */
package plugin;

import android.content.Context;

import java.util.List;

public interface Plugin {

  void setCallback(Callback callback);

  boolean isAvailable(Context context);

  void initialize(Context context, String tag, String extra, List<String> vars);

  interface Callback {

  }
}
