// Stand-in for the words collection of the app's v3 API that the news/reading part calls
// (com.solvilix.api.vocabularybook.VocabularyBookApi and biz.reading.api.KtBizReadingApi,
// /wordscollection/*): each user's saved words, added by POST, listed by page, checked by id and
// deleted by id (ids in the body or in vocab_ids, comma-separated).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NewsEndpoints {

    /** Per user: vocab id -> the word's source as posted, in the order added. */
    private final Map<String, LinkedHashMap<String, JsonObject>> words = new ConcurrentHashMap<>();

    NewsEndpoints(Backend backend) {
        backend.route("POST", "/wordscollection/words", r -> {
            JsonObject source = r.json();
            if (!source.has("vocab_id")) {
                throw new Backend.Status(400, "vocab_id is required");
            }
            String user = r.requireUser();
            source.addProperty("user_id", user);
            synchronized (words) {
                mine(user).put(source.get("vocab_id").getAsString(), source);
            }
            return source;
        });
        backend.route("GET", "/wordscollection/words", r -> {
            String user = r.requireUser();
            int ipp = Integer.parseInt(r.query.getOrDefault("ipp", "10"));
            int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
            List<JsonObject> objects = new ArrayList<>();
            synchronized (words) {
                for (JsonObject source : mine(user).values()) {
                    JsonObject vocabulary = new JsonObject();
                    vocabulary.addProperty("vocabulary_id", source.get("vocab_id").getAsString());
                    JsonObject info = new JsonObject();
                    info.add("vocabulary", vocabulary);
                    info.add("objects", source);
                    objects.add(info);
                }
            }
            List<JsonObject> slice = objects.subList(Math.min((page - 1) * ipp, objects.size()),
                    Math.min(page * ipp, objects.size()));
            return Map.of("total", objects.size(), "page", page, "ipp", ipp, "objects", slice);
        });
        backend.route("DELETE", "/wordscollection/words", r -> {
            String user = r.requireUser();
            List<String> ids = new ArrayList<>();
            if (r.query.containsKey("vocab_ids")) {
                ids.addAll(Arrays.asList(r.query.get("vocab_ids").split(",")));
            } else {
                for (JsonElement id : r.json().getAsJsonArray("vocab_ids")) {
                    ids.add(id.getAsString());
                }
            }
            synchronized (words) {
                mine(user).keySet().removeAll(ids);
            }
            return new JsonObject();
        });
        backend.route("GET", "/wordscollection/words_check", r -> {
            String user = r.requireUser();
            JsonArray objects = new JsonArray();
            synchronized (words) {
                for (String id : r.requireQuery("vocab_ids").split(",")) {
                    if (id.isEmpty()) continue;
                    JsonObject exist = new JsonObject();
                    exist.addProperty("vocab_id", id);
                    exist.addProperty("exists", mine(user).containsKey(id));
                    objects.add(exist);
                }
            }
            JsonObject res = new JsonObject();
            res.add("objects", objects);
            return res;
        });
    }

    private LinkedHashMap<String, JsonObject> mine(String user) {
        return words.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }
}
