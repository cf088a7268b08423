// Stand-in for the news articles of the app's v3 API that the news article reader calls
// (com.solvilix.news.common.api.NewsV3Api, biz.reading.api.service.ReadingApi): the articles put in
// by addArticle (titles, paragraphs with their translations; a cover, category and grade by addArticleInfo), served at /news/articles/{id} with the
// user's favourite mark, and where a word of an article is read (wordSource, a collected word's source);
// the paragraphs' translations (/reader/articles/{id}/bilingual); its share settings (share_info: sentences may be shared); each user's
// marked sentences (none until marked) and the readers' popular ones; each user's reading position
// (news/reading_progress: the last paragraph reported) and the user's article record
// (PUT /news/user/articles/{id}: the favourite mark, or the reading time and whether it was read to the end).
// Read aloud: the article's sentences (speak_paragraphs), the sentences a user read aloud (each with
// its uploaded recording, served back at /news/speak_audio/{key}) and the result when the user ends
// (sentences read and their seconds).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NewsArticleEndpoints {

    /** An article: titles and its paragraphs (id -> {text, translation}) in order. */
    private static final class Article {
        final String titleEn;
        final String titleCn;
        final LinkedHashMap<String, String[]> paragraphs = new LinkedHashMap<>();

        Article(String titleEn, String titleCn) {
            this.titleEn = titleEn;
            this.titleCn = titleCn;
        }
    }

    private final Map<String, Article> articles = new ConcurrentHashMap<>();

    /** Per user and article ("user/article"): the user's record (is_favorite, used_time, is_end). */
    private final Map<String, JsonObject> records = new ConcurrentHashMap<>();

    /** Per user: the paragraph last reported read. */
    private final Map<String, String> progress = new ConcurrentHashMap<>();

    /** Per user and article ("user/article"): the sentences read aloud (sentence id -> record). */
    private final Map<String, Map<String, JsonObject>> spoken = new ConcurrentHashMap<>();

    /** Per user and article: the last read-aloud result. */
    private final Map<String, JsonObject> speakResults = new ConcurrentHashMap<>();

    /** Per user and article: the user's marked sentences. */
    private final Map<String, JsonArray> marks = new ConcurrentHashMap<>();

    /** Adds an article; paragraphs are {text, translation} pairs, given ids articleId-p1, -p2... */
    public void addArticle(String articleId, String titleEn, String titleCn, List<String[]> paragraphs) {
        Article article = new Article(titleEn, titleCn);
        int i = 1;
        for (String[] p : paragraphs) {
            article.paragraphs.put(articleId + "-p" + i++, p);
        }
        articles.put(articleId, article);
    }

    /** Per article: its cover picture, its category (id, name) and its grade. */
    private final Map<String, String[]> infos = new ConcurrentHashMap<>();

    /** Gives an article its cover picture's address, its category and its grade (e.g. B1). */
    public void addArticleInfo(String articleId, String coverUrl, String categoryId, String categoryName, String gradeInfo) {
        infos.put(articleId, new String[]{coverUrl, categoryId, categoryName, gradeInfo});
    }

    /**
     * Where a word of the article was read: {English title, the first sentence holding the word (or a
     * form of it) with the word in b tags, its paragraph id}; null for an article not put in.
     */
    public String[] wordSource(String articleId, String word) {
        Article article = articles.get(articleId);
        if (article == null) {
            return null;
        }
        java.util.regex.Pattern form = java.util.regex.Pattern.compile("(?i)\\b" + java.util.regex.Pattern.quote(word) + "\\w*");
        for (Map.Entry<String, String[]> p : article.paragraphs.entrySet()) {
            for (String sentence : p.getValue()[0].split("(?<=[.!?])\\s+")) {
                java.util.regex.Matcher m = form.matcher(sentence);
                if (m.find()) {
                    return new String[]{article.titleEn, m.replaceFirst("<b>$0</b>"), p.getKey()};
                }
            }
        }
        return new String[]{article.titleEn, "", null};
    }

    /** The user's record of the article (favourite, reading time, read to the end), or null. */
    public JsonObject record(String user, String articleId) {
        return records.get(user + "/" + articleId);
    }

    /** The paragraph the user last reported read. */
    public String progress(String user) {
        return progress.get(user);
    }

    private Article article(String articleId) {
        Article article = articles.get(articleId);
        if (article == null) {
            throw new Backend.Status(404, "article not found");
        }
        return article;
    }

    private static JsonObject page(JsonArray objects) {
        JsonObject page = new JsonObject();
        page.add("objects", objects);
        page.addProperty("total", objects.size());
        return page;
    }

    NewsArticleEndpoints(Backend backend) {
        backend.route("GET", "/news/articles/{article_id}", r -> {
            String user = r.requireUser();
            String articleId = r.pathParams.get("article_id");
            Article article = article(articleId);
            StringBuilder content = new StringBuilder();
            int words = 0;
            for (Map.Entry<String, String[]> p : article.paragraphs.entrySet()) {
                content.append("<p id=\"").append(p.getKey()).append("\"><sent id=\"").append(p.getKey()).append("-s1\">")
                        .append(p.getValue()[0]).append("</sent></p>");
                words += p.getValue()[0].split("\\s+").length;
            }
            JsonObject record = records.get(user + "/" + articleId);
            JsonObject res = new JsonObject();
            res.addProperty("id", articleId);
            res.addProperty("title_en", article.titleEn);
            res.addProperty("title_cn", article.titleCn);
            res.addProperty("content", content.toString());
            res.addProperty("length", words);
            res.addProperty("is_liked", record != null && record.has("is_favorite") && record.get("is_favorite").getAsBoolean());
            res.addProperty("is_finished", record != null && record.has("is_end") && record.get("is_end").getAsInt() == 1);
            res.addProperty("display_para_bilingual", true);
            res.add("note_paras", new JsonArray());
            JsonArray covers = new JsonArray();
            String[] info = infos.get(articleId);
            if (info != null) {
                covers.add(info[0]);
                JsonObject category = new JsonObject();
                category.addProperty("id", info[1]);
                category.addProperty("name", info[2]);
                res.add("category", category);
                res.addProperty("grade_info", info[3]);
            }
            res.add("thumbnail_urls", covers);
            return res;
        });
        // Read aloud: the article's paragraphs split into sentences ({paragraph id}-s1, -s2...).
        backend.route("GET", "/news/articles/{article_id}/speak_paragraphs", r -> {
            r.requireUser();
            String articleId = r.pathParams.get("article_id");
            JsonArray paragraphs = new JsonArray();
            for (Map.Entry<String, String[]> p : article(articleId).paragraphs.entrySet()) {
                JsonArray sentences = new JsonArray();
                int i = 1;
                for (String text : p.getValue()[0].split("(?<=[.!?])\\s+")) {
                    JsonObject sentence = new JsonObject();
                    sentence.addProperty("id", p.getKey() + "-s" + i++);
                    sentence.addProperty("content", text);
                    sentences.add(sentence);
                }
                JsonObject paragraph = new JsonObject();
                paragraph.addProperty("id", p.getKey());
                paragraph.add("sentences", sentences);
                paragraphs.add(paragraph);
            }
            JsonObject res = new JsonObject();
            res.addProperty("article_id", articleId);
            res.add("paragraphs", paragraphs);
            return res;
        });
        // Read aloud: a sentence the user read, by the key its recording was uploaded under (GET
        // /media/token, then the OSS put that PlatformEndpoints keeps); the sentence must be one of
        // the article's (speak_paragraphs' ids), the recording must have been uploaded. A sentence
        // read again replaces its earlier recording.
        backend.route("POST", "/news/user_speak_sentences", r -> {
            String user = r.requireUser();
            JsonObject body = r.json();
            String articleId = body.get("article_id").getAsString();
            String paragraphId = body.get("paragraph_id").getAsString();
            String sentenceId = body.get("sentence_id").getAsString();
            String[] paragraph = article(articleId).paragraphs.get(paragraphId);
            int count = paragraph == null ? 0 : paragraph[0].split("(?<=[.!?])\\s+").length;
            if (!sentenceId.startsWith(paragraphId + "-s")
                    || !sentenceId.substring(paragraphId.length() + 2).matches("[1-9][0-9]*")
                    || Integer.parseInt(sentenceId.substring(paragraphId.length() + 2)) > count) {
                throw new Backend.Status(404, "sentence not found");
            }
            String key = body.has("audio_key") ? body.get("audio_key").getAsString() : "";
            if (backend.part(PlatformEndpoints.class).logObject(key) == null) {
                throw new Backend.Status(400, "the recording was not uploaded");
            }
            JsonObject info = new JsonObject();
            info.addProperty("article_id", articleId);
            info.addProperty("paragraph_id", paragraphId);
            info.addProperty("sentence_id", sentenceId);
            info.addProperty("audio_url", backend.url() + "news/speak_audio/" + key);
            info.addProperty("duration", body.has("duration") ? body.get("duration").getAsLong() : 0);
            spoken.computeIfAbsent(user + "/" + articleId, k -> new ConcurrentHashMap<>()).put(sentenceId, info);
            return info;
        });
        backend.route("GET", "/news/user_speak_sentences", r -> {
            String user = r.requireUser();
            String articleId = r.requireQuery("article_id");
            article(articleId);
            JsonArray objects = new JsonArray();
            new java.util.TreeMap<>(spoken.getOrDefault(user + "/" + articleId, Map.of())).values().forEach(objects::add);
            return page(objects);
        });
        backend.route("GET", "/news/speak_audio/{key}", r -> {
            byte[] audio = backend.part(PlatformEndpoints.class).logObject(r.pathParams.get("key"));
            if (audio == null) {
                throw new Backend.Status(404, "no such recording");
            }
            return audio;
        });
        // The user ends reading the article aloud: the result counts the sentences read and their
        // seconds; 400 while none has been read. The news reader reads the last result back.
        backend.route("POST", "/news/user_speak_articles", r -> {
            String user = r.requireUser();
            String articleId = r.json().get("article_id").getAsString();
            Article article = article(articleId);
            Map<String, JsonObject> mine = spoken.getOrDefault(user + "/" + articleId, Map.of());
            if (mine.isEmpty()) {
                throw new Backend.Status(400, "no sentence has been read aloud");
            }
            JsonObject result = new JsonObject();
            result.addProperty("article_id", articleId);
            JsonObject info = new JsonObject();
            info.addProperty("title_en", article.titleEn);
            info.addProperty("title_cn", article.titleCn);
            result.add("article_info", info);
            result.addProperty("sentence_amount", mine.size());
            result.addProperty("used_time", mine.values().stream().mapToLong(o -> o.get("duration").getAsLong()).sum());
            JsonObject userInfo = new JsonObject();
            String avatar = "";
            try {
                avatar = backend.part(UserEndpoints.class).user(user).avatarUrl;
            } catch (Backend.Status noProfile) {
                // a session without a stored profile has no avatar
            }
            userInfo.addProperty("avatar_url", avatar == null ? "" : avatar);
            result.add("user_info", userInfo);
            speakResults.put(user + "/" + articleId, result);
            return result;
        });
        backend.route("GET", "/news/user_speak_articles", r -> {
            JsonObject result = speakResults.get(r.requireUser() + "/" + r.requireQuery("article_id"));
            if (result == null) {
                throw new Backend.Status(404, "not read aloud");
            }
            return result;
        });
        // The user's permission for a reading feature (book id or feature code such as
        // reading_newsvoicerecording); sessions here stand for users with a bound phone.
        backend.route("GET", "/reader/books/{book_id}/permission", r -> {
            r.requireUser();
            JsonObject permission = new JsonObject();
            permission.addProperty("msg", "");
            permission.addProperty("ugc_permission", true);
            permission.addProperty("bound_phone", true);
            return permission;
        });
        // An article's share settings: its sentences may be shared (the translate card's share button shows).
        backend.route("GET", "/news/articles/{article_id}/share_info", r -> {
            article(r.pathParams.get("article_id"));
            JsonObject sentenceShare = new JsonObject();
            sentenceShare.addProperty("display_button", true);
            JsonObject res = new JsonObject();
            res.add("sentence_share_info", sentenceShare);
            return res;
        });
        backend.route("GET", "/reader/articles/{article_id}/bilingual", r -> {
            r.requireUser();
            JsonObject res = new JsonObject();
            for (Map.Entry<String, String[]> p : article(r.pathParams.get("article_id")).paragraphs.entrySet()) {
                res.addProperty(p.getKey(), p.getValue()[1]);
            }
            return res;
        });
        backend.route("GET", "/news/articles/{article_id}/user_underlines", r -> {
            String user = r.requireUser();
            String articleId = r.pathParams.get("article_id");
            article(articleId);
            return page(marks.getOrDefault(user + "/" + articleId, new JsonArray()));
        });
        backend.route("GET", "/news/articles/{article_id}/popular_underlines", r -> {
            String articleId = r.pathParams.get("article_id");
            article(articleId);
            JsonArray all = new JsonArray();
            for (Map.Entry<String, JsonArray> e : marks.entrySet()) {
                if (e.getKey().endsWith("/" + articleId)) {
                    all.addAll(e.getValue());
                }
            }
            return page(all);
        });
        backend.route("POST", "/news/reading_progress", r -> {
            String user = r.requireUser();
            JsonObject body = r.json();
            JsonElement paragraph = body.get("paragraph_id");
            if (paragraph == null || paragraph.isJsonNull() || paragraph.getAsString().isEmpty()) {
                throw new Backend.Status(400, "paragraph_id is required");
            }
            progress.put(user, paragraph.getAsString());
            return new JsonObject();
        });
        backend.route("PUT", "/news/user/articles/{article_id}", r -> {
            String user = r.requireUser();
            String articleId = r.pathParams.get("article_id");
            article(articleId);
            JsonObject record = records.computeIfAbsent(user + "/" + articleId, k -> new JsonObject());
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                record.add(e.getKey(), e.getValue());
            }
            return record;
        });
    }
}
