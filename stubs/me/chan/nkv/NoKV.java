// Stand-in for me.chan.nkv.NoKV, an unserved key-value store library; only its one-time setup
// entry point is used by the app.
package me.chan.nkv;

import android.content.Context;

public final class NoKV {
    /** Opens the named stores for NoKV; returns true when they are ready. */
    public interface Loader {
        boolean load(Context context, String... names);
    }

    private static Context appContext;
    private static Loader loader;

    private NoKV() {
    }

    /**
     * Records the application context and the loader used to open stores. Later calls replace
     * the loader; nothing is opened until a store is needed.
     */
    public static synchronized void init(Context context, Loader storeLoader) {
        appContext = context != null ? context.getApplicationContext() : null;
        loader = storeLoader;
    }
}
