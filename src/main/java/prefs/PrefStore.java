/*
 * Wraps one private SharedPreferences file. Builder picks the file by name and opens it in build.
 * edit hands out an Editor whose put and remove calls chain and take effect only when apply is
 * called. Each edit call starts a separate editor, so changes are grouped per Editor.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file, opened through a builder and written through a chained editor.
 */
public class PrefStore {

    private final SharedPreferences preferences;

    private PrefStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public Editor edit() {
        return new Editor(preferences.edit());
    }

    public static class Builder {
        private final Context context;
        private String name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Opens the file under whatever name was last set, in private mode, on the builder's
         * context.
         */
        public PrefStore build() {
            return new PrefStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
        }
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor put(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Editor remove(String key) {
            editor.remove(key);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
