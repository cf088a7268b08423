/*
 * Process-wide holder of a list of Android dialogs, created lazily by the first getInstance call
 * while holding the class lock.
 */
package dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {

    private final List<Dialog> dialogs = new ArrayList<>();
    private static DialogManager instance;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Hands out the list itself, not a copy, so callers add and remove dialogs directly on the
     * shared state.
     */
    public List<Dialog> getDialogs() {
        return dialogs;
    }

}
