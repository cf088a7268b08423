package wd;

import android.view.KeyEvent;

/**
 * A page that may consume the key events its screen receives; true when it did.
 */
public interface KeyEventHandler {

    boolean dispatchKeyEvent(KeyEvent event);
}
