package widget;

import android.view.View;

import clicks.SafeClickListener;

/**
 * A click listener that passes on one click per interval, so a double tap acts once.
 */
public abstract class DebouncedClickListener extends SafeClickListener {

    @Override
    protected final void onSafeClick(View v) {
        onDebouncedClick(v);
    }

    protected abstract void onDebouncedClick(View v);
}
