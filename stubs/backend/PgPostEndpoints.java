// Stand-in for the postgraduate camp's part of the app's v3 API (biz/post/graduate common/api HomeApi,
// CheckinApi, SkillApi; biz/pg/daily/paper common/api CacheResultApi, Wrt2OptApi, WritingSectionApi). Camp
// materials, check-in share sentences, Wrt2 exercises, writing papers and skill courses are editorial
// content: they are posted (POST on the same path) and then served; each signed-in user's check-ins,
// key-value storage and exercise and writing progress are kept in memory; a skill course's progress put
// by a user (PUT .../courses/{course_id}/progress, as the video course sends at 80% of its video) marks
// the course finished for that user: its video then reads back with status 1.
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
    /** Paper path and query (article, part type, step) to its writing section; course + plan to its parts. */
    private final Map<String, JsonObject> papers = new ConcurrentHashMap<>();
    /** User id + plan id + train id to the writing progress steps posted. */
    private final Map<String, JsonArray> progress = new ConcurrentHashMap<>();
    /** User id + the key of the course video the user finished. */
    private final java.util.Set<String> finished = ConcurrentHashMap.newKeySet();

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
        editorial(backend, "/postgraduate/write/small_articles/{article_id}", "step");
        editorial(backend, "/postgraduate/write/big_articles/{article_id}", "part_type", "step");
        editorial(backend, "/postgraduate/skill_course2/courses/{course_id}/part", "plan_id");
        editorial(backend, "/postgraduate/skill_course2/courses/{course_id}/video", "plan_id");
        editorial(backend, "/postgraduate/skill_course2/next_part", "resource_id", "plan_id");
        backend.route("PUT", "/postgraduate/skill_course2/courses/{course_id}/progress", r -> {
            String video = "/postgraduate/skill_course2/courses/" + r.pathParams.get("course_id") + "/video|" + r.requireQuery("plan_id");
            if (!papers.containsKey(video)) {
                throw new Backend.Status(404, "no such course in this plan");
            }
            JsonObject body = r.json();
            if (body.has("progress") && body.get("progress").getAsInt() == 1) {
                finished.add(r.requireUser() + "/" + video);
            }
            return new JsonObject();
        });
        for (String kind : new String[]{"small", "big"}) {
            backend.route("POST", "/postgraduate/write/" + kind + "_articles/progress/step", r -> {
                JsonObject step = r.json();
                progress.computeIfAbsent(r.requireUser() + "/" + r.requireQuery("plan_id") + "/" + r.requireQuery("train_id"),
                        k -> new JsonArray()).add(step);
                return step;
            });
        }
    }

    private void editorial(Backend backend, String path, String... query) {
        backend.route("POST", path, r -> {
            papers.put(key(r, path, query), r.json());
            return r.json();
        });
        backend.route("GET", path, r -> {
            String user = r.requireUser();
            JsonObject paper = papers.get(key(r, path, query));
            if (paper == null) {
                throw new Backend.Status(404, "nothing posted here");
            }
            if (finished.contains(user + "/" + key(r, path, query))) {
                paper = paper.deepCopy();
                paper.addProperty("status", 1);
            }
            return paper;
        });
    }

    private static String key(Backend.Request r, String path, String... query) {
        StringBuilder key = new StringBuilder(r.path);
        for (String name : query) {
            key.append('|').append(r.requireQuery(name));
        }
        return key.toString();
    }

    /** Posts editorial content (a writing paper, a skill course) as POST on its path with these query values would. */
    public void post(String path, JsonObject content, String... queryValues) {
        papers.put(path + (queryValues.length == 0 ? "" : "|" + String.join("|", queryValues)), content);
    }

    /** The writing progress steps a user posted for a plan's train, or null. */
    public JsonArray progress(String userId, String planId, String trainId) {
        return progress.get(userId + "/" + planId + "/" + trainId);
    }

    /** The progress a user last put for an exercise, or null. */
    public JsonObject learned(String userId, String exerciseId) {
        return learned.get(userId + "/" + exerciseId);
    }
}
