/*
 * Opens a given URL with a Context; one method, no state.
 */
package app.share;

import android.content.Context;

public interface ShareLauncher {
  void launch(Context context, String url);
}
