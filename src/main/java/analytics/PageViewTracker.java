/*
 * Sends one page-view event, arch-tp_page_view, carrying the activity name through the KibTracker
 * instance.
 */
package analytics;

import app.tracking2.KibTracker;
import app.tracking2.Tracker;

public class PageViewTracker {

    /**
     * 主动打点
     */
    public static void trackActivity(String activityName) {
        Tracker.getInstance(KibTracker.class).createEvent("arch-tp_page_view").put(
                "activity_name", activityName).send();
    }
}
