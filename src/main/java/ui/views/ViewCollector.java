/*
 * Declares a way to get a list of child views from a LinearLayout.
 */
package ui.views;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public interface ViewCollector {
    List<View> findChildViews(LinearLayout layout);
}
