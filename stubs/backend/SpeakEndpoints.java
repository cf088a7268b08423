// Stand-in for the extensive-listening speaking tab's API on the v3 API (com.solvilix.biz.listen.learning:
// ExtensiveApi, as ExtensiveSpeakFragmentV3 calls it), kept per user:
// - the speaking settings (fetchUserSpeakSetting / uploadUserSpeakSetting, GET/PUT /planet/user/settings/speak):
//   speak_mode REPEAT (until set) or SPEAK;
// - a lesson's speaking progress (fetchSpeakTrainProgress / uploadSpeakTrainProgress, GET/PUT
//   /crescent/user/lessons/{id}/speak_training): process (passed sentences, 0 to the lesson's training
//   sentences) and score (0 to 100);
// - the user's sentence speak records of a lesson (fetchLessonSpeakRecords, GET, and
//   uploadLessonSpeakRecord, POST /listening/user/sentence_speak_records/{lesson_id}): a record of a
//   sentence of the lesson's training sentences (ListenPracticeEndpoints.putSentences) with a score of 0 to
//   100 replaces the user's earlier record of that sentence;
// - a course's preview lessons (fetchCoursePreview, GET /listening/extensiveness/lesson_ids?course_id=),
//   open to non-members, filled through putPreviewLessons.
// The training sentences themselves (mode 8, speaking) come from ListenPracticeEndpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SpeakEndpoints {

    private final Map<String, JsonObject> settings = new ConcurrentHashMap<>();
    /** user id/lesson id to the progress. */
    private final Map<String, JsonObject> progress = new ConcurrentHashMap<>();
    /** user id/lesson id to the records by sentence sequence. */
    private final Map<String, Map<Integer, JsonObject>> records = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> previews = new ConcurrentHashMap<>();

    SpeakEndpoints(Backend backend) {
        backend.route("GET", "/planet/user/settings/speak", r -> {
            JsonObject saved = settings.get(r.requireUser());
            if (saved != null) {
                return saved;
            }
            JsonObject fresh = new JsonObject();
            fresh.addProperty("speak_mode", "REPEAT");
            return fresh;
        });
        backend.route("PUT", "/planet/user/settings/speak", r -> {
            String userId = r.requireUser();
            JsonObject body = r.json();
            JsonElement mode = body.get("speak_mode");
            if (mode == null || !("REPEAT".equals(mode.getAsString()) || "SPEAK".equals(mode.getAsString()))) {
                throw new Backend.Status(400, "speak_mode is REPEAT or SPEAK");
            }
            settings.put(userId, body);
            return body;
        });
        backend.route("GET", "/crescent/user/lessons/{id}/speak_training", r ->
                progressOf(r.requireUser(), r.pathParams.get("id"), backend));
        backend.route("PUT", "/crescent/user/lessons/{id}/speak_training", r -> {
            String userId = r.requireUser();
            String lessonId = r.pathParams.get("id");
            JsonObject body = r.json();
            int process = body.has("process") ? body.get("process").getAsInt() : 0;
            int score = body.has("score") ? body.get("score").getAsInt() : 0;
            if (process < 0 || process > sentences(backend, lessonId).size()) {
                throw new Backend.Status(400, "process out of range");
            }
            if (score < 0 || score > 100) {
                throw new Backend.Status(400, "score out of range");
            }
            JsonObject saved = progressOf(userId, lessonId, backend);
            saved.addProperty("process", process);
            saved.addProperty("score", score);
            saved.addProperty("mode", body.has("mode") ? body.get("mode").getAsInt() : 0);
            progress.put(userId + "/" + lessonId, saved);
            return saved;
        });
        backend.route("GET", "/listening/user/sentence_speak_records/{lesson_id}", r -> {
            JsonArray list = new JsonArray();
            recordsOf(r.requireUser(), r.pathParams.get("lesson_id")).values().forEach(list::add);
            return list;
        });
        backend.route("POST", "/listening/user/sentence_speak_records/{lesson_id}", r -> {
            String userId = r.requireUser();
            String lessonId = r.pathParams.get("lesson_id");
            JsonObject body = r.json();
            if (!body.has("sequence") || !body.has("score")) {
                throw new Backend.Status(400, "sequence and score are required");
            }
            int sequence = body.get("sequence").getAsInt();
            int score = body.get("score").getAsInt();
            boolean found = false;
            for (JsonElement s : sentences(backend, lessonId)) {
                found |= s.getAsJsonObject().get("sequence").getAsInt() == sequence;
            }
            if (!found) {
                throw new Backend.Status(400, "no such sentence");
            }
            if (score < 0 || score > 100) {
                throw new Backend.Status(400, "score out of range");
            }
            JsonObject record = body.deepCopy();
            record.addProperty("lesson_id", lessonId);
            records.computeIfAbsent(userId + "/" + lessonId, k -> new TreeMap<>()).put(sequence, record);
            return record;
        });
        backend.route("GET", "/listening/extensiveness/lesson_ids", r -> {
            JsonObject page = new JsonObject();
            page.add("objects", previews.getOrDefault(r.requireQuery("course_id"), new JsonArray()));
            return page;
        });
    }

    private static JsonArray sentences(Backend backend, String lessonId) {
        return backend.part(ListenPracticeEndpoints.class).sentencesOf(lessonId);
    }

    private Map<Integer, JsonObject> recordsOf(String userId, String lessonId) {
        return records.getOrDefault(userId + "/" + lessonId, Map.of());
    }

    private JsonObject progressOf(String userId, String lessonId, Backend backend) {
        JsonObject saved = progress.get(userId + "/" + lessonId);
        if (saved != null) {
            return saved;
        }
        JsonObject fresh = new JsonObject();
        fresh.addProperty("mode", 0);
        fresh.addProperty("score", 0);
        fresh.addProperty("process", 0);
        return fresh;
    }

    /** The user's records of a lesson, by sentence order. */
    public List<JsonObject> recordsOfUser(String userId, String lessonId) {
        return new ArrayList<>(recordsOf(userId, lessonId).values());
    }

    /** Makes the course's preview lessons (open to non-members). */
    public void putPreviewLessons(String courseId, JsonArray lessonIds) {
        previews.put(courseId, lessonIds);
    }
}
