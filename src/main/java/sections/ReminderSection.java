package sections;

import android.content.Context;
import android.view.View;

import ui.view.ViewProvider;

/**
 * A settings group for which the tree holds no rows yet; it takes no room on the page.
 */
public class ReminderSection implements ViewProvider {

  private final View view;

  public ReminderSection(Context context) {
    view = new View(context);
    view.setVisibility(View.GONE);
  }

  @Override public View getView() {
    return view;
  }
}
