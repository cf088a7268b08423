package hooks;

import android.util.Log;

/** Page-lifecycle hooks: a reading page reports that it was created. */
public final class PageHooks {
    private PageHooks() {
    }

    public static void onPageCreated() {
        Log.d("PageHooks", "page created");
    }
}
