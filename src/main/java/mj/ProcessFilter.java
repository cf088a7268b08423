package mj;

import android.content.Context;

/**
 * Loads a module's native libraries, named without the "lib" prefix and ".so" suffix.
 */
public class ProcessFilter {

    private final String[] libraries;

    public ProcessFilter(String module, String... libraries) {
        this.libraries = libraries;
    }

    public void load(Context context) {
        for (String library : libraries) {
            System.loadLibrary(library);
        }
    }
}
