// Stand-in for the Grammy course's video-chain calls on the v3 API: the course's media files that
// topics name by URL (subtitles, GET /grammy/files/{name}, answered as stored bytes) and a topic's
// finish (ListenV3Api.updateTopicLearnStatus, POST /listen/user/topics/{topic_id}/finish), kept per
// signed-in user with the status and used time that were posted. Also the dictionary the word list
// reads (/abc/words/senses by content, in any case, as a word starting a sentence is capitalised;
// /abc/words/vocabularies/{id}/examples), filled through
// putVocabulary/putExample, then the word book's dictionary (NewsEndpoints.addWord). Each user's word book is NewsEndpoints' (/wordscollection/*).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GrammyVideoEndpoints {

    private final Backend backend;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The names of the stored files that were asked for, with how often (the file host's request log). */
    private final Map<String, Integer> fetched = new ConcurrentHashMap<>();
    /** user id to topic id to the finish that was posted. */
    private final Map<String, Map<String, JsonObject>> finishes = new ConcurrentHashMap<>();
    /** vocabulary content (lower case) to its senses; vocabulary id to its examples. */
    private final Map<String, JsonObject> vocabularies = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> examples = new ConcurrentHashMap<>();

    GrammyVideoEndpoints(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/grammy/files/{name}", r -> {
            byte[] file = files.get(r.pathParams.get("name"));
            fetched.merge(r.pathParams.get("name"), 1, Integer::sum);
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
        backend.route("GET", "/abc/words/senses", r -> {
            String content = r.requireQuery("vocabulary_content");
            JsonObject vocabulary = vocabularies.get(content.toLowerCase(Locale.ROOT));
            if (vocabulary == null) {
                vocabulary = backend.part(NewsEndpoints.class).senses(content);
            }
            if (vocabulary == null) {
                throw new Backend.Status(404, "vocabulary not found");
            }
            return vocabulary;
        });
        backend.route("GET", "/abc/words/vocabularies/{vocabulary_id}/examples",
                r -> examples.getOrDefault(r.pathParams.get("vocabulary_id"), new JsonArray()));
    }

    /** Adds a dictionary entry (id, content, definitions, audios as the app reads them). */
    public void putVocabulary(JsonObject vocabulary) {
        vocabularies.put(vocabulary.get("content").getAsString().toLowerCase(Locale.ROOT), vocabulary);
    }

    /** Adds an example sentence (content_en, content_cn) to a vocabulary. */
    public void putExample(String vocabularyId, JsonObject example) {
        examples.computeIfAbsent(vocabularyId, k -> new JsonArray()).add(example);
    }

    /** Stores a course file (a topic's .srt subtitles) and returns the URL the app loads it from. */
    public String putFile(String name, byte[] content) {
        files.put(name, content);
        return backend.url() + "grammy/files/" + name;
    }

    /** Whether a stored file was asked for. */
    public boolean fetched(String name) {
        return fetched.containsKey(name);
    }

    /** How often a stored file was asked for. */
    public int fetches(String name) {
        return fetched.getOrDefault(name, 0);
    }

    /** The finish a user posted for a topic, or null. */
    public JsonObject finish(String userId, String topicId) {
        Map<String, JsonObject> byTopic = finishes.get(userId);
        return byTopic == null ? null : byTopic.get(topicId);
    }
}
