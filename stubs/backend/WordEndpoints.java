// Stand-in for the word-lookup part of the app's v3 API that the dictionary answers of
// GrammyVideoEndpoints don't cover: the word issue screen's reports (IssueApi POST
// /vocabulary/issues and /vocabulary/wsd_feedbacks, ReportApi POST /abc/report), kept per signed-in
// user as they were posted.
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WordEndpoints {

    /** user id to the reports it posted, by path (vocabulary/issues, vocabulary/wsd_feedbacks, abc/report). */
    private final Map<String, Map<String, List<JsonObject>>> reports = new ConcurrentHashMap<>();

    WordEndpoints(Backend backend) {
        report(backend, "/vocabulary/issues", "vocabulary_id", "reason");
        report(backend, "/vocabulary/wsd_feedbacks", "word_content", "result");
        report(backend, "/abc/report", "vocab_id", "reason");
    }

    private void report(Backend backend, String path, String... required) {
        backend.route("POST", path, r -> {
            String userId = r.requireUser();
            JsonObject body = r.json();
            for (String field : required) {
                if (!body.has(field) || body.get(field).isJsonNull()) {
                    throw new Backend.Status(400, field + " is required");
                }
            }
            reports.computeIfAbsent(userId, k -> new ConcurrentHashMap<>())
                    .computeIfAbsent(path.substring(1), k -> new CopyOnWriteArrayList<>()).add(body);
            return body;
        });
    }

    /** The reports a user posted to a path (e.g. "vocabulary/issues"), oldest first. */
    public List<JsonObject> reports(String userId, String path) {
        return reports.getOrDefault(userId, Map.of()).getOrDefault(path, List.of());
    }
}
