package ui;

import android.view.View;

/**
 * Shows and hides the views of one panel group.
 */
public class ViewSwitcher {
    private final View[] views;

    public ViewSwitcher(View[] views) {
        this.views = views;
    }

    public void hideAll() {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public void reset() {
        hideAll();
    }

    /** Shows only the given view. */
    public void showCollapsed(View shown) {
        for (View view : views) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows every view but the given one. */
    public void showExpanded(View hidden) {
        for (View view : views) {
            view.setVisibility(view == hidden ? View.GONE : View.VISIBLE);
        }
    }
}
