/*
 * A window that can be set to a WindowAttribute, queried for its current one, and given a
 * background drawable.
 */
package window;

import android.graphics.drawable.Drawable;

import com.solvilix.biz.ws.window.WindowAttribute;

public interface WindowController {

  void setAttribute(WindowAttribute attribute);

  WindowAttribute getAttribute();

  void setBackgroundDrawable(Drawable drawable);

}
