// Stand-in for the extensive-listening lesson API on the v3 API, as the lesson screen loads a lesson
// (com.solvilix.biz.listen.learning: ExtensiveApi, KtListenApi, ListenV3Api): the user's copy of a
// lesson (fetchUserLessonProt, GET /crescent/user/lessons/{id}/content: the lesson with the user's
// collected mark, its text in "data"; 404 for an unknown lesson), the lesson's course (fetchCourse, GET
// /crescent/courses/{id}), the vocabulary levels (fetchVocabLevels, GET /crescent/vocab_levels), the
// lesson's exercise questions (fetchLessonExerciseQuestions, GET /crescent/lessons/{id}/questions,
// accept_types 0 for all, else one type) and the user's answers to them (postLessonExerciseAnswers,
// POST /crescent/lessons/{id}/user_answers: each answer's choice_ids marked right or wrong against
// the stored correct choices), the lesson's vocabulary explanations (fetchVocabExplanations, GET
// /crescent/lessons/{id}/vocab_explanations), collecting a lesson (postLessonCollected, POST
// /polaris/user/lessons/collected; deleteUserLessonCollected, DELETE
// /crescent/user/lessons/{lesson_id}/collected) and the user's membership (fetchUserProfile, GET
// /planet/user/vip). Lessons, courses, levels, questions and explanations are filled through the
// put* methods. Payment and ads are plain stand-ins: every user is unpaid unless a test sets a member
// (setMember), and there is no banner, button or pop-up advert (GET /meteor/banner, /meteor/button,
// /meteor/popup answer 404, read by the app as "none").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ExtensiveEndpoints {

    private final Map<String, JsonObject> lessons = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> courses = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> questions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> explanations = new ConcurrentHashMap<>();
    private final Set<String> collected = ConcurrentHashMap.newKeySet();
    private final Set<String> members = ConcurrentHashMap.newKeySet();
    private volatile JsonArray vocabLevels = new JsonArray();

    ExtensiveEndpoints(Backend backend) {
        backend.route("GET", "/crescent/user/lessons/{id}/content", r -> {
            String userId = r.requireUser();
            String id = r.pathParams.get("id");
            JsonObject userLesson = lesson(id).deepCopy();
            userLesson.addProperty("has_collected", collected.contains(userId + "/" + id));
            // The user's vocabulary level on the lesson: none chosen yet is an empty id.
            if (!userLesson.has("user_level_id")) {
                userLesson.addProperty("user_level_id", "");
            }
            JsonObject body = new JsonObject();
            body.addProperty("data", userLesson.toString());
            return body;
        });
        backend.route("GET", "/crescent/courses/{id}", r -> {
            JsonObject course = courses.get(r.pathParams.get("id"));
            if (course == null) {
                throw new Backend.Status(404, "course not found");
            }
            return course;
        });
        backend.route("GET", "/crescent/vocab_levels", r -> vocabLevels);
        backend.route("GET", "/crescent/lessons/{id}/questions", r -> {
            lesson(r.pathParams.get("id"));
            String types = r.query.get("accept_types");
            int type = types == null || types.isEmpty() ? 0 : Integer.parseInt(types);
            JsonArray objects = new JsonArray();
            for (JsonElement q : questions.getOrDefault(r.pathParams.get("id"), new JsonArray())) {
                if (type == 0 || q.getAsJsonObject().get("type").getAsInt() == type) {
                    objects.add(q);
                }
            }
            JsonObject body = new JsonObject();
            body.add("objects", objects);
            return body;
        });
        backend.route("POST", "/crescent/lessons/{id}/user_answers", r -> {
            r.requireUser();
            String id = r.pathParams.get("id");
            lesson(id);
            JsonArray results = new JsonArray();
            JsonElement posted = r.json().get("objects");
            if (posted != null && posted.isJsonArray()) {
                for (JsonElement a : posted.getAsJsonArray()) {
                    JsonObject answer = a.getAsJsonObject().deepCopy();
                    answer.addProperty("is_correct", isCorrect(id, answer));
                    results.add(answer);
                }
            }
            JsonObject body = new JsonObject();
            body.add("objects", results);
            return body;
        });
        backend.route("GET", "/crescent/lessons/{id}/vocab_explanations", r -> {
            JsonObject body = explanations.get(r.pathParams.get("id"));
            if (body == null) {
                throw new Backend.Status(404, "no vocabulary explanations");
            }
            return body;
        });
        backend.route("POST", "/polaris/user/lessons/collected", r -> {
            String userId = r.requireUser();
            JsonElement id = r.json().get("lesson_id");
            if (id == null) {
                throw new Backend.Status(400, "lesson_id is required");
            }
            lesson(id.getAsString());
            collected.add(userId + "/" + id.getAsString());
            return new JsonObject();
        });
        backend.route("DELETE", "/crescent/user/lessons/{lesson_id}/collected", r -> {
            String userId = r.requireUser();
            collected.remove(userId + "/" + r.pathParams.get("lesson_id"));
            return new JsonObject();
        });
        backend.route("GET", "/planet/user/vip", r -> {
            boolean member = members.contains(r.requireUser());
            JsonObject body = new JsonObject();
            body.addProperty("is_vip", member);
            body.addProperty("is_big_member", false);
            return body;
        });
        for (String advert : new String[] {"/meteor/banner", "/meteor/button", "/meteor/popup"}) {
            backend.route("GET", advert, r -> {
                throw new Backend.Status(404, "no advert");
            });
        }
    }

    private JsonObject lesson(String id) {
        JsonObject lesson = lessons.get(id);
        if (lesson == null) {
            throw new Backend.Status(404, "lesson not found");
        }
        return lesson;
    }

    /** Whether the answer's choice_ids are exactly the correct choices of its question_id in the lesson. */
    private boolean isCorrect(String lessonId, JsonObject answer) {
        JsonElement questionId = answer.get("question_id");
        JsonElement choiceIds = answer.get("choice_ids");
        if (questionId == null || choiceIds == null || !choiceIds.isJsonArray()) {
            return false;
        }
        Set<String> chosen = new HashSet<>();
        choiceIds.getAsJsonArray().forEach(c -> chosen.add(c.getAsString()));
        for (JsonElement q : questions.getOrDefault(lessonId, new JsonArray())) {
            JsonObject question = q.getAsJsonObject();
            if (!questionId.getAsString().equals(question.get("id").getAsString())) {
                continue;
            }
            Set<String> correct = new HashSet<>();
            for (JsonElement c : question.getAsJsonArray("choices")) {
                JsonObject choice = c.getAsJsonObject();
                if (choice.has("is_correct") && choice.get("is_correct").getAsBoolean()) {
                    correct.add(choice.get("id").getAsString());
                }
            }
            return correct.equals(chosen);
        }
        return false;
    }

    /** A lesson as the lesson API gives it (snake_case keys, "id" set). */
    public void putLesson(JsonObject lesson) {
        lessons.put(lesson.get("id").getAsString(), lesson);
    }

    public void putCourse(JsonObject course) {
        courses.put(course.get("id").getAsString(), course);
    }

    public void putVocabLevels(JsonArray levels) {
        vocabLevels = levels;
    }

    /** The lesson's exercise questions: each with id, type and choices (id, content, is_correct). */
    public void putQuestions(String lessonId, JsonArray lessonQuestions) {
        questions.put(lessonId, lessonQuestions);
    }

    /** The lesson's vocabulary explanations: title and objects. */
    public void putVocabExplanations(String lessonId, JsonObject body) {
        explanations.put(lessonId, body);
    }

    /** Only test code calls this: the billing stand-in leaves every user unpaid. */
    public void setMember(String userId, boolean member) {
        if (member) {
            members.add(userId);
        } else {
            members.remove(userId);
        }
    }
}
