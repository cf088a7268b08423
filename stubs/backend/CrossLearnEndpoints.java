// Stand-in for cross-learning on the v3 API (com.solvilix.biz.listen.learning.extensive.crosslearning
// .CrossLearnApiService): a lesson studied with the vocabulary applet "hejss". What a cross-learning
// lesson opens with: the recommend types (GET /crescent/cross_learning/recommend_types), the user's
// status (GET /crescent/cross_learning/user_status) and the lesson's sentences with their words and
// the word books (sources) that hold them (GET /crescent/cross_learning/lessons/{lesson_id}); the
// words by id (GET /crescent/cross_learning/vocabs?ids=a,b); the applet's prices (GET
// /abc/applets/{code}/prices: a free trial and a paid year) and an order for one of them (POST
// /abc/applets/orders {price, price_id}). The status comes from the user's access to the applet:
// none yet is 3 (the trial is open), an active trial 5, a trial that ended 6 (must buy), active paid
// access 2, paid access that ended 4 (expired). An order of the trial price starts a 7-day trial
// once (409 after that); the billing stand-in leaves an order of a paid price unpaid, so it gives no
// access. Recommend types, lessons and words are filled through the put* methods; putAccess records
// a user's access as it stands (test code only).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class CrossLearnEndpoints {

    public static final String APPLET = "hejss";
    private static final long TRIAL_MILLIS = TimeUnit.DAYS.toMillis(7);

    private volatile JsonArray recommendTypes = new JsonArray();
    /** lesson id to its cross-learning sentences. */
    private final Map<String, JsonArray> lessons = new ConcurrentHashMap<>();
    /** word id to the word (id, content, ipa, audio_url). */
    private final Map<String, JsonObject> vocabs = new ConcurrentHashMap<>();
    /** user id to the user's access: kind ("trial" or "paid") and expires_at (ms). */
    private final Map<String, JsonObject> access = new ConcurrentHashMap<>();
    /** user id to the orders the user made. */
    private final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    private final JsonArray prices = new JsonArray();

    CrossLearnEndpoints(Backend backend) {
        prices.add(price("hejss-trial", 0, true));
        prices.add(price("hejss-year", 19800, false));
        backend.route("GET", "/crescent/cross_learning/recommend_types", r -> objects(recommendTypes));
        backend.route("GET", "/crescent/cross_learning/user_status", r -> {
            JsonObject body = new JsonObject();
            body.addProperty("status", status(r.requireUser()));
            return body;
        });
        backend.route("GET", "/crescent/cross_learning/lessons/{lesson_id}", r -> {
            JsonArray sentences = lessons.get(r.pathParams.get("lesson_id"));
            if (sentences == null) {
                throw new Backend.Status(404, "no cross-learning lesson");
            }
            JsonObject body = new JsonObject();
            body.add("cross_learning_sentences", sentences);
            return body;
        });
        backend.route("GET", "/crescent/cross_learning/vocabs", r -> {
            JsonArray found = new JsonArray();
            for (String id : r.requireQuery("ids").split(",")) {
                JsonObject word = vocabs.get(id.trim());
                if (word != null) {
                    found.add(word);
                }
            }
            return objects(found);
        });
        backend.route("GET", "/abc/applets/{code}/prices", r -> {
            if (!APPLET.equals(r.pathParams.get("code"))) {
                throw new Backend.Status(404, "applet not found");
            }
            return objects(prices);
        });
        backend.route("POST", "/abc/applets/orders", r -> {
            String userId = r.requireUser();
            JsonObject posted = r.json();
            JsonObject price = null;
            for (JsonElement p : prices) {
                if (posted.has("price_id") && p.getAsJsonObject().get("id").getAsString().equals(posted.get("price_id").getAsString())) {
                    price = p.getAsJsonObject();
                }
            }
            if (price == null) {
                throw new Backend.Status(404, "price not found");
            }
            if (!posted.has("price") || posted.get("price").getAsInt() != price.get("price").getAsInt()) {
                throw new Backend.Status(400, "price does not match");
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", userId + "-" + orders.getOrDefault(userId, List.of()).size());
            order.addProperty("price_id", price.get("id").getAsString());
            if (price.get("is_trial").getAsBoolean()) {
                if (access.containsKey(userId)) {
                    throw new Backend.Status(409, "the trial has been used");
                }
                putAccess(userId, "trial", System.currentTimeMillis() + TRIAL_MILLIS);
                order.addProperty("status", "PAID");
            } else {
                order.addProperty("status", "UNPAID");
            }
            orders.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(order);
            return order;
        });
    }

    private static JsonObject price(String id, int price, boolean trial) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("price", price);
        p.addProperty("is_trial", trial);
        return p;
    }

    private static JsonObject objects(JsonArray list) {
        JsonObject body = new JsonObject();
        body.add("objects", list);
        return body;
    }

    /** 3: no access yet (trial open); 5/6: on trial / trial ended; 2/4: paid and active / expired. */
    private int status(String userId) {
        JsonObject a = access.get(userId);
        if (a == null) {
            return 3;
        }
        boolean active = a.get("expires_at").getAsLong() > System.currentTimeMillis();
        if ("paid".equals(a.get("kind").getAsString())) {
            return active ? 2 : 4;
        }
        return active ? 5 : 6;
    }

    /** The recommend types: each {recommend_type, priority_sources, popup_sources [{source, icon_url}]}. */
    public void putRecommendTypes(JsonArray types) {
        recommendTypes = types;
    }

    /** A lesson's cross-learning sentences: each {vocabs: [{vocab_id, sources}]}. */
    public void putLesson(String lessonId, JsonArray sentences) {
        lessons.put(lessonId, sentences);
    }

    /** A word: {id, content, ipa, audio_url}. */
    public void putVocab(JsonObject word) {
        vocabs.put(word.get("id").getAsString(), word);
    }

    /** Records a user's access as it stands; only test code sets paid access (billing leaves users unpaid). */
    public void putAccess(String userId, String kind, long expiresAtMillis) {
        JsonObject a = new JsonObject();
        a.addProperty("kind", kind);
        a.addProperty("expires_at", expiresAtMillis);
        access.put(userId, a);
    }
}
