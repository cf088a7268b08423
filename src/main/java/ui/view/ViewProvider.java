/*
 * Lets an object hand out the Android View it supplies through a single getter.
 */
package ui.view;

import android.view.View;

public interface ViewProvider {
    View getView();
}
