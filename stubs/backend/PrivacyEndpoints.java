// Stand-in for the privacy-policy version on the app's v3 API
// (com.solvilix.biz.privacy.api.PrivacyApi, GET /lune/privacy_policy_version?app=&platform=). Each app
// and platform has its own policy version, 1 until a newer one is published (PUT with {"version": n}).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PrivacyEndpoints {

    private final Map<String, Integer> versions = new ConcurrentHashMap<>();

    PrivacyEndpoints(Backend backend) {
        backend.route("GET", "/lune/privacy_policy_version", r -> {
            String key = r.requireQuery("app") + "/" + r.requireQuery("platform");
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("version", versions.getOrDefault(key, 1));
            return body;
        });
        backend.route("PUT", "/lune/privacy_policy_version", r -> {
            String key = r.requireQuery("app") + "/" + r.requireQuery("platform");
            int version;
            try {
                version = r.json().get("version").getAsInt();
            } catch (RuntimeException e) {
                throw new Backend.Status(400, "version is required");
            }
            if (version < versions.getOrDefault(key, 1)) {
                throw new Backend.Status(400, "version may not go back");
            }
            versions.put(key, version);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("version", version);
            return body;
        });
    }
}
