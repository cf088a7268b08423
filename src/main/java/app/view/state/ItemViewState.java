/*
 * Bundles an item's view with its selected and enabled flags as plain mutable fields.
 */
package app.view.state;

import android.view.View;

public class ItemViewState {

    public View itemView;

    public boolean selected;

    public boolean enabled;
}
