// Stand-in for the Grammy course's video-chain calls on the v3 API: the course's media files that
// topics name by URL (subtitles, GET /grammy/files/{name}, answered as stored bytes) and a topic's
// finish (ListenV3Api.updateTopicLearnStatus, POST /listen/user/topics/{topic_id}/finish), kept per
// signed-in user with the status and used time that were posted.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GrammyVideoEndpoints {

    private final Backend backend;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** user id to topic id to the finish that was posted. */
    private final Map<String, Map<String, JsonObject>> finishes = new ConcurrentHashMap<>();

    GrammyVideoEndpoints(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/grammy/files/{name}", r -> {
            byte[] file = files.get(r.pathParams.get("name"));
            if (file == null) {
                throw new Backend.Status(404, "file not found");
            }
            return file;
        });
        backend.route("POST", "/listen/user/topics/{topic_id}/finish", r -> {
            String userId = r.requireUser();
            JsonObject body = r.json();
            if (!body.has("status")) {
                throw new Backend.Status(400, "status is required");
            }
            finishes.computeIfAbsent(userId, k -> new ConcurrentHashMap<>())
                    .put(r.pathParams.get("topic_id"), body);
            return new JsonObject();
        });
    }

    /** Stores a course file (a topic's .srt subtitles) and returns the URL the app loads it from. */
    public String putFile(String name, byte[] content) {
        files.put(name, content);
        return backend.url() + "grammy/files/" + name;
    }

    /** The finish a user posted for a topic, or null. */
    public JsonObject finish(String userId, String topicId) {
        Map<String, JsonObject> byTopic = finishes.get(userId);
        return byTopic == null ? null : byTopic.get(topicId);
    }
}
