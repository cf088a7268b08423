// Stand-in for the live-class part of the app's v3 API (com.solvilix.biz.broadcast.common.api.BroadcastApi):
// a plan's live courses (posted by the editors, listed by page and plan), each user's IM signature for a
// plan's chat rooms (issued once a user and kept), a course's staff list and the chat's sensitive words
// (both as last posted), and a recorded video's paragraph tags (/tpfoundation/video_center/tags, posted
// per video name and privacy). Everything but posting needs a signed-in user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BroadcastEndpoints {

    private final Map<String, List<JsonObject>> courses = new HashMap<>();
    private final Map<String, JsonArray> staffs = new HashMap<>();
    private final Map<String, String> userSigs = new HashMap<>();
    private volatile JsonArray sensitiveWords = new JsonArray();
    private final Map<String, JsonArray> videoTags = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    BroadcastEndpoints(Backend backend) {
        backend.route("POST", "/preparation/lc/courses", r -> postCourse(r.json()));
        backend.route("GET", "/preparation/lc/courses", r -> {
            r.requireUser();
            int ipp = Integer.parseInt(r.requireQuery("ipp"));
            int page = Integer.parseInt(r.requireQuery("page"));
            List<JsonObject> all;
            synchronized (courses) {
                all = new ArrayList<>(courses.getOrDefault(r.requireQuery("plan_id"), List.of()));
            }
            int from = Math.min(all.size(), (page - 1) * ipp);
            return Map.of("objects", all.subList(from, Math.min(all.size(), from + ipp)),
                    "total", all.size(), "page", page, "ipp", ipp);
        });
        backend.route("GET", "/preparation/lc/im/user_sig", r -> {
            String user = r.requireUser();
            r.requireQuery("plan_id");
            synchronized (userSigs) {
                return Map.of("user_sig", userSigs.computeIfAbsent(user, u -> {
                    byte[] sig = new byte[32];
                    random.nextBytes(sig);
                    return Base64.getUrlEncoder().withoutPadding().encodeToString(sig);
                }));
            }
        });
        backend.route("POST", "/preparation/lc/courses/{course_id}/staffs", r -> {
            JsonArray list = r.json().getAsJsonArray("objects");
            synchronized (staffs) {
                staffs.put(r.pathParams.get("course_id"), list);
            }
            return Map.of("objects", list);
        });
        backend.route("GET", "/preparation/lc/courses/{course_id}/staffs", r -> {
            r.requireUser();
            synchronized (staffs) {
                return Map.of("objects", staffs.getOrDefault(r.pathParams.get("course_id"), new JsonArray()));
            }
        });
        backend.route("POST", "/tpfoundation/video_center/tags", r -> postVideoTags(r.json()));
        backend.route("GET", "/tpfoundation/video_center/tags", r -> {
            r.requireUser();
            synchronized (videoTags) {
                JsonArray tags = videoTags.get(r.requireQuery("private") + ":" + r.requireQuery("video_name"));
                if (tags == null) {
                    throw new Backend.Status(404, "no tags for this video");
                }
                return Map.of("tags", tags);
            }
        });
        backend.route("POST", "/theater/sensitive_words", r -> {
            sensitiveWords = r.json().getAsJsonArray("objects");
            return Map.of("objects", sensitiveWords);
        });
        backend.route("GET", "/theater/sensitive_words", r -> {
            r.requireUser();
            return Map.of("objects", sensitiveWords);
        });
    }

    /** Posts a live course (as the editors do): kept under its plan_id, in the order posted. */
    public JsonObject postCourse(JsonObject course) {
        if (!course.has("plan_id") || !course.has("id") || !course.has("title")) {
            throw new Backend.Status(400, "plan_id, id and title are required");
        }
        synchronized (courses) {
            courses.computeIfAbsent(course.get("plan_id").getAsString(), p -> new ArrayList<>()).add(course);
        }
        return course;
    }

    /** Posts a recorded video's paragraph tags ({private, video_name, tags: [{seconds, description}]}). */
    public JsonObject postVideoTags(JsonObject body) {
        synchronized (videoTags) {
            videoTags.put(body.get("private").getAsInt() + ":" + body.get("video_name").getAsString(),
                    body.getAsJsonArray("tags"));
        }
        return body;
    }
}
