package skin;

import android.app.Activity;

import java.util.List;

import textstyle.TextStyle;

/**
 * Loads a book's skin (the themes of the reader's parts) for a book. No skins are served for the
 * books here, so every load resets the reader to its default look.
 */
public class BookLoader {

    public interface Callback {
        void onReset();

        void onLoaded(LoadedContent content);

        void onFailed();
    }

    /** A loaded skin: a theme for each part of the reader. */
    public static class LoadedContent {
        public TextStyle baseTheme;
        public TextStyle articleTheme;
        public TextStyle menuTheme;
        public TextStyle popupTheme;
        public TextStyle expandedTheme;
        public TextStyle expandedExtraTheme;
        public int themeVariant;
    }

    private final Activity activity;
    private Callback callback;
    private boolean pendingReset;

    public BookLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(List<String> words, String bookId) {
        pendingReset = true;
        deliver();
    }

    /** The outcome of a load made before the callback was set is given when it is set. */
    public void setCallback(Callback callback) {
        this.callback = callback;
        deliver();
    }

    private void deliver() {
        if (callback != null && pendingReset && !activity.isFinishing()) {
            pendingReset = false;
            callback.onReset();
        }
    }

    public void release() {
        callback = null;
    }
}
