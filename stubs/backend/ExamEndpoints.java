// Stand-in for the exam part of the app's API: the exam assistant on the old API (biz/exam/training
// common/api ExamTrainingApi: api/v2/assistant/*, in the old API's envelope) and the CET paper sets of
// the exam plan on the v3 API (biz/exam/plan common/api WelriZaApi: preparation/cet_authentic_papers/*) and its
// reading skill courses (preparation/skill_courses/*, user_skill_course_parts/*, each user's part status and video
// progress).
// Exams, their parts, paper sets and papers are editorial content: they are posted (POST on the same
// path) and then served; reading them needs a signed-in user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ExamEndpoints {

    /** Exam id to the exam; kept in the order posted. */
    private final Map<String, JsonObject> exams = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Exam id to its parts. */
    private final Map<String, JsonArray> parts = new ConcurrentHashMap<>();
    /** Plan id to its paper set. */
    private final Map<String, JsonObject> paperSets = new ConcurrentHashMap<>();
    /** Skill course id to its video; part id to the part; plan id + part id to the next part. */
    private final Map<String, JsonObject> skillVideos = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> skillParts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> nextParts = new ConcurrentHashMap<>();
    /** User id + part id to the video status the user put (2 finished); user + video + plan to the offset. */
    private final Map<String, Integer> partStatus = new ConcurrentHashMap<>();
    private final Map<String, Integer> videoOffsets = new ConcurrentHashMap<>();
    /** Paper set id to its papers. */
    private final Map<String, JsonArray> papers = new ConcurrentHashMap<>();

    ExamEndpoints(Backend backend) {
        backend.route("POST", "/api/v2/assistant/exams", r -> {
            JsonObject exam = r.json();
            if (!exam.has("id")) {
                throw new Backend.Status(400, "id is required");
            }
            exams.put(exam.get("id").getAsString(), exam);
            return Backend.envelope(exam);
        });
        backend.route("GET", "/api/v2/assistant/exams/user", r -> {
            r.requireUser();
            JsonArray list = new JsonArray();
            synchronized (exams) {
                exams.values().forEach(e -> list.add(e.deepCopy()));
            }
            return Backend.envelope(list);
        });
        backend.route("GET", "/api/v2/assistant/exams/{id}", r -> {
            r.requireUser();
            JsonObject exam = exams.get(r.pathParams.get("id"));
            if (exam == null) {
                throw new Backend.Status(404, "no such exam");
            }
            return Backend.envelope(exam);
        });
        backend.route("POST", "/api/v2/assistant/exams/{exam_id}/examparts", r -> {
            JsonObject part = r.json();
            parts.computeIfAbsent(r.pathParams.get("exam_id"), k -> new JsonArray()).add(part);
            return Backend.envelope(part);
        });
        backend.route("GET", "/api/v2/assistant/exams/{exam_id}/examparts", r -> {
            r.requireUser();
            return Backend.envelope(parts.getOrDefault(r.pathParams.get("exam_id"), new JsonArray()).deepCopy());
        });
        backend.route("POST", "/preparation/skill_courses/{id}/video", r -> {
            JsonObject video = r.json();
            skillVideos.put(r.pathParams.get("id"), video);
            return video;
        });
        backend.route("GET", "/preparation/skill_courses/{id}/video", r -> {
            r.requireUser();
            JsonObject video = skillVideos.get(r.pathParams.get("id"));
            if (video == null) {
                throw new Backend.Status(404, "no such skill course");
            }
            return video;
        });
        backend.route("POST", "/preparation/user_skill_course_parts/jump", r -> {
            JsonObject next = r.json();
            nextParts.put(r.requireQuery("plan_id") + "/" + r.requireQuery("user_skill_course_part_id"), next);
            return next;
        });
        backend.route("GET", "/preparation/user_skill_course_parts/jump", r -> {
            r.requireUser();
            JsonObject next = nextParts.get(r.requireQuery("plan_id") + "/" + r.requireQuery("user_skill_course_part_id"));
            if (next == null) {
                throw new Backend.Status(404, "no next part");
            }
            return next;
        });
        backend.route("POST", "/preparation/user_skill_course_parts/{id}", r -> {
            JsonObject part = r.json();
            skillParts.put(r.pathParams.get("id"), part);
            return part;
        });
        backend.route("GET", "/preparation/user_skill_course_parts/{id}", r -> {
            String user = r.requireUser();
            JsonObject part = skillParts.get(r.pathParams.get("id"));
            if (part == null) {
                throw new Backend.Status(404, "no such part");
            }
            JsonObject mine = part.deepCopy();
            mine.addProperty("user_id", user);
            mine.addProperty("status", partStatus.getOrDefault(user + "/" + r.pathParams.get("id"), 1));
            return mine;
        });
        backend.route("PUT", "/preparation/user_skill_course_parts/{id}", r -> {
            String user = r.requireUser();
            if (!skillParts.containsKey(r.pathParams.get("id"))) {
                throw new Backend.Status(404, "no such part");
            }
            int status = r.json().get("video_status").getAsInt();
            partStatus.put(user + "/" + r.pathParams.get("id"), status);
            JsonObject result = new JsonObject();
            result.addProperty("is_finished", status == 2);
            result.addProperty("msg", "");
            return result;
        });
        backend.route("GET", "/preparation/user_skill_courses/video_progress", r -> {
            String key = r.requireUser() + "/" + r.requireQuery("video_id") + "/" + r.requireQuery("plan_id");
            JsonObject progress = new JsonObject();
            progress.addProperty("offset", videoOffsets.getOrDefault(key, 0));
            return progress;
        });
        backend.route("PUT", "/preparation/user_skill_courses/video_progress", r -> {
            String key = r.requireUser() + "/" + r.requireQuery("video_id") + "/" + r.requireQuery("plan_id");
            videoOffsets.put(key, r.json().get("offset").getAsInt());
            return new JsonObject();
        });
        backend.route("POST", "/preparation/cet_authentic_papers/paper_sets", r -> {
            JsonObject set = r.json();
            paperSets.put(r.requireQuery("plan_id"), set);
            return set;
        });
        backend.route("GET", "/preparation/cet_authentic_papers/paper_sets", r -> {
            r.requireUser();
            JsonObject set = paperSets.get(r.requireQuery("plan_id"));
            if (set == null) {
                throw new Backend.Status(404, "no paper set for this plan");
            }
            return set;
        });
        backend.route("POST", "/preparation/cet_authentic_papers/papers", r -> {
            JsonObject paper = r.json();
            papers.computeIfAbsent(r.requireQuery("paper_set_id"), k -> new JsonArray()).add(paper);
            return paper;
        });
        backend.route("GET", "/preparation/cet_authentic_papers/papers", r -> {
            r.requireUser();
            JsonObject body = new JsonObject();
            body.add("objects", papers.getOrDefault(r.requireQuery("paper_set_id"), new JsonArray()).deepCopy());
            return body;
        });
    }
}
