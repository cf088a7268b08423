// Stand-in for the study profile on the app's v3 API (com.solvilix.school.biz.profile.IProfileApi,
// /school/users/study_profile, read by school.startup.InitActivity). Each signed-in user has at most
// one profile: GET answers 404 until the profile page has set one (PUT or POST with a JSON object
// that names its category), then returns what was stored.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileEndpoints {

    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();

    ProfileEndpoints(Backend backend) {
        backend.route("GET", "/school/users/study_profile", r -> {
            JsonObject profile = profiles.get(r.requireUser());
            if (profile == null) {
                throw new Backend.Status(404, "study profile not found");
            }
            return profile;
        });
        Backend.Handler set = r -> {
            String userId = r.requireUser();
            JsonObject body = r.json();
            if (!body.has("category") || body.get("category").isJsonNull()
                    || body.get("category").getAsString().isEmpty()) {
                throw new Backend.Status(400, "category is required");
            }
            JsonObject profile = profiles.containsKey(userId) ? profiles.get(userId).deepCopy() : new JsonObject();
            body.entrySet().forEach(e -> profile.add(e.getKey(), e.getValue()));
            profile.addProperty("user_id", userId);
            profiles.put(userId, profile);
            return profile;
        };
        backend.route("PUT", "/school/users/study_profile", set);
        backend.route("POST", "/school/users/study_profile", set);
    }
}
