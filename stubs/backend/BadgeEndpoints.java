// Stand-in for badge counts on the app's v3 API (com.solvilix.biz.badge.api.V3BadgeApi,
// GET /badge/user_awards/count?user_id=, read by BadgeCountRepository). Counts the awards stored for
// the given user, or for the signed-in user when user_id is left out.
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BadgeEndpoints {

    private final Map<String, List<String>> awards = new ConcurrentHashMap<>();

    BadgeEndpoints(Backend backend) {
        backend.route("GET", "/badge/user_awards/count", r -> {
            String userId = r.query.get("user_id");
            if (userId == null || userId.isEmpty()) {
                userId = r.requireUser();
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("count", awards.getOrDefault(userId, List.of()).size());
            return body;
        });
    }

    /** Awards a badge to a user (the parts that earn badges call this). */
    public void award(String userId, String badgeId) {
        awards.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(badgeId);
    }
}
