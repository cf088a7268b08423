// Stand-in for the Grammy course's catalogue on the v3 API: a bundle as the signed-in user sees it
// (ListenV3Api.fetchUserBundle, GET /polaris/user/bundles/{bundle_id}; available only when free), its topics
// (fetchBundleTopics, GET /listen/user/topics?bundle_id=, a page whose topics carry the user's
// status), a topic (fetchTopic, GET /listen/topics/{topic_id}) and the user's state of it
// (fetchUserTopic, GET /listen/user/topics/{topic_id}) and the user's article-practice progress in it
// (fetchUserTrainProcess / updateLearnProcess, GET/POST /listen/user/topics/{topic_id}/sentences/process) and the
// topic's article-practice sentences (fetchTrainSentences, GET /listen/topics/{topic_id}/sentences), and the
// bundles a user adds to the study plan (addUserPlanBundle, POST /listen/user/planned_bundles; only an
// available bundle can be added, and the user's bundle then says in_plan). Bundles and topics are filled through
// putBundle/putTopic; a topic's status is the finish the user posted (GrammyVideoEndpoints), else 0.
// The mic bar's recordings: the user's last recording of a training (fetchUserRecord, GET
// /listen/user/record?training_id=, 404 without one) and a new one (postUserRecord, POST
// /listen/user/records with the uploaded audio's key, whose audio is the object uploaded under that key,
// served by PlatformEndpoints), kept per user and training.
// The training's self-rated listen tests (updateUserTopicScore, POST /listen/user/topics/{topic_id}/score):
// the user topic then carries the scores, the topic's average trained score over its learners and
// the share of them whose trained score is at most the user's. The course feedback a learner sends
// after training (uploadUserFeedback, POST /listen/nps: a 0-10 score and a reason), kept per user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GrammyEndpoints {

    private final Backend backend;
    private final Map<String, JsonObject> bundles = new ConcurrentHashMap<>();
    private final Map<String, List<String>> bundleTopics = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> topics = new ConcurrentHashMap<>();
    /** user id/topic id to the number of sentences the user has practised. */
    private final Map<String, Integer> processes = new ConcurrentHashMap<>();
    /** user id/training id to the user's last recording of it. */
    private final Map<String, JsonObject> records = new ConcurrentHashMap<>();
    /** user id/topic id to the scores the user posted for the topic's listen tests. */
    private final Map<String, JsonObject> scores = new ConcurrentHashMap<>();
    /** user id to the course feedback the user sent. */
    private final Map<String, List<JsonObject>> feedbacks = new ConcurrentHashMap<>();
    /** user id/bundle id of the bundles in the user's study plan. */
    private final java.util.Set<String> planned = ConcurrentHashMap.newKeySet();

    GrammyEndpoints(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/polaris/user/bundles/{bundle_id}", r -> {
            String userId = r.requireUser();
            JsonObject bundle = bundles.get(r.pathParams.get("bundle_id"));
            if (bundle == null) {
                throw new Backend.Status(404, "bundle not found");
            }
            // Nobody buys here: only a free bundle (source 2) is available to the user.
            JsonObject userBundle = bundle.deepCopy();
            userBundle.addProperty("available", bundle.has("source") && bundle.get("source").getAsInt() == 2);
            userBundle.addProperty("in_plan", planned.contains(userId + "/" + bundle.get("id").getAsString()));
            return userBundle;
        });
        backend.route("POST", "/listen/user/planned_bundles", r -> {
            String userId = r.requireUser();
            JsonObject body = r.json();
            JsonObject bundle = body.has("bundle_id") ? bundles.get(body.get("bundle_id").getAsString()) : null;
            if (bundle == null) {
                throw new Backend.Status(404, "bundle not found");
            }
            if (!(bundle.has("source") && bundle.get("source").getAsInt() == 2)) {
                throw new Backend.Status(403, "bundle not available");
            }
            planned.add(userId + "/" + bundle.get("id").getAsString());
            return new JsonObject();
        });
        backend.route("GET", "/listen/user/topics", r -> {
            String userId = r.requireUser();
            JsonArray objects = new JsonArray();
            for (String id : bundleTopics.getOrDefault(r.requireQuery("bundle_id"), List.of())) {
                JsonObject topic = topics.get(id);
                JsonObject slim = new JsonObject();
                slim.addProperty("id", id);
                slim.addProperty("bundle_id", topic.get("bundle_id").getAsString());
                slim.add("cn_title", topic.get("title"));
                slim.add("en_title", topic.get("english_title"));
                slim.add("cover", topic.get("video_cover"));
                slim.addProperty("status", status(userId, id));
                slim.add("is_trial", topic.get("is_trial"));
                objects.add(slim);
            }
            JsonObject page = new JsonObject();
            page.addProperty("ipp", objects.size());
            page.addProperty("page", 1);
            page.addProperty("total", objects.size());
            page.add("objects", objects);
            return page;
        });
        backend.route("GET", "/listen/topics/{topic_id}", r -> {
            JsonObject topic = topics.get(r.pathParams.get("topic_id"));
            if (topic == null) {
                throw new Backend.Status(404, "topic not found");
            }
            return topic;
        });
        backend.route("GET", "/listen/topics/{topic_id}/sentences", r -> {
            JsonObject topic = topics.get(r.pathParams.get("topic_id"));
            if (topic == null) {
                throw new Backend.Status(404, "topic not found");
            }
            JsonObject sentences = new JsonObject();
            sentences.add("fulltext_training_sentences", topic.has("fulltext_training_sentences")
                    ? topic.get("fulltext_training_sentences") : new JsonArray());
            return sentences;
        });
        backend.route("GET", "/listen/user/topics/{topic_id}", r -> {
            String userId = r.requireUser();
            JsonObject topic = topics.get(r.pathParams.get("topic_id"));
            if (topic == null) {
                throw new Backend.Status(404, "topic not found");
            }
            JsonObject userTopic = new JsonObject();
            userTopic.addProperty("user_id", userId);
            userTopic.add("topic_id", topic.get("id"));
            userTopic.add("bundle_id", topic.get("bundle_id"));
            userTopic.addProperty("status", status(userId, topic.get("id").getAsString()));
            JsonObject finish = backend.part(GrammyVideoEndpoints.class).finish(userId, topic.get("id").getAsString());
            userTopic.addProperty("used_time", finish != null && finish.has("used_time") ? finish.get("used_time").getAsInt() : 0);
            JsonObject score = scores.get(userId + "/" + topic.get("id").getAsString());
            if (score != null) {
                int mine = score.get("trained_score").getAsInt();
                int count = 0, sum = 0, atMost = 0;
                for (Map.Entry<String, JsonObject> e : scores.entrySet()) {
                    if (e.getKey().endsWith("/" + topic.get("id").getAsString())) {
                        int trained = e.getValue().get("trained_score").getAsInt();
                        count++;
                        sum += trained;
                        atMost += trained <= mine ? 1 : 0;
                    }
                }
                userTopic.add("blind_score", score.get("blind_score"));
                userTopic.addProperty("trained_score", mine);
                userTopic.addProperty("avg_trained_score", (double) sum / count);
                userTopic.addProperty("score_rank", (double) atMost / count);
            }
            return userTopic;
        });
        backend.route("GET", "/listen/user/topics/{topic_id}/sentences/process", r -> {
            String userId = r.requireUser();
            String topicId = r.pathParams.get("topic_id");
            JsonObject topic = topics.get(topicId);
            if (topic == null) {
                throw new Backend.Status(404, "topic not found");
            }
            JsonObject process = new JsonObject();
            process.addProperty("total_count", topic.has("sentences_count") ? topic.get("sentences_count").getAsInt() : 0);
            process.addProperty("process", processes.getOrDefault(userId + "/" + topicId, 0));
            return process;
        });
        backend.route("POST", "/listen/user/topics/{topic_id}/sentences/process", r -> {
            JsonObject body = r.json();
            if (!body.has("process")) {
                throw new Backend.Status(400, "process is required");
            }
            processes.put(r.requireUser() + "/" + r.pathParams.get("topic_id"), body.get("process").getAsInt());
            return new JsonObject();
        });
        backend.route("POST", "/listen/user/topics/{topic_id}/score", r -> {
            String userId = r.requireUser();
            JsonObject topic = topics.get(r.pathParams.get("topic_id"));
            if (topic == null) {
                throw new Backend.Status(404, "topic not found");
            }
            JsonObject body = r.json();
            if (!body.has("blind_score") || !body.has("trained_score")) {
                throw new Backend.Status(400, "blind_score and trained_score are required");
            }
            scores.put(userId + "/" + r.pathParams.get("topic_id"), body);
            return topic;
        });
        backend.route("POST", "/listen/nps", r -> {
            String userId = r.requireUser();
            JsonObject body = r.json();
            if (!body.has("score") || body.get("score").getAsInt() < 0 || body.get("score").getAsInt() > 10) {
                throw new Backend.Status(400, "a score from 0 to 10 is required");
            }
            feedbacks.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(body);
            return new JsonObject();
        });
        backend.route("GET", "/listen/user/record", r -> {
            JsonObject record = records.get(r.requireUser() + "/" + r.requireQuery("training_id"));
            if (record == null) {
                throw new Backend.Status(404, "record not found");
            }
            return record;
        });
        backend.route("POST", "/listen/user/records", r -> {
            String userId = r.requireUser();
            JsonObject body = r.json();
            if (!body.has("training_id") || !body.has("audio_key")) {
                throw new Backend.Status(400, "training_id and audio_key are required");
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", java.util.UUID.randomUUID().toString());
            record.addProperty("user_id", userId);
            record.add("training_id", body.get("training_id"));
            record.add("audio_key", body.get("audio_key"));
            record.addProperty("audio", backend.url() + "school-logs/" + body.get("audio_key").getAsString());
            record.addProperty("audio_length", body.has("audio_length") ? body.get("audio_length").getAsInt() : 0);
            records.put(userId + "/" + body.get("training_id").getAsString(), record);
            return record;
        });
    }

    private int status(String userId, String topicId) {
        JsonObject finish = backend.part(GrammyVideoEndpoints.class).finish(userId, topicId);
        return finish == null ? 0 : finish.get("status").getAsInt();
    }

    /** Adds a bundle (id, title, unlocked_count, ... as the app reads them). */
    public void putBundle(JsonObject bundle) {
        bundles.put(bundle.get("id").getAsString(), bundle);
    }

    /** Adds a topic (id, bundle_id, title, ...) at the end of its bundle, or replaces it in place. */
    public void putTopic(JsonObject topic) {
        String id = topic.get("id").getAsString();
        if (topics.put(id, topic) == null) {
            bundleTopics.computeIfAbsent(topic.get("bundle_id").getAsString(), k -> new CopyOnWriteArrayList<>()).add(id);
        }
    }
}
