// Stand-in for the extensive-listening practice and learning settings on the v3 API:
// - a lesson's training sentences for a practice mode (ExtensiveApi.fetchSentenceTrainProt, GET
//   /crescent/user/lessons/{id}/training_sentences?mode=; mode 8 is speaking): the real server sends them protected and
//   the app's decoder is not in the tree, so the payload's data is the sentences' JSON as plain text;
//   lessons are filled through putSentences;
// - the user's practice progress in a lesson (uploadUserTrainProcess, PUT, and the GET of
//   /crescent/user/lessons/{id}/listen_training), kept per user and lesson with the furthest point;
// - the user's summary (fetchUserSummary, GET /planet/user/summary): lessons practised and sentences
//   listened in practice, counted from that progress;
// - the sentence feedback reasons (GET /crescent/sentences/feedbacks/reasons) and the feedback
//   itself (POST /crescent/sentences/feedbacks: a known lesson and sentence, a known reason, and the
//   learner's words when the reason needs them), kept per user;
// - the learning settings of the lesson screen (GET/PUT /planet/user/settings/listen), kept per user;
// - the user's applets (AppletApi: GET /abc/applets/user_applets, POST
//   /abc/applets/user_applets/{user_applet_id}/toggle): nobody buys here, so the list holds what
//   putApplet gave; a toggle of a bought applet (IN_USE or DISABLED) sets IN_USE or DISABLED, of a
//   trial (IN_TRIAL) sets DISABLED or IN_TRIAL again, of any other (not bought, such as UNUSED) is
//   refused with 403.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ListenPracticeEndpoints {

    /** lesson id to its training sentences (objects with sequence, content, translation, deducted_text, deducted_words, audio). */
    private final Map<String, JsonArray> sentences = new ConcurrentHashMap<>();
    /** user id/lesson id to the user's progress object. */
    private final Map<String, JsonObject> progress = new ConcurrentHashMap<>();
    /** user id to the feedback the user sent. */
    private final Map<String, List<JsonObject>> feedbacks = new ConcurrentHashMap<>();
    /** user id to the listen settings. */
    private final Map<String, JsonObject> settings = new ConcurrentHashMap<>();
    /** user id to the user's applets by user applet id. */
    private final Map<String, Map<String, JsonObject>> applets = new ConcurrentHashMap<>();
    /** user id/user applet id of the applets given on trial, which a toggle switches on as a trial again. */
    private final Set<String> trials = ConcurrentHashMap.newKeySet();
    private final JsonArray reasons = new JsonArray();

    ListenPracticeEndpoints(Backend backend) {
        reasons.add(reason("1", "原文有误", false));
        reasons.add(reason("2", "翻译有误", false));
        reasons.add(reason("3", "其他问题", true));

        backend.route("GET", "/crescent/user/lessons/{id}/training_sentences", r -> {
            r.requireUser();
            JsonArray lesson = lessonSentences(r.pathParams.get("id"));
            int mode = Integer.parseInt(r.requireQuery("mode"));
            if (mode != 1 && mode != 2 && mode != 4 && mode != 8) {
                throw new Backend.Status(400, "unknown mode");
            }
            JsonObject plain = new JsonObject();
            // Mode 8 is the speaking tab's (SpeakEndpoints), which reads them as objects.
            plain.add(mode == 8 ? "objects" : "fulltext_training_sentences", lesson);
            JsonObject data = new JsonObject();
            data.addProperty("data", plain.toString());
            return data;
        });
        backend.route("GET", "/crescent/user/lessons/{id}/listen_training", r ->
                progressOf(r.requireUser(), r.pathParams.get("id")));
        backend.route("PUT", "/crescent/user/lessons/{id}/listen_training", r -> {
            String userId = r.requireUser();
            String lessonId = r.pathParams.get("id");
            JsonObject body = r.json();
            int process = body.has("process") ? body.get("process").getAsInt() : 0;
            int total = lessonSentences(lessonId).size();
            if (process < 0 || process > total) {
                throw new Backend.Status(400, "process out of range");
            }
            JsonObject saved = progressOf(userId, lessonId);
            saved.addProperty("process", process);
            saved.addProperty("mode", body.has("mode") ? body.get("mode").getAsInt() : 0);
            saved.addProperty("max_process", Math.max(process, saved.get("max_process").getAsInt()));
            progress.put(userId + "/" + lessonId, saved);
            return saved;
        });
        backend.route("GET", "/planet/user/summary", r -> {
            String userId = r.requireUser();
            int lessons = 0;
            int listened = 0;
            for (Map.Entry<String, JsonObject> e : progress.entrySet()) {
                if (e.getKey().startsWith(userId + "/")) {
                    int max = e.getValue().get("max_process").getAsInt();
                    listened += max;
                    lessons += max > 0 ? 1 : 0;
                }
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("lesson_count", lessons);
            summary.addProperty("listen_sentence_count", listened);
            summary.addProperty("total_sentence_count", listened);
            return summary;
        });
        backend.route("GET", "/crescent/sentences/feedbacks/reasons", r -> {
            JsonObject page = new JsonObject();
            page.add("objects", reasons);
            return page;
        });
        backend.route("POST", "/crescent/sentences/feedbacks", r -> {
            String userId = r.requireUser();
            JsonObject body = r.json();
            String lessonId = body.has("lesson_id") ? body.get("lesson_id").getAsString() : null;
            int sequence = body.has("sequence") ? body.get("sequence").getAsInt() : -1;
            boolean found = false;
            for (JsonElement s : lessonSentences(lessonId)) {
                found |= s.getAsJsonObject().get("sequence").getAsInt() == sequence;
            }
            if (!found) {
                throw new Backend.Status(400, "no such sentence");
            }
            JsonObject reason = null;
            for (JsonElement e : reasons) {
                if (body.has("reason_id") && e.getAsJsonObject().get("id").getAsString().equals(body.get("reason_id").getAsString())) {
                    reason = e.getAsJsonObject();
                }
            }
            if (reason == null) {
                throw new Backend.Status(400, "unknown reason");
            }
            boolean hasInput = body.has("input_content") && !body.get("input_content").isJsonNull()
                    && !body.get("input_content").getAsString().trim().isEmpty();
            if (reason.get("need_input").getAsBoolean() && !hasInput) {
                throw new Backend.Status(400, "请填写反馈内容");
            }
            feedbacks.computeIfAbsent(userId, k -> new ArrayList<>()).add(body);
            return new JsonObject();
        });
        backend.route("GET", "/planet/user/settings/listen", r ->
                settings.getOrDefault(r.requireUser(), new JsonObject()));
        backend.route("PUT", "/planet/user/settings/listen", r -> {
            JsonObject body = r.json();
            settings.put(r.requireUser(), body);
            return body;
        });
        backend.route("GET", "/abc/applets/user_applets", r -> {
            JsonObject list = new JsonObject();
            JsonArray objects = new JsonArray();
            applets.getOrDefault(r.requireUser(), Map.of()).values().forEach(objects::add);
            list.add("objects", objects);
            return list;
        });
        backend.route("POST", "/abc/applets/user_applets/{user_applet_id}/toggle", r -> {
            String userId = r.requireUser();
            JsonObject applet = applets.getOrDefault(userId, Map.of()).get(r.pathParams.get("user_applet_id"));
            if (applet == null) {
                throw new Backend.Status(404, "applet not found");
            }
            if (!List.of("IN_USE", "IN_TRIAL", "DISABLED").contains(applet.get("status").getAsString())) {
                throw new Backend.Status(403, "applet not bought");
            }
            JsonObject body = r.json();
            if (!body.has("disable")) {
                throw new Backend.Status(400, "disable is required");
            }
            boolean trial = trials.contains(userId + "/" + r.pathParams.get("user_applet_id"));
            applet.addProperty("status", body.get("disable").getAsBoolean() ? "DISABLED" : trial ? "IN_TRIAL" : "IN_USE");
            return applet;
        });
    }

    private static JsonObject reason(String id, String text, boolean needInput) {
        JsonObject reason = new JsonObject();
        reason.addProperty("id", id);
        reason.addProperty("text", text);
        reason.addProperty("need_input", needInput);
        return reason;
    }

    private JsonArray lessonSentences(String lessonId) {
        JsonArray lesson = lessonId == null ? null : sentences.get(lessonId);
        if (lesson == null) {
            throw new Backend.Status(404, "lesson not found");
        }
        return lesson;
    }

    private JsonObject progressOf(String userId, String lessonId) {
        JsonObject saved = progress.get(userId + "/" + lessonId);
        if (saved != null) {
            return saved;
        }
        JsonObject fresh = new JsonObject();
        fresh.addProperty("user_id", userId);
        fresh.addProperty("lesson_id", lessonId);
        fresh.addProperty("total_count", lessonSentences(lessonId).size());
        fresh.addProperty("process", 0);
        fresh.addProperty("max_process", 0);
        return fresh;
    }

    /** A lesson's training sentences (404 for an unknown lesson). */
    JsonArray sentencesOf(String lessonId) {
        return lessonSentences(lessonId);
    }

    /** Puts a lesson's training sentences: each {sequence, content, translation, deducted_text, deducted_words}. */
    public void putSentences(String lessonId, JsonArray lessonSentences) {
        sentences.put(lessonId, lessonSentences);
    }

    /** The feedback a user sent, oldest first. */
    public List<JsonObject> feedbacksOf(String userId) {
        return feedbacks.getOrDefault(userId, List.of());
    }

    /** Gives a user an applet: {id, code_name, status}. */
    public void putApplet(String userId, JsonObject applet) {
        applets.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).put(applet.get("id").getAsString(), applet);
        if ("IN_TRIAL".equals(applet.get("status").getAsString())) {
            trials.add(userId + "/" + applet.get("id").getAsString());
        }
    }
}
