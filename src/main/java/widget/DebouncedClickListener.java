package widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on one click per interval, so a double tap acts once.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long INTERVAL_MS = 500;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < INTERVAL_MS) {
            return;
        }
        lastClick = now;
        onDebouncedClick(v);
    }

    protected abstract void onDebouncedClick(View v);
}
