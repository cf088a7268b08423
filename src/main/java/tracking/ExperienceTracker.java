/*
 * Keeps a map from bundle id to its last status; updateBundleStatus writes it and every event
 * method reads it by bundle id, so a status must be recorded before events for that bundle carry
 * one.
 */
package tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the listening course's bundle events; each event carries the bundle's id, title and the
 * status last recorded for it by updateBundleStatus.
 */
public class ExperienceTracker {

    private static final ExperienceTracker INSTANCE = new ExperienceTracker();

    private final Map<String, String> bundleStatus = new HashMap<>();

    public static ExperienceTracker getInstance() {
        return INSTANCE;
    }

    public void updateBundleStatus(String bundleId, String bundleTitle, String status) {
        // Overwrites any earlier status for the id; bundleTitle is not stored.
        bundleStatus.put(bundleId, status);
    }

    public void track(String bundleId, String bundleTitle, String action) {
        // Same properties as the other events plus action; an id never given a status puts null,
        // which leaves bundle_status out of the event.
        EventTracker.getInstance().event("grammy_topic_detail")
                .put("bundle_id", bundleId)
                .put("bundle_title", bundleTitle)
                .put("bundle_status", bundleStatus.get(bundleId))
                .put("action", action)
                .send();
    }

    public void trackEnter(String bundleId, String bundleTitle) {
        send("grammy_experience_enter", bundleId, bundleTitle);
    }

    public void trackExperienceClick(String bundleId, String bundleTitle) {
        send("grammy_experience_click", bundleId, bundleTitle);
    }

    public void trackBuyClick(String bundleId, String bundleTitle) {
        send("grammy_buy_click", bundleId, bundleTitle);
    }

    private void send(String event, String bundleId, String bundleTitle) {
        EventTracker.getInstance().event(event)
                .put("bundle_id", bundleId)
                .put("bundle_title", bundleTitle)
                .put("bundle_status", bundleStatus.get(bundleId))
                .send();
    }
}
