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
}
