// Stand-in for the personal setting on the app's v3 API (com.solvilix.biz.app.sdk.recommend.PersonalSettingApi,
// /lune/personal_setting, read and written by RecommendSettingActivity). Each signed-in user has one
// setting; personalised recommendations are on until the user turns them off (PUT {"recommend_option": b}).
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PersonalSettingEndpoints {

    private final Map<String, Boolean> recommend = new ConcurrentHashMap<>();

    PersonalSettingEndpoints(Backend backend) {
        backend.route("GET", "/lune/personal_setting", r -> setting(r.requireUser()));
        backend.route("PUT", "/lune/personal_setting", r -> {
            String userId = r.requireUser();
            JsonObject body = r.json();
            if (!body.has("recommend_option") || !body.get("recommend_option").isJsonPrimitive()) {
                throw new Backend.Status(400, "recommend_option is required");
            }
            recommend.put(userId, body.get("recommend_option").getAsBoolean());
            return setting(userId);
        });
    }

    private JsonObject setting(String userId) {
        JsonObject setting = new JsonObject();
        setting.addProperty("id", "setting-" + userId);
        setting.addProperty("user_id", userId);
        setting.addProperty("recommend_option", recommendOption(userId));
        return setting;
    }

    /** Whether the user receives personalised recommendations. */
    public boolean recommendOption(String userId) {
        return recommend.getOrDefault(userId, true);
    }
}
