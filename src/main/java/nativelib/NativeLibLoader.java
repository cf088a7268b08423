package nativelib;

import android.content.Context;

/**
 * Loads a component's native libraries once per process, on first use.
 */
public class NativeLibLoader {

    private final String name;
    private final String[] libraries;
    private boolean loaded;

    public NativeLibLoader(String name, String[] libraries) {
        this.name = name;
        this.libraries = libraries;
    }

    /** False when a library can't be loaded. */
    public synchronized boolean load(Context context) {
        if (loaded) {
            return true;
        }
        try {
            for (String library : libraries) {
                System.loadLibrary(library);
            }
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
        return loaded = true;
    }

    @Override
    public String toString() {
        return "NativeLibLoader{" + name + ", loaded=" + loaded + '}';
    }
}
