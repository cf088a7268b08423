/*
 * Builds one vertical LinearLayout that holds the certificate centre row's view, and hands out
 * that same layout from getView.
 */
package sections;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.settings.about.CertificateCenterItem;
import ui.view.ViewProvider;

/**
 * The about group: the certificate centre row.
 */
public class AboutSection implements ViewProvider {

  private final LinearLayout view;

  public AboutSection(Context context) {
    view = new LinearLayout(context);
    view.setOrientation(LinearLayout.VERTICAL);
    view.addView(new CertificateCenterItem(context).getView());
  }

  @Override public View getView() {
    // Every call returns the layout built in the constructor, so all callers share one view.
    return view;
  }
}
