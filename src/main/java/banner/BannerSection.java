package banner;

import android.content.Context;
import android.view.View;

import ui.view.ViewProvider;

/**
 * The settings page banner: the tree holds no banner content yet; it takes no room on the page.
 */
public class BannerSection implements ViewProvider {

  private final View view;

  public BannerSection(Context context) {
    view = new View(context);
    view.setVisibility(View.GONE);
  }

  @Override public View getView() {
    return view;
  }
}
