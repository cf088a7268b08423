// Stand-in for the start's operation and advert config on the app's v3 API
// (com.solvilix.biz.app.sdk.startup.api.AdSwitchApi, SplashApi, BigMemberApi). Ads and payment are
// plain stand-ins: the splash-ad switch is off, there is no launch-screen advert (the app reads a 404
// as "no advert"), and every user is unpaid (no privileges).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StartupEndpoints {

    StartupEndpoints(Backend backend) {
        backend.route("GET", "/splash/ad_switch", r -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("is_open", false);
            return body;
        });
        backend.route("GET", "/operation/launch_screen/splash", r -> {
            throw new Backend.Status(404, "no launch screen advert");
        });
        backend.route("GET", "/operation/launch_screen/future_splashes", r -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("objects", new ArrayList<>());
            return body;
        });
        backend.route("GET", "/bigmember/user_privileges", r -> {
            r.requireUser();
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("objects", new ArrayList<>());
            return body;
        });
    }
}
