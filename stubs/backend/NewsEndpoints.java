// Stand-in for the words collection of the app's v3 API that the news/reading part calls
// (com.solvilix.api.vocabularybook.VocabularyBookApi and biz.reading.api.KtBizReadingApi,
// /wordscollection/*): each user's saved words, added by POST (by dictionary id only), listed by page, checked by id and
// deleted by id (ids in the body or in vocab_ids, comma-separated); and reader reviews of articles
// (/reader/*): one review per user and article, written, rewritten and listed by page; the word
// levels (a catalog put in by addLevel), each user's chosen level (marking on or off) and each
// user's reading settings (pronunciation, definition display, look-up switches; Collins only when
// the user has it, which this stand-in never sells); and the translation of a selected passage
// (/reader/sentence_translation) from the article sentences put in by addSentence: the sentences
// the passage covers, with their stored translation as the machine translation (sent Base64
// encoded, as the app decodes it); the official translation is for members, so never sent; an
// article's study-diary (sharing) page settings; votes on reader reviews (/reader/votes), each review listed
// with its vote count, whether the asking user voted, and that user's own review as my_review; the words a
// user collected in an article (/news/words: saved words whose source names the article) and their word
// review (/news/word_reviews: a question per word from the article's sentences; answers posted to
// /news/word_reviews/progress mark the word known or not): the page's address on this machine's web host;
// for the vocabulary list, the dictionary's words (addWord) that saved vocab ids stand for, each
// word's level label and important-root mark (addWordLabels), one saved word's detail, and whether
// the list offers removing words (always, for a signed-in user); each user's marked sentences of an
// article (/reader/articles/{id}/marked_sentences, their stickers and removal); and an article's
// new-words preview (/news/articles/{id}/preview_new_words: the words put in by addPreviewWords
// that the user has not collected, until the preview is closed; chosen ones are collected with the
// article's title and the sentence they are read in as their source).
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

    /** Per article: user -> that user's review. */
    private final Map<String, LinkedHashMap<String, JsonObject>> reviews = new ConcurrentHashMap<>();

    /** Per news article: user -> that user's review (news/articles/{id}/reviews). */
    private final Map<String, LinkedHashMap<String, JsonObject>> newsReviews = new ConcurrentHashMap<>();

    /** The word levels users can mark by: id -> name, in the order added. */
    private final Map<String, String> levels = new LinkedHashMap<>();

    /** Per user: the chosen level id (may be empty) and whether marking is on (status 1) or off (2). */
    private final Map<String, String[]> userLevels = new ConcurrentHashMap<>();

    /** Per user: the reading settings as last put. */
    private final Map<String, JsonObject> settings = new ConcurrentHashMap<>();

    private static final String[][] PRONUNCIATIONS = {{"uk", "英音"}, {"us", "美音"}};
    private static final String[][] DEFINITIONS = {{"bilingual", "中英双解"}, {"english", "英英"}};

    /** Article sentences: id -> {text, translation}, in the order added. */
    private final Map<String, String[]> sentences = new LinkedHashMap<>();

    /** Adds an article sentence with its translation. */
    public synchronized void addSentence(String id, String text, String translation) {
        sentences.put(id, new String[]{text, translation});
    }

    /** The dictionary's words (what a saved vocab id stands for): id -> {word, US phonetic, part of speech, Chinese sense}. */
    private final Map<String, String[]> dictionary = new ConcurrentHashMap<>();

    /** Per word: its level label (e.g. an exam list), and the words with an important root. */
    private final Map<String, String> wordTags = new ConcurrentHashMap<>();
    private final java.util.Set<String> importantRoots = ConcurrentHashMap.newKeySet();

    /** Adds a dictionary word, which the words collection lists for the vocab id. */
    public void addWord(String vocabId, String word, String ipaUs, String pos, String definitionCn) {
        dictionary.put(vocabId, new String[]{word, ipaUs, pos, definitionCn});
    }

    /** Gives a word its level label (empty for none) and marks whether it has an important root. */
    public void addWordLabels(String vocabId, String tag, boolean importantRoot) {
        wordTags.put(vocabId, tag);
        if (importantRoot) {
            importantRoots.add(vocabId);
        }
    }

    /** The word as the words collection answers it: the dictionary's entry for the id, or the bare id. */
    private JsonObject vocabulary(String vocabId) {
        JsonObject vocabulary = new JsonObject();
        vocabulary.addProperty("vocabulary_id", vocabId);
        String[] entry = dictionary.get(vocabId);
        if (entry != null) {
            vocabulary.addProperty("word", entry[0]);
            JsonObject sound = new JsonObject();
            sound.addProperty("ipa_us", entry[1]);
            sound.addProperty("audio_us_name", entry[0]);
            vocabulary.add("sound", sound);
            JsonObject sense = new JsonObject();
            sense.addProperty("pos", entry[2]);
            sense.addProperty("definition_cn", entry[3]);
            JsonArray senses = new JsonArray();
            senses.add(sense);
            vocabulary.add("senses", senses);
        }
        return vocabulary;
    }

    /** The dictionary's word (in any case) as the word lookup answers it (/abc/words/senses), or null. */
    JsonObject senses(String content) {
        return dictionary.entrySet().stream().filter(e -> e.getValue()[0].equalsIgnoreCase(content)).findFirst().map(e -> {
            JsonObject vocabulary = new JsonObject();
            vocabulary.addProperty("id", e.getKey());
            vocabulary.addProperty("content", e.getValue()[0]);
            vocabulary.addProperty("vocab_type", "WORD");
            JsonObject sense = new JsonObject();
            sense.addProperty("pos", e.getValue()[2]);
            sense.addProperty("def", e.getValue()[3]);
            JsonObject definitions = new JsonObject();
            definitions.add("cn", new JsonArray());
            definitions.getAsJsonArray("cn").add(sense);
            vocabulary.add("definitions", definitions);
            JsonObject us = new JsonObject();
            us.addProperty("ipa", e.getValue()[1]);
            JsonObject audio = new JsonObject();
            audio.add("us", us);
            vocabulary.add("audios", new JsonArray());
            vocabulary.getAsJsonArray("audios").add(audio);
            return vocabulary;
        }).orElse(null);
    }

    /** Adds a word level to the catalog the level picker lists. */
    public synchronized void addLevel(String id, String name) {
        levels.put(id, name);
    }

    NewsEndpoints(Backend backend) {
        backend.route("GET", "/reader/levels", r -> {
            JsonArray objects = new JsonArray();
            synchronized (this) {
                for (Map.Entry<String, String> level : levels.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", level.getKey());
                    o.addProperty("name", level.getValue());
                    objects.add(o);
                }
            }
            JsonObject res = new JsonObject();
            res.add("objects", objects);
            return res;
        });
        backend.route("GET", "/reader/sentence_translation", r -> {
            r.requireUser();
            String content = r.requireQuery("content").trim();
            JsonArray ids = new JsonArray();
            StringBuilder mt = new StringBuilder();
            synchronized (this) {
                for (Map.Entry<String, String[]> sentence : sentences.entrySet()) {
                    String text = sentence.getValue()[0];
                    if (!content.isEmpty() && (text.contains(content) || content.contains(text))) {
                        ids.add(sentence.getKey());
                        mt.append(sentence.getValue()[1]);
                    }
                }
            }
            JsonObject res = new JsonObject();
            res.add("sentence_ids", ids);
            res.addProperty("source_content", content);
            if (mt.length() > 0) {
                res.addProperty("mt_text", java.util.Base64.getEncoder().encodeToString(
                        mt.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            }
            res.addProperty("bilingual_available", false);
            return res;
        });
        backend.route("GET", "/news/articles/{article_id}/study_diary_config", r -> {
            r.requireUser();
            JsonObject res = new JsonObject();
            res.addProperty("web_url", backend.url() + "reading/app/checkin-share?id=" + r.pathParams.get("article_id"));
            return res;
        });
        backend.route("GET", "/reader/user_level", r -> userLevel(r.requireUser()));
        backend.route("PUT", "/reader/user_level", r -> {
            String user = r.requireUser();
            JsonObject body = r.json();
            int status = body.has("status") ? body.get("status").getAsInt() : 2;
            String[] current = userLevels.getOrDefault(user, new String[]{"", "2"});
            String levelId = body.has("level_id") ? body.get("level_id").getAsString() : current[0];
            synchronized (this) {
                if (status == 1 && !levels.containsKey(levelId)) {
                    throw new Backend.Status(400, "unknown level");
                }
            }
            userLevels.put(user, new String[]{levelId, status == 1 ? "1" : "2"});
            return userLevel(user);
        });
        backend.route("GET", "/reader/user_settings", r -> readingSettings(r.requireUser()));
        backend.route("PUT", "/reader/user_settings", r -> {
            String user = r.requireUser();
            JsonObject body = r.json();
            JsonObject mine = settings.computeIfAbsent(user, u -> new JsonObject());
            for (String flag : new String[]{"auto_add_word", "auto_pronunciation_by_look_up_dict"}) {
                if (body.has(flag)) {
                    mine.addProperty(flag, body.get(flag).getAsBoolean());
                }
            }
            if (body.has("description_of_intelligent_sort_on")) {
                mine.addProperty("description_of_intelligent_sort", body.get("description_of_intelligent_sort_on").getAsBoolean());
            }
            putOption(mine, body, "word_pronunciation_id", PRONUNCIATIONS);
            putOption(mine, body, "description_display_id", DEFINITIONS);
            return readingSettings(user);
        });
        backend.route("POST", "/reader/articles/{article_id}/reviews", r -> writeReview(r, r.pathParams.get("article_id")));
        backend.route("PUT", "/reader/reviews/{review_id}", r -> writeReview(r, r.pathParams.get("review_id")));
        backend.route("GET", "/reader/articles/{article_id}/reviews", r -> reviewPage(r, reviews, false));
        // A vote for a review (object_id: the review's id), and taking it back; one vote per user.
        backend.route("POST", "/reader/votes", r -> vote(r, true));
        backend.route("DELETE", "/reader/votes", r -> vote(r, false));
        // News article reviews: listed newest first (sort_by=time) or most voted first (sort_by=vote), with
        // each review's votes and my_review; written once per user and article, rewritten by review id.
        backend.route("GET", "/news/articles/{article_id}/reviews", r -> reviewPage(r, newsReviews, true));
        backend.route("POST", "/news/articles/{article_id}/reviews", r -> writeNewsReview(r, r.pathParams.get("article_id")));
        backend.route("PUT", "/news/reviews/{review_id}", r -> {
            String reviewId = r.pathParams.get("review_id");
            String articleId;
            synchronized (newsReviews) {
                articleId = newsReviews.entrySet().stream()
                        .filter(e -> e.getValue().values().stream().anyMatch(v -> v.get("id").getAsString().equals(reviewId)))
                        .map(Map.Entry::getKey).findFirst().orElseThrow(() -> new Backend.Status(404, "review not found"));
            }
            return writeNewsReview(r, articleId);
        });
        backend.route("POST", "/news/articles/reviews/{review_id}/vote", r -> voteNews(r, r.pathParams.get("review_id"), true));
        backend.route("DELETE", "/news/articles/reviews/{review_id}/vote", r -> voteNews(r, r.pathParams.get("review_id"), false));
        backend.route("POST", "/wordscollection/words", r -> {
            JsonObject source = r.json();
            if (!source.has("vocab_id")) {
                throw new Backend.Status(400, "vocab_id is required");
            }
            String user = r.requireUser();
            source.addProperty("user_id", user);
            if (!dictionary.containsKey(source.get("vocab_id").getAsString())) {
                throw new Backend.Status(404, "vocabulary not found");
            }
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
                    JsonObject info = new JsonObject();
                    info.add("vocabulary", vocabulary(source.get("vocab_id").getAsString()));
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
        backend.route("GET", "/wordscollection/words/{vocab_id}", r -> {
            String user = r.requireUser();
            String id = r.pathParams.get("vocab_id");
            JsonObject source;
            synchronized (words) {
                source = mine(user).get(id);
            }
            if (source == null) {
                throw new Backend.Status(404, "not in the words collection");
            }
            JsonObject res = new JsonObject();
            res.add("vocabulary", vocabulary(id));
            JsonArray sources = new JsonArray();
            sources.add(source);
            res.add("objects", sources);
            return res;
        });
        // Whether the user's list offers removing words: every signed-in user here.
        backend.route("GET", "/wordscollection/words_delete_ab", r -> {
            r.requireUser();
            JsonObject res = new JsonObject();
            res.addProperty("can_delete", true);
            return res;
        });
        // The words the user collected while reading an article (their source's article_id), each
        // with how the user did in the word review: status 1 known (last answer right), 2 not.
        backend.route("GET", "/news/words", r -> {
            String user = r.requireUser();
            JsonArray objects = new JsonArray();
            for (String vocabId : articleWords(user, r.requireQuery("article_id"))) {
                JsonObject word = new JsonObject();
                word.add("vocabulary", vocabulary(vocabId));
                Boolean right = answers.get(user + "/" + r.query.get("article_id") + "/" + vocabId);
                word.addProperty("status", right == null ? 0 : right ? 1 : 2);
                objects.add(word);
            }
            JsonObject res = new JsonObject();
            res.add("objects", objects);
            return res;
        });
        // The word review of an article: one question per collected word that has a dictionary entry
        // and appears in one of the article sentences (addSentence ids start with the article id):
        // that sentence with the word in vocab tags, its sense among up to three other words' senses.
        // start_index is how many of them the user has answered.
        backend.route("GET", "/news/word_reviews", r -> {
            String user = r.requireUser();
            String articleId = r.query.containsKey("article_id") ? r.query.get("article_id") : r.requireQuery("vocab_id");
            JsonArray questions = new JsonArray();
            int answered = 0;
            for (String vocabId : articleWords(user, articleId)) {
                String[] entry = dictionary.get(vocabId);
                String sentence = entry == null ? null : sentenceWith(articleId, entry[0]);
                if (sentence == null) {
                    continue;
                }
                List<String> senses = new ArrayList<>();
                senses.add(vocabId);
                for (String other : dictionary.keySet()) {
                    if (senses.size() < 4 && !other.equals(vocabId)) {
                        senses.add(other);
                    }
                }
                java.util.Collections.sort(senses);
                JsonArray options = new JsonArray();
                for (String id : senses) {
                    JsonObject option = new JsonObject();
                    option.addProperty("pos", dictionary.get(id)[2]);
                    option.addProperty("definition_cn", dictionary.get(id)[3]);
                    JsonArray choice = new JsonArray();
                    choice.add(option);
                    options.add(choice);
                }
                JsonObject q = new JsonObject();
                q.addProperty("vocab_id", vocabId);
                q.addProperty("origin_sentence", sentence.replaceFirst("\\b" + java.util.regex.Pattern.quote(entry[0]) + "\\b", "<vocab>" + entry[0] + "</vocab>"));
                q.add("options", options);
                q.addProperty("correct_index", senses.indexOf(vocabId));
                questions.add(q);
                if (answers.containsKey(user + "/" + articleId + "/" + vocabId)) {
                    answered++;
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("total", questions.size());
            res.addProperty("start_index", answered < questions.size() ? answered : 0);
            res.add("objects", questions);
            return res;
        });
        backend.route("POST", "/news/word_reviews/progress", r -> {
            String user = r.requireUser();
            JsonObject body = r.json();
            if (!body.has("article_id") || !body.has("vocab_id") || !body.has("is_correct")) {
                throw new Backend.Status(400, "article_id, vocab_id and is_correct are required");
            }
            answers.put(user + "/" + body.get("article_id").getAsString() + "/" + body.get("vocab_id").getAsString(),
                    body.get("is_correct").getAsBoolean());
            return new JsonObject();
        });
        backend.route("GET", "/wordscollection/words_level", r -> {
            JsonArray objects = new JsonArray();
            for (String id : r.requireQuery("vocab_ids").split(",")) {
                String tag = wordTags.get(id);
                if (tag != null && !tag.isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("vocab_id", id);
                    item.addProperty("tag", tag);
                    objects.add(item);
                }
            }
            JsonObject res = new JsonObject();
            res.add("objects", objects);
            return res;
        });
        backend.route("POST", "/wordscollection/important_roots", r -> {
            JsonArray objects = new JsonArray();
            for (JsonElement id : r.json().getAsJsonArray("vocab_ids")) {
                JsonObject item = new JsonObject();
                item.addProperty("vocab_id", id.getAsString());
                item.addProperty("has_important_root", importantRoots.contains(id.getAsString()));
                objects.add(item);
            }
            JsonObject res = new JsonObject();
            res.add("objects", objects);
            return res;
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
        // Marked sentences: each user's marks per article (span, sentences, sticker), made, listed,
        // stickered and removed.
        backend.route("POST", "/reader/articles/{article_id}/marked_sentences", r -> {
            JsonObject mark = r.json();
            if (!mark.has("start") || !mark.has("end")) {
                throw new Backend.Status(400, "start and end are required");
            }
            mark.addProperty("id", "ms" + markIds.incrementAndGet());
            mark.addProperty("user_id", r.requireUser());
            mark.addProperty("article_id", r.pathParams.get("article_id"));
            marks.put(mark.get("id").getAsString(), mark);
            return mark;
        });
        backend.route("GET", "/reader/articles/{article_id}/marked_sentences", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject mark : marks(r.requireUser())) {
                if (mark.get("article_id").getAsString().equals(r.pathParams.get("article_id"))) {
                    list.add(mark);
                }
            }
            return list;
        });
        backend.route("PUT", "/reader/marked_sentences/{id}/sticker", r -> {
            JsonObject mark = myMark(r);
            String stickerId = r.query.get("sticker_id");
            if (stickerId == null || stickerId.isEmpty()) {
                mark.remove("sticker");
            } else {
                JsonObject sticker = new JsonObject();
                sticker.addProperty("id", stickerId);
                mark.add("sticker", sticker);
            }
            return mark;
        });
        backend.route("DELETE", "/reader/marked_sentences/{id}", r -> {
            marks.remove(myMark(r).get("id").getAsString());
            return new JsonObject();
        });
        // Preview of an article's new words (put in by addPreviewWords): those the user has not
        // collected, until the user closes the preview; chosen ones join the words collection
        // with the article as their source.
        backend.route("GET", "/news/articles/{article_id}/preview_new_words", r -> {
            String user = r.requireUser();
            String articleId = r.pathParams.get("article_id");
            JsonArray objects = new JsonArray();
            if (!previewClosed.containsKey(user + "/" + articleId)) {
                List<String> collected = articleWords(user, articleId);
                for (String vocabId : previewWords.getOrDefault(articleId, List.of())) {
                    if (!collected.contains(vocabId) && dictionary.containsKey(vocabId)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("word", dictionary.get(vocabId)[0]);
                        item.addProperty("vocab_id", vocabId);
                        objects.add(item);
                    }
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("total", objects.size());
            res.add("objects", objects);
            return res;
        });
        backend.route("POST", "/news/preview_new_words", r -> {
            String user = r.requireUser();
            JsonObject body = r.json();
            String articleId = body.get("article_id").getAsString();
            synchronized (words) {
                for (JsonElement id : body.getAsJsonArray("vocab_ids")) {
                    JsonObject source = new JsonObject();
                    source.addProperty("vocab_id", id.getAsString());
                    source.addProperty("article_id", articleId);
                    source.addProperty("business_id", 2);
                    source.addProperty("user_id", user);
                    // The article's title and the sentence the word is read in, as the word detail shows them.
                    String[] entry = dictionary.get(id.getAsString());
                    String[] read = backend.part(NewsArticleEndpoints.class).wordSource(articleId, entry == null ? id.getAsString() : entry[0]);
                    if (read != null) {
                        source.addProperty("source_name", read[0]);
                        source.addProperty("source_content", read[1]);
                        JsonObject objective = new JsonObject();
                        objective.addProperty("article_code", articleId);
                        objective.addProperty("paragraph_code", read[2]);
                        source.add("objective", objective);
                    }
                    mine(user).put(id.getAsString(), source);
                }
            }
            return new JsonObject();
        });
        backend.route("POST", "/news/preview_new_words/close", r -> {
            JsonObject body = r.json();
            previewClosed.put(r.requireUser() + "/" + body.get("article_id").getAsString(), body.get("type").getAsString());
            return new JsonObject();
        });
    }

    /** Marked sentences by id, and the preview's words per article and how each user closed it (cancel or confirm). */
    private final Map<String, JsonObject> marks = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger markIds = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<String, List<String>> previewWords = new ConcurrentHashMap<>();
    private final Map<String, String> previewClosed = new ConcurrentHashMap<>();

    /** Offers the words (dictionary ids) in the preview of an article. */
    public void addPreviewWords(String articleId, String... vocabIds) {
        previewWords.put(articleId, Arrays.asList(vocabIds));
    }

    /** How the user closed the article's preview (cancel or confirm), or null. */
    public String previewClosed(String user, String articleId) {
        return previewClosed.get(user + "/" + articleId);
    }

    /** A mark of the user's (404 for another's or none). */
    private JsonObject myMark(Backend.Request r) {
        JsonObject mark = marks.get(r.pathParams.get("id"));
        if (mark == null || !mark.get("user_id").getAsString().equals(r.requireUser())) {
            throw new Backend.Status(404, "no such marked sentence");
        }
        return mark;
    }

    /** The user's marked sentences. */
    public List<JsonObject> marks(String user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject mark : marks.values()) {
            if (mark.get("user_id").getAsString().equals(user)) {
                mine.add(mark);
            }
        }
        return mine;
    }

    /** The user's review of the article (the app names the article in both the add and the update path). */
    /**
     * A page of an article's reviews as this user sees them (how many voted for each and whether this user did),
     * with the user's own review as my_review; news reviews list newest first and, with sort_by=vote, most voted first.
     */
    private Map<String, Object> reviewPage(Backend.Request r, Map<String, LinkedHashMap<String, JsonObject>> source, boolean news) {
        int ipp = Integer.parseInt(r.query.getOrDefault("ipp", "10"));
        int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
        String user = r.userId();
        List<JsonObject> all = new ArrayList<>();
        JsonObject mine = null;
        synchronized (source) {
            for (JsonObject review : source.getOrDefault(r.pathParams.get("article_id"), new LinkedHashMap<>()).values()) {
                JsonObject seen = review.deepCopy();
                java.util.Set<String> voters = votes.getOrDefault(review.get("id").getAsString(), java.util.Set.of());
                seen.addProperty("vote_amount", voters.size());
                seen.addProperty("voted", user != null && voters.contains(user));
                all.add(news ? 0 : all.size(), seen);
                if (review.get("user_id").getAsString().equals(user)) {
                    mine = seen;
                }
            }
        }
        if (news && "vote".equals(r.query.get("sort_by"))) {
            all.sort((a, b) -> b.get("vote_amount").getAsInt() - a.get("vote_amount").getAsInt());
        }
        Map<String, Object> res = new LinkedHashMap<>(Map.of("total", all.size(), "page", page, "ipp", ipp, "objects",
                all.subList(Math.min((page - 1) * ipp, all.size()), Math.min(page * ipp, all.size()))));
        if (mine != null) {
            res.put("my_review", mine);
        }
        return res;
    }

    private JsonObject writeReview(Backend.Request r, String articleId) throws java.io.IOException {
        String user = r.requireUser();
        JsonObject body = r.json();
        String content = body.has("content") ? body.get("content").getAsString() : "";
        if (content.isBlank()) {
            throw new Backend.Status(400, "content is required");
        }
        JsonObject review = new JsonObject();
        review.addProperty("article_id", articleId);
        review.addProperty("user_id", user);
        review.addProperty("content", content);
        review.addProperty("id", articleId + "-" + user);
        review.addProperty("nickname", user);
        synchronized (reviews) {
            reviews.computeIfAbsent(articleId, a -> new LinkedHashMap<>()).put(user, review);
        }
        return review;
    }

    /** The user's review of a news article (one per user and article). */
    private JsonObject writeNewsReview(Backend.Request r, String articleId) throws java.io.IOException {
        String user = r.requireUser();
        JsonObject body = r.json();
        String content = body.has("content") ? body.get("content").getAsString() : "";
        if (content.isBlank()) {
            throw new Backend.Status(400, "content is required");
        }
        JsonObject review = new JsonObject();
        review.addProperty("article_id", articleId);
        review.addProperty("user_id", user);
        review.addProperty("content", content);
        review.addProperty("id", "news-" + articleId + "-" + user);
        review.addProperty("nickname", user);
        synchronized (newsReviews) {
            LinkedHashMap<String, JsonObject> ofArticle = newsReviews.computeIfAbsent(articleId, a -> new LinkedHashMap<>());
            ofArticle.remove(user);
            ofArticle.put(user, review);
        }
        return review;
    }

    /** A review of a news article by another reader, as if written earlier (for tests). */
    public void addNewsReview(String articleId, String user, String content) {
        JsonObject review = new JsonObject();
        review.addProperty("article_id", articleId);
        review.addProperty("user_id", user);
        review.addProperty("content", content);
        review.addProperty("id", "news-" + articleId + "-" + user);
        review.addProperty("nickname", user);
        synchronized (newsReviews) {
            newsReviews.computeIfAbsent(articleId, a -> new LinkedHashMap<>()).put(user, review);
        }
    }

    /** A vote for a news article review, or taking it back; one vote per user. */
    private JsonObject voteNews(Backend.Request r, String reviewId, boolean up) {
        String user = r.requireUser();
        synchronized (newsReviews) {
            boolean found = newsReviews.values().stream().flatMap(m -> m.values().stream())
                    .anyMatch(review -> review.get("id").getAsString().equals(reviewId));
            if (!found) {
                throw new Backend.Status(404, "review not found");
            }
            java.util.Set<String> voters = votes.computeIfAbsent(reviewId, k -> ConcurrentHashMap.newKeySet());
            if (up ? !voters.add(user) : !voters.remove(user)) {
                throw new Backend.Status(400, up ? "already voted" : "not voted");
            }
        }
        return new JsonObject();
    }

    /** Word review answers: "user/article/vocab" -> whether the last answer was right. */
    private final Map<String, Boolean> answers = new ConcurrentHashMap<>();

    /** The vocab ids the user collected from the article, in the order collected. */
    private List<String> articleWords(String user, String articleId) {
        List<String> ids = new ArrayList<>();
        synchronized (words) {
            for (JsonObject source : mine(user).values()) {
                JsonElement code = source.get("objective") instanceof JsonObject ? source.getAsJsonObject("objective").get("article_code") : null;
                if (source.has("article_id") && source.get("article_id").getAsString().equals(articleId)
                        || code != null && !code.isJsonNull() && code.getAsString().equals(articleId)) {
                    ids.add(source.get("vocab_id").getAsString());
                }
            }
        }
        return ids;
    }

    /** The first sentence of the article (ids starting with the article id) that holds the word. */
    private synchronized String sentenceWith(String articleId, String word) {
        for (Map.Entry<String, String[]> e : sentences.entrySet()) {
            if (e.getKey().startsWith(articleId) && e.getValue()[0].matches("(?s).*\\b" + java.util.regex.Pattern.quote(word) + "\\b.*")) {
                return e.getValue()[0];
            }
        }
        return null;
    }

    /** Per review id: the users who voted for it. */
    private final Map<String, java.util.Set<String>> votes = new ConcurrentHashMap<>();

    private JsonObject vote(Backend.Request r, boolean up) throws java.io.IOException {
        String user = r.requireUser();
        JsonObject body = r.json();
        String reviewId = body.has("object_id") && !body.get("object_id").isJsonNull() ? body.get("object_id").getAsString() : "";
        synchronized (reviews) {
            boolean found = reviews.values().stream().flatMap(m -> m.values().stream())
                    .anyMatch(review -> review.get("id").getAsString().equals(reviewId));
            if (!found) {
                throw new Backend.Status(404, "review not found");
            }
            java.util.Set<String> voters = votes.computeIfAbsent(reviewId, k -> ConcurrentHashMap.newKeySet());
            if (up ? !voters.add(user) : !voters.remove(user)) {
                throw new Backend.Status(400, up ? "already voted" : "not voted");
            }
        }
        return new JsonObject();
    }

    /** An option id from the body, when given, must be one of the choices. */
    private static void putOption(JsonObject mine, JsonObject body, String key, String[][] choices) {
        if (!body.has(key) || body.get(key).isJsonNull() || body.get(key).getAsString().isEmpty()) {
            return;
        }
        String id = body.get(key).getAsString();
        for (String[] choice : choices) {
            if (choice[0].equals(id)) {
                mine.addProperty(key, id);
                return;
            }
        }
        throw new Backend.Status(400, key + " is not one of the options");
    }

    private JsonObject userLevel(String user) {
        String[] level = userLevels.getOrDefault(user, new String[]{"", "2"});
        JsonObject o = new JsonObject();
        o.addProperty("level_id", level[0]);
        synchronized (this) {
            o.addProperty("level_name", levels.getOrDefault(level[0], ""));
        }
        o.addProperty("status", Integer.parseInt(level[1]));
        return o;
    }

    /** The user's settings as the app reads them: each option with its choices, the level label. */
    private JsonObject readingSettings(String user) {
        JsonObject mine = settings.getOrDefault(user, new JsonObject());
        JsonObject o = new JsonObject();
        o.addProperty("auto_add_word", mine.has("auto_add_word") && mine.get("auto_add_word").getAsBoolean());
        o.addProperty("auto_pronunciation_by_look_up_dict", !mine.has("auto_pronunciation_by_look_up_dict")
                || mine.get("auto_pronunciation_by_look_up_dict").getAsBoolean());
        o.addProperty("description_of_intelligent_sort", mine.has("description_of_intelligent_sort")
                && mine.get("description_of_intelligent_sort").getAsBoolean());
        JsonObject collins = new JsonObject();
        collins.addProperty("is_available", false);
        collins.addProperty("is_on_use", false);
        o.add("collins_dictionary", collins);
        o.add("word_pronunciation", option(mine, "word_pronunciation_id", PRONUNCIATIONS, "us"));
        o.add("description_display", option(mine, "description_display_id", DEFINITIONS, "bilingual"));
        JsonObject level = userLevel(user);
        JsonObject label = new JsonObject();
        label.addProperty("id", level.get("level_id").getAsString());
        label.addProperty("name", level.get("level_name").getAsString());
        label.addProperty("status", level.get("status").getAsInt() == 1);
        o.add("outline_vocabulary_label", label);
        return o;
    }

    private static JsonObject option(JsonObject mine, String key, String[][] choices, String fallback) {
        String id = mine.has(key) ? mine.get(key).getAsString() : fallback;
        JsonObject o = new JsonObject();
        JsonArray options = new JsonArray();
        for (String[] choice : choices) {
            JsonObject c = new JsonObject();
            c.addProperty("id", choice[0]);
            c.addProperty("name", choice[1]);
            options.add(c);
            if (choice[0].equals(id)) {
                o.addProperty("id", choice[0]);
                o.addProperty("name", choice[1]);
            }
        }
        o.add("options", options);
        return o;
    }

    private LinkedHashMap<String, JsonObject> mine(String user) {
        return words.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }
}
