/*
 * Builds one ProcessFilter from the constructor arguments and forwards check to it, synchronized
 * so callers run it one at a time.
 */
package app.util2;

import android.content.Context;

import mj.ProcessFilter;

public class PermissionWrapper {
    private final ProcessFilter filter;

    public PermissionWrapper(String str, String[] strArr) {
        this.filter = new ProcessFilter(str, strArr);
    }

    public synchronized boolean check(Context context) {
        return this.filter.check(context);
    }
}
