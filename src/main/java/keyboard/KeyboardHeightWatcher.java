/*
 * Detects the soft keyboard opening and closing and tells registered listeners. On each global
 * layout pass it compares the window's visible frame with the root view's height. State flips only
 * when the covered height crosses one third of the screen, so each show or hide is reported once
 * per transition. The height passed to listeners has system bar heights taken off first.
 */
package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

import util.DimenUtils;

public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Holds the current belief about the keyboard, and the three-argument constructor lets a
     * caller start from true when the keyboard is already open.
     */
    private boolean keyboardShown;

    private int keyboardHeight;

    private final List<KeyboardListener> listeners = new LinkedList<>();

    private final View rootView;

    private Activity activity;

    public KeyboardHeightWatcher(Activity activity, View root) {
        this(activity, root, false);
    }

    public KeyboardHeightWatcher(Activity activity, View root, boolean keyboardShown) {
        this.activity = activity;
        rootView = root;
        this.keyboardShown = keyboardShown;
        // The watcher registers itself here and removes itself once its activity is finishing or destroyed.
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    /**
     * Subtracts system bar heights from a raw covered height. With a navigation bar, 920 minus a
     * 60 status bar minus a 130 navigation bar gives 730, and without one only the status bar
     * comes off, giving 860.
     */
    private int adjustForNavigationBar(int keyboardHeight) {
        int acc = 0;
        if (DimenUtils.hasNavigationBar(activity)) {
            acc += DimenUtils.getNavigationBarHeight(activity);
            keyboardHeight -= DimenUtils.getStatusBarHeight(activity);
        } else {
            acc += DimenUtils.getStatusBarHeight(activity);
        }
        return keyboardHeight - acc;
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    private void notifyKeyboardShown(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                // Each listener gets the adjusted height, while the keyboardHeight field keeps the
                // raw value.
                listener.onKeyboardShown(adjustForNavigationBar(keyboardHeight));
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(this);
            }
            return;
        }
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - (r.bottom - r.top);

        // For example, on a 1920-pixel root with a visible frame from 0 to 1000, 920 exceeds 640
        // and the keyboard counts as shown. A height of exactly 640 changes nothing in either
        // direction.
        if (!keyboardShown && keypadHeight > screenHeight / 3) {
            keyboardShown = true;
            notifyKeyboardShown(keypadHeight);

        } else if (keyboardShown && keypadHeight < screenHeight / 3) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    public interface KeyboardListener {
        void onKeyboardHidden();

        void onKeyboardShown(int keyboardHeight);
    }
}
