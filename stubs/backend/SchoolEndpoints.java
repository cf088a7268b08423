// Stand-in for the school part of the app's v3 API: the textbook ("fenneyes", FenneyesApi: books,
// articles, sentences, words, videos and the learner's progress on them), the media upload token
// with the upload it points at, and the teenager video lessons (SchoolVideoApi). Books and their
// content are editorial: they are put in through add(kind, item); the learner's progress is what
// the app posts, kept per signed-in user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Serves textbook content put in through add, kept per kind in a TreeMap by id and locked per map,
 * together with each signed-in user's progress under "user:id" keys. The upload token route hands
 * out a key and signature, and POST /oss/upload stores the file only if that signature matches;
 * the token is removed on the first upload attempt, so each token serves one try. POST
 * user_sentences needs a record_name that was already uploaded. The report needs a user article
 * that PUT or POST user_article(s) has created. The report ranks the user by mean sentence score
 * against every user who has started the article. The video permission answers 403 unless
 * grantVideoPackage has been called for the user.
 */
public final class SchoolEndpoints {

    /** Content by kind ("books", "articles", "sentences", "words", "videos", "video_lessons"), then id. */
    private final Map<String, TreeMap<Integer, JsonObject>> content = new ConcurrentHashMap<>();
    /** Progress by user id + ":" + article id / sentence id. */
    private final Map<String, JsonObject> userArticles = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> userSentences = new ConcurrentHashMap<>();
    /** Uploaded files by key, and the keys handed out with upload tokens. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Users who hold the teenager video package (bought; nothing here sells it: all start unpaid). */
    private final java.util.Set<String> videoPackageHolders = ConcurrentHashMap.newKeySet();
    private final Backend backend;

    SchoolEndpoints(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/fenneyes/user_books", r -> {
            String user = r.requireUser();
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject book : all("books")) {
                JsonObject b = book.deepCopy();
                int id = b.get("id").getAsInt();
                b.addProperty("finished_count", articlesOf(id).stream().filter(a -> {
                    JsonObject ua = userArticles.get(user + ":" + a.get("id").getAsInt());
                    return ua != null && "SPEAKING_FINISHED".equals(ua.get("status").getAsString());
                }).count());
                books.add(b);
            }
            return books;
        });
        backend.route("GET", "/fenneyes/articles_directory", r -> {
            r.requireUser();
            return articlesOf(intQuery(r, "book_id"));
        });
        backend.route("GET", "/fenneyes/videos", r -> {
            r.requireUser();
            int book = intQuery(r, "book_id");
            return Map.of("objects", where("videos", "book_id", book));
        });
        backend.route("GET", "/fenneyes/user_articles", r -> {
            String user = r.requireUser();
            return articlesOf(intQuery(r, "book_id")).stream()
                    .map(a -> userArticles.get(user + ":" + a.get("id").getAsInt()))
                    .filter(ua -> ua != null).collect(Collectors.toList());
        });
        backend.route("GET", "/fenneyes/user_article", r -> {
            JsonObject ua = userArticles.get(r.requireUser() + ":" + intQuery(r, "article_id"));
            if (ua == null) {
                throw new Backend.Status(404, "not started");
            }
            return ua;
        });
        backend.route("PUT", "/fenneyes/user_article", r -> {
            JsonObject ua = userArticle(r.requireUser(), intQuery(r, "article_id"));
            synchronized (ua) {
                ua.addProperty("listening_duration", ua.get("listening_duration").getAsDouble()
                        + r.json().get("listening_duration").getAsDouble());
            }
            return ua;
        });
        backend.route("POST", "/fenneyes/user_articles", r -> {
            JsonObject body = r.json();
            int article = body.get("article_id").getAsInt();
            if (get("articles", article) == null) {
                throw new Backend.Status(404, "no such article");
            }
            JsonObject ua = userArticle(r.requireUser(), article);
            synchronized (ua) {
                ua.addProperty("status", body.get("status").getAsString());
                ua.addProperty("count", ua.get("count").getAsInt() + 1);
            }
            return ua;
        });
        backend.route("GET", "/fenneyes/sentences", r -> {
            r.requireUser();
            return where("sentences", "article_id", intQuery(r, "article_id")).stream().map(s -> {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "article_id", "content", "audio_urls"}) {
                    o.add(k, s.get(k));
                }
                return o;
            }).collect(Collectors.toList());
        });
        backend.route("GET", "/fenneyes/article/{id}/sentences", r -> {
            r.requireUser();
            return where("sentences", "article_id", Integer.parseInt(r.pathParams.get("id"))).stream().map(s -> {
                JsonObject o = s.deepCopy();
                o.add("sentence", o.remove("content"));
                return o;
            }).collect(Collectors.toList());
        });
        backend.route("GET", "/fenneyes/words", r -> {
            r.requireUser();
            return where("words", "article_id", intQuery(r, "article_id"));
        });
        backend.route("GET", "/fenneyes/user_words", r -> {
            r.requireUser();
            return List.of();
        });
        backend.route("GET", "/fenneyes/user_sentences", r -> userSentencesOf(r.requireUser(), intQuery(r, "article_id")));
        backend.route("POST", "/fenneyes/user_sentences", r -> {
            String user = r.requireUser();
            JsonObject body = r.json();
            JsonObject sentence = get("sentences", body.get("sentence_id").getAsInt());
            if (sentence == null) {
                throw new Backend.Status(404, "no such sentence");
            }
            if (!body.has("record_name") || !uploads.containsKey(body.get("record_name").getAsString())) {
                throw new Backend.Status(400, "record_name is not an uploaded file");
            }
            JsonObject us = new JsonObject();
            us.addProperty("id", userSentences.size() + 1);
            us.addProperty("user_id", user.hashCode());
            us.add("article_id", sentence.get("article_id"));
            us.add("sentence_id", sentence.get("id"));
            for (String k : new String[]{"fluency", "integrity", "pronunciation", "score"}) {
                us.addProperty(k, body.get(k).getAsDouble());
            }
            JsonArray urls = new JsonArray();
            urls.add(backend.url() + "oss/files/" + body.get("record_name").getAsString());
            us.add("record_urls", urls);
            us.add("sentence_json", body.get("sentence_json"));
            userSentences.put(user + ":" + sentence.get("id").getAsInt(), us);
            return us;
        });
        backend.route("GET", "/fenneyes/user_article/{id}/report", r -> report(r.requireUser(), Integer.parseInt(r.pathParams.get("id"))));
        backend.route("GET", "/fenneyes/score_rule", r -> List.of());
        // Teenager video lessons (SchoolVideoApi): a lesson's detail, put in as "video_lessons"; the
        // repeat modes need the video package, so the permission answer is 403 for a user without it.
        backend.route("GET", "/school/teenager/video_lessons/detail", r -> {
            r.requireUser();
            JsonObject lesson = get("video_lessons", intQuery(r, "lesson_id"));
            if (lesson == null) {
                throw new Backend.Status(404, "no such lesson");
            }
            return lesson;
        });
        backend.route("GET", "/school/teenager/video_lessons/users/permission", r -> {
            if (!videoPackageHolders.contains(r.requireUser())) {
                throw new Backend.Status(403, "video package not bought");
            }
            return Map.of("permission", true);
        });
        // The upload token: a form post policy for this server's upload address, under a new key.
        backend.route("GET", "/media/wechatapp/token", r -> {
            r.requireUser();
            String key = r.requireQuery("code") + "/" + Backend.newToken() + "." + r.requireQuery("media_type");
            String signature = Backend.newToken();
            tokens.put(key, signature);
            JsonObject credentials = new JsonObject();
            credentials.addProperty("accessid", "school-stand-in");
            credentials.addProperty("policy", "upload " + key);
            credentials.addProperty("signature", signature);
            credentials.addProperty("host", backend.url() + "oss/upload");
            JsonObject data = new JsonObject();
            data.addProperty("key", key);
            data.add("credentials", credentials);
            data.add("callbackVars", new JsonObject());
            return Map.of("data", data);
        });
        backend.route("POST", "/oss/upload", r -> {
            Map<String, byte[]> form = Multipart.parse(r);
            String key = text(form, "key");
            if (key == null || !java.util.Objects.equals(text(form, "Signature"), tokens.remove(key)) || form.get("file") == null) {
                throw new Backend.Status(403, "upload not signed");
            }
            uploads.put(key, form.get("file"));
            return Map.of("key", key);
        });
    }

    /** Puts a piece of content (its "id" field is its key), as the editors do. */
    public void add(String kind, JsonObject item) {
        TreeMap<Integer, JsonObject> items = content.computeIfAbsent(kind, k -> new TreeMap<>());
        synchronized (items) {
            items.put(item.get("id").getAsInt(), item);
        }
    }

    /** Records that a user holds the video package (a purchase made elsewhere). */
    public void grantVideoPackage(String user) {
        videoPackageHolders.add(user);
    }

    /** The learner's recorded sentences of an article, in sentence order. */
    public List<JsonObject> userSentencesOf(String user, int article) {
        return where("sentences", "article_id", article).stream()
                .map(s -> userSentences.get(user + ":" + s.get("id").getAsInt()))
                .filter(us -> us != null).collect(Collectors.toList());
    }

    private JsonObject report(String user, int article) {
        List<JsonObject> mine = userSentencesOf(user, article);
        if (userArticles.get(user + ":" + article) == null) {
            throw new Backend.Status(404, "not started");
        }
        JsonObject report = new JsonObject();
        report.addProperty("finished_sentence_count", mine.size());
        for (String k : new String[]{"score", "fluency", "integrity", "pronunciation"}) {
            report.addProperty(k.equals("score") ? "avg_score" : k,
                    mine.stream().mapToDouble(us -> us.get(k).getAsDouble()).average().orElse(0));
        }
        report.addProperty("listening_duration", userArticles.get(user + ":" + article).get("listening_duration").getAsInt());
        report.addProperty("reading_duration", 0);
        JsonArray sentences = new JsonArray();
        for (JsonObject us : mine) {
            JsonObject s = new JsonObject();
            s.add("score", us.get("score"));
            JsonArray words = new JsonArray();
            for (String w : get("sentences", us.get("sentence_id").getAsInt()).get("content").getAsString().split("\\s+")) {
                JsonObject word = new JsonObject();
                word.addProperty("text", w);
                word.addProperty("level", (int) (us.get("score").getAsDouble() / 20));
                words.add(word);
            }
            s.add("words", words);
            sentences.add(s);
        }
        report.add("sentences", sentences);
        // Rank among the learners who have read this article, by their mean score.
        double myScore = report.get("avg_score").getAsDouble();
        List<String> readers = userArticles.keySet().stream().filter(k -> k.endsWith(":" + article))
                .map(k -> k.substring(0, k.lastIndexOf(':'))).collect(Collectors.toList());
        long better = readers.stream().filter(u -> userSentencesOf(u, article).stream()
                .mapToDouble(us -> us.get("score").getAsDouble()).average().orElse(0) > myScore).count();
        report.addProperty("user_article_count", readers.size());
        report.addProperty("user_rank", better + 1);
        return report;
    }

    private JsonObject userArticle(String user, int article) {
        return userArticles.computeIfAbsent(user + ":" + article, k -> {
            JsonObject ua = new JsonObject();
            ua.addProperty("id", userArticles.size() + 1);
            ua.addProperty("user_id", user.hashCode());
            ua.addProperty("article_id", article);
            ua.addProperty("status", "");
            ua.addProperty("listening_duration", 0.0);
            ua.addProperty("count", 0);
            ua.addProperty("word_count", where("words", "article_id", article).size());
            return ua;
        });
    }

    private List<JsonObject> articlesOf(int book) {
        return where("articles", "book_id", book);
    }

    List<JsonObject> all(String kind) {
        TreeMap<Integer, JsonObject> items = content.computeIfAbsent(kind, k -> new TreeMap<>());
        synchronized (items) {
            return new ArrayList<>(items.values());
        }
    }

    JsonObject get(String kind, int id) {
        TreeMap<Integer, JsonObject> items = content.computeIfAbsent(kind, k -> new TreeMap<>());
        synchronized (items) {
            return items.get(id);
        }
    }

    private List<JsonObject> where(String kind, String field, int value) {
        return all(kind).stream().filter(o -> {
            JsonElement e = o.get(field);
            return e != null && e.getAsInt() == value;
        }).collect(Collectors.toList());
    }

    private static int intQuery(Backend.Request r, String name) {
        try {
            return Integer.parseInt(r.requireQuery(name));
        } catch (NumberFormatException e) {
            throw new Backend.Status(400, name + " is not a number");
        }
    }

    static String text(Map<String, byte[]> form, String name) {
        byte[] value = form.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }
}
