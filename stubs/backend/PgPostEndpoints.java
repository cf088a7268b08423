// Stand-in for the postgraduate camp's part of the app's v3 API (biz/post/graduate common/api HomeApi,
// CheckinApi; biz/pg/daily/paper common/api CacheResultApi, Wrt2OptApi). Camp materials, check-in share
// sentences and Wrt2 exercises are editorial content: they are posted (POST on the same path) and then
// served; each signed-in user's check-ins, key-value storage and exercise progress are kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PgPostEndpoints {

    /** Plan id to its paper downloads ({title, url}). */
    private final Map<String, JsonArray> materials = new ConcurrentHashMap<>();
    /** Plan id to its check-in share sentence. */
    private final Map<String, JsonObject> sentences = new ConcurrentHashMap<>();
    /** User id + plan id to the days checked in (date to the user task id). */
    private final Map<String, Map<String, String>> checkins = new ConcurrentHashMap<>();
    /** User id to its stored key-values. */
    private final Map<String, Map<String, String>> storage = new ConcurrentHashMap<>();
    /** Exercise id to its Wrt2 practice data. */
    private final Map<String, JsonObject> exercises = new ConcurrentHashMap<>();
    /** User id + exercise id to the progress last put. */
    private final Map<String, JsonObject> learned = new ConcurrentHashMap<>();

    PgPostEndpoints(Backend backend) {
        backend.route("POST", "/postgraduate/material/paper_download", r -> {
            JsonObject item = r.json();
            if (!item.has("title") || !item.has("url")) {
                throw new Backend.Status(400, "title and url are required");
            }
            materials.computeIfAbsent(r.requireQuery("plan_id"), k -> new JsonArray()).add(item);
            return item;
        });
        backend.route("GET", "/postgraduate/material/paper_download", r -> {
            r.requireUser();
            JsonObject body = new JsonObject();
            body.add("objects", materials.getOrDefault(r.requireQuery("plan_id"), new JsonArray()).deepCopy());
            return body;
        });
        backend.route("PUT", "/postgraduate/schedule/checkin", r -> {
            String key = r.requireUser() + "/" + r.requireQuery("plan_id");
            JsonObject body = r.json();
            String taskId = body.has("user_task_id") ? body.get("user_task_id").getAsString() : "";
            String today = LocalDate.now().toString();
            checkins.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(today, taskId);
            JsonObject answer = new JsonObject();
            answer.addProperty("date", today);
            answer.addProperty("user_task_id", taskId);
            answer.addProperty("checkin_days", checkins.get(key).size());
            return answer;
        });
        backend.route("POST", "/postgraduate/schedule/checkin_share_sentence", r -> {
            JsonObject sentence = r.json();
            sentences.put(r.requireQuery("plan_id"), sentence);
            return sentence;
        });
        backend.route("GET", "/postgraduate/schedule/checkin_share_sentence", r -> {
            r.requireUser();
            JsonObject sentence = sentences.get(r.requireQuery("plan_id"));
            if (sentence == null) {
                throw new Backend.Status(404, "no sentence for this plan");
            }
            return sentence;
        });
        backend.route("POST", "/postgraduate/storage", r -> {
            JsonObject body = r.json();
            if (!body.has("key")) {
                throw new Backend.Status(400, "key is required");
            }
            String value = body.has("value") ? body.get("value").getAsString() : "";
            storage.computeIfAbsent(r.requireUser(), k -> new ConcurrentHashMap<>()).put(body.get("key").getAsString(), value);
            return body;
        });
        backend.route("GET", "/postgraduate/storage", r -> {
            String key = r.requireQuery("key");
            JsonObject body = new JsonObject();
            body.addProperty("value", storage.getOrDefault(r.requireUser(), Map.of()).get(key));
            return body;
        });
        backend.route("POST", "/postgraduate/writings/wrt2_opt/{exercise_id}/step_three/practice", r -> {
            JsonObject exercise = r.json();
            exercises.put(r.pathParams.get("exercise_id"), exercise);
            return exercise;
        });
        backend.route("GET", "/postgraduate/writings/wrt2_opt/{exercise_id}/step_three/practice", r -> {
            r.requireUser();
            JsonObject exercise = exercises.get(r.pathParams.get("exercise_id"));
            if (exercise == null) {
                throw new Backend.Status(404, "no such exercise");
            }
            return exercise;
        });
        backend.route("PUT", "/postgraduate/writings/wrt2_opt/{exercise_id}/learned", r -> {
            String exerciseId = r.pathParams.get("exercise_id");
            if (!exercises.containsKey(exerciseId)) {
                throw new Backend.Status(404, "no such exercise");
            }
            JsonObject progress = r.json();
            progress.addProperty("plan_id", r.requireQuery("plan_id"));
            learned.put(r.requireUser() + "/" + exerciseId, progress);
            return progress;
        });
    }

    /** The progress a user last put for an exercise, or null. */
    public JsonObject learned(String userId, String exerciseId) {
        return learned.get(userId + "/" + exerciseId);
    }
}
