// Stand-in for the word-lookup part of the app's v3 API that the dictionary answers of
// GrammyVideoEndpoints don't cover: the word issue screen's reports (IssueApi POST
// /vocabulary/issues and /vocabulary/wsd_feedbacks, ReportApi POST /abc/report), kept per signed-in
// user as they were posted. Also the postgraduate word panel (PgVocabularyApi /postgraduate/word/*,
// PgMateVocabApi /postgraduate/partner/*): words filled through putPgVocabulary and answered by their
// text, with the signed-in user's favourite flag from the favourites it posted and deleted; and the
// memory-method directions (MemoryApi) filled through putMemoryDirection.
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WordEndpoints {

    /** user id to the reports it posted, by path (vocabulary/issues, vocabulary/wsd_feedbacks, abc/report). */
    private final Map<String, Map<String, List<JsonObject>>> reports = new ConcurrentHashMap<>();

    /** word text to its postgraduate vocabulary; user id to the word ids it has collected. */
    private final Map<String, JsonObject> pgWords = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> favorites = new ConcurrentHashMap<>();
    /** knowledge point id + plan id to its memory direction. */
    private final Map<String, String> directions = new ConcurrentHashMap<>();

    WordEndpoints(Backend backend) {
        for (String path : new String[]{"/postgraduate/word/vocab_by_word", "/postgraduate/partner/words"}) {
            backend.route("GET", path, r -> {
                Set<String> mine = favorites.getOrDefault(r.requireUser(), Set.of());
                JsonObject word = pgWords.get(r.requireQuery("word"));
                if (word == null) {
                    throw new Backend.Status(404, "word not found");
                }
                JsonObject answer = word.deepCopy();
                answer.addProperty("favorite", mine.contains(word.get("id").getAsString()) ? 1 : 0);
                return answer;
            });
        }
        for (String path : new String[]{"/postgraduate/word/favorite", "/postgraduate/partner/user_glossary"}) {
            backend.route("POST", path, r -> favorite(r, true));
            backend.route("DELETE", path, r -> favorite(r, false));
        }
        backend.route("GET", "/memory/politics/knowledge_point/{knowledge_point_id}/direction", r -> {
            String direction = directions.get(r.pathParams.get("knowledge_point_id") + "/" + r.requireQuery("plan_id"));
            if (direction == null) {
                throw new Backend.Status(404, "no direction");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("direction", direction);
            return answer;
        });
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

    private Object favorite(Backend.Request r, boolean add) {
        String userId = r.requireUser();
        JsonObject body = r.json();
        String wordId = body.has("word_id") ? body.get("word_id").getAsString() : "";
        if (wordId.isEmpty()) {
            throw new Backend.Status(400, "word_id is required");
        }
        Set<String> mine = favorites.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
        if (add) {
            mine.add(wordId);
        } else {
            mine.remove(wordId);
        }
        return new JsonObject();
    }

    /** Adds a postgraduate word (id, word, audio_url, ipa, structured_definitions, precise_definition, labels). */
    public void putPgVocabulary(JsonObject word) {
        pgWords.put(word.get("word").getAsString(), word);
    }

    /** Sets the memory direction of a knowledge point in a plan. */
    public void putMemoryDirection(String knowledgePointId, String planId, String direction) {
        directions.put(knowledgePointId + "/" + planId, direction);
    }

    /** Whether a user has collected a word. */
    public boolean collected(String userId, String wordId) {
        return favorites.getOrDefault(userId, Set.of()).contains(wordId);
    }

    /** The reports a user posted to a path (e.g. "vocabulary/issues"), oldest first. */
    public List<JsonObject> reports(String userId, String path) {
        return reports.getOrDefault(userId, Map.of()).getOrDefault(path, List.of());
    }
}
