package flavor;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Which build the app is: a test (debuggable) build or the released one. */
public final class BuildFlavor {

    public static final BuildFlavor INSTANCE = new BuildFlavor();

    private BuildFlavor() {
    }

    public boolean isTest(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
