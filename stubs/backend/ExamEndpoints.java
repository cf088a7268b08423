// Stand-in for the exam part of the app's API: the exam assistant on the old API (biz/exam/training
// common/api ExamTrainingApi: api/v2/assistant/*, in the old API's envelope) and the CET paper sets of
// the exam plan on the v3 API (biz/exam/plan common/api WelriZaApi: preparation/cet_authentic_papers/*).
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
