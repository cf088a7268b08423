package route;

import android.app.Activity;

/** A named route of a screen: the page name the screen's actions are reported under. */
public class PageRoute {
    private final Activity activity;
    private final String name;

    public PageRoute(Activity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
