// Stand-in for the video centre of the app's v3 API (biz/base/tpfoundation/api/TpPelvoRioApi,
// /tpfoundation/video_center/*) that the shared video player reads: each video's interaction key
// points (its url, title, watermark and question groups, shaped as the app's VideoKeyPoints) are
// posted by the course editors and served by video id; learners' answers to the questions are
// kept per user.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaEndpoints {

    private final Map<String, JsonObject> keyPoints = new HashMap<>();
    private final Map<String, List<JsonObject>> answers = new HashMap<>();

    MediaEndpoints(Backend backend) {
        backend.route("POST", "/tpfoundation/video_center/interaction/video", r -> putKeyPoints(r.json()));
        backend.route("GET", "/tpfoundation/video_center/interaction/video/{video_id}", r -> {
            synchronized (keyPoints) {
                JsonObject video = keyPoints.get(r.pathParams.get("video_id"));
                if (video == null) {
                    throw new Backend.Status(404, "no such video");
                }
                return video;
            }
        });
        backend.route("POST", "/tpfoundation/video_center/interaction/user_answer", r -> {
            String user = r.requireUser();
            List<JsonObject> given = new ArrayList<>();
            for (JsonElement answer : r.json().getAsJsonArray("objects")) {
                given.add(answer.getAsJsonObject());
            }
            synchronized (answers) {
                answers.computeIfAbsent(user, u -> new ArrayList<>()).addAll(given);
            }
            return new JsonObject();
        });
    }

    /** Posts a video's key points (as the editors' POST does), kept by their id. */
    public JsonObject putKeyPoints(JsonObject video) {
        if (!video.has("id") || !video.has("questions")) {
            throw new Backend.Status(400, "id and questions are required");
        }
        synchronized (keyPoints) {
            keyPoints.put(video.get("id").getAsString(), video);
        }
        return video;
    }

    /** The answers a user has sent ({question_id, choice_index}), oldest first. */
    public List<JsonObject> answers(String user) {
        synchronized (answers) {
            return new ArrayList<>(answers.getOrDefault(user, List.of()));
        }
    }
}
