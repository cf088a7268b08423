// Stand-in for the exam part of the app's API: the exam assistant on the old API (biz/exam/training
// common/api ExamTrainingApi: api/v2/assistant/*, in the old API's envelope) and the CET paper sets of
// the exam plan on the v3 API (biz/exam/plan common/api WelriZaApi: preparation/cet_authentic_papers/*) and its
// reading skill courses (preparation/skill_courses/*, user_skill_course_parts/*, each user's part status and video
// progress), its multimedia courses (preparation/multimedia_course/courses/{id}: posted whole and served per plan,
// the download screen's fresh video URLs) and each user's word glossary (the word panel's collect toggle,
// preparation/daily_word/glossary: added by POST, removed by DELETE, its favorite mark read by vocab_id).
// Exams, their parts, paper sets and papers are editorial content: they are posted (POST on the same
// path) and then served; reading them needs a signed-in user.
// The exam assistant's sections (api/v2/assistant/sections) and their questionnaires (QuestionnaireApi:
// api/v2/questionnaire/projects/*) are posted the same way; a questionnaire's questions may carry
// right_choice_ids and notes, which are kept back until the user hands in a user_project for it. Each user's
// handed-in answers and section scores (usersections) are kept per user: they mark the section done, make
// up the part's progress, and a part's redo clears them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds all of its state in in-memory maps, keyed by a plain id or by ids joined with "/" (user
 * and section, user and project, plan and part, user, video and plan), so a GET returns only what
 * was earlier posted or put, and everything is gone once the object is gone. The api/v2 routes
 * wrap their reply with Backend.envelope, while the preparation routes return the bare object or
 * an "objects" list. The per-user state works as one path: done checks userSections first and then
 * each section article's project_id against userProjects, and the exam-part list turns that into a
 * progress share (2 of 4 sections done gives 0.5). The redo route removes both kinds of entry for
 * every section whose exampart_id matches, whatever its exam. A questionnaire read is a deep copy
 * stripped of right_choice_ids and notes, so the right answers reach the user only through a
 * handed-in user_project, which copies them for each answered question.
 */
public final class ExamEndpoints {

    /** Exam id to the exam; kept in the order posted. */
    private final Map<String, JsonObject> exams = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Exam id to its parts. */
    private final Map<String, JsonArray> parts = new ConcurrentHashMap<>();
    /** Plan id to its paper set. */
    private final Map<String, JsonObject> paperSets = new ConcurrentHashMap<>();
    /** Skill course id to its video; part id to the part; plan id + part id to the next part. */
    private final Map<String, JsonObject> skillVideos = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> skillParts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> nextParts = new ConcurrentHashMap<>();
    /** User id + part id to the video status the user put (2 finished); user + video + plan to the offset. */
    private final Map<String, Integer> partStatus = new ConcurrentHashMap<>();
    private final Map<String, Integer> videoOffsets = new ConcurrentHashMap<>();
    /** Paper set id to its papers. */
    private final Map<String, JsonArray> papers = new ConcurrentHashMap<>();
    /** Paper id to its listening sections; section id to the section (audio urls, text ids). */
    private final Map<String, JsonArray> paperSections = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> listeningSections = new ConcurrentHashMap<>();
    /** Plan id to its lecture sheets; level to its video courses; video course id to the course's video. */
    private final Map<String, JsonArray> lectureSheets = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> videoCourses = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> videoCourseVideos = new ConcurrentHashMap<>();
    /** Multimedia course id + plan id to the course; user id + vocab id to the glossary (source) it was collected in. */
    private final Map<String, JsonObject> mediaCourses = new ConcurrentHashMap<>();
    private final Map<String, Integer> glossary = new ConcurrentHashMap<>();

    /** Section id to the section (with exam_id, exampart_id); project id to the questionnaire. */
    private final Map<String, JsonObject> sections = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, JsonObject> questionnaires = new ConcurrentHashMap<>();
    /** User id + section id to the user's section (score); user id + project id to the user's project. */
    private final Map<String, JsonObject> userSections = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> userProjects = new ConcurrentHashMap<>();

    /** Whether the user is done with the section: scored it, or handed in its questionnaire. */
    private boolean done(String user, JsonObject section) {
        if (userSections.containsKey(user + "/" + section.get("id").getAsString())) {
            return true;
        }
        JsonArray articles = section.has("section_articles") ? section.getAsJsonArray("section_articles") : new JsonArray();
        for (int i = 0; i < articles.size(); i++) {
            JsonObject article = articles.get(i).getAsJsonObject();
            if (article.has("project_id") && userProjects.containsKey(user + "/" + article.get("project_id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private JsonArray sectionsOf(String examId, String partId) {
        JsonArray list = new JsonArray();
        synchronized (sections) {
            for (JsonObject section : sections.values()) {
                if (examId.equals(section.get("exam_id").getAsString())
                        && (partId == null || partId.equals(section.get("exampart_id").getAsString()))) {
                    list.add(section);
                }
            }
        }
        return list;
    }

    /** The questionnaire as the user sees it: without the right answers and notes. */
    private static JsonObject withoutAnswers(JsonObject questionnaire) {
        JsonObject copy = questionnaire.deepCopy();
        if (copy.has("sections")) {
            for (JsonElement qs : copy.getAsJsonArray("sections")) {
                JsonObject qsObj = qs.getAsJsonObject();
                if (!qsObj.has("questions")) continue;
                for (JsonElement q : qsObj.getAsJsonArray("questions")) {
                    q.getAsJsonObject().remove("right_choice_ids");
                    q.getAsJsonObject().remove("notes");
                }
            }
        }
        return copy;
    }

    private static String vocabId(JsonObject body) {
        if (!body.has("vocab_id") || body.get("vocab_id").getAsString().isEmpty()) {
            throw new Backend.Status(400, "vocab_id is required");
        }
        return body.get("vocab_id").getAsString();
    }

    ExamEndpoints(Backend backend) {
        backend.route("POST", "/api/v2/assistant/exams", r -> {
            JsonObject exam = r.json();
            if (!exam.has("id")) {
                throw new Backend.Status(400, "id is required");
            }
            exams.put(exam.get("id").getAsString(), exam);
            return Backend.envelope(exam);
        });
        backend.route("GET", "/api/v2/assistant/exams/user", r -> {
            r.requireUser();
            JsonArray list = new JsonArray();
            synchronized (exams) {
                exams.values().forEach(e -> list.add(e.deepCopy()));
            }
            return Backend.envelope(list);
        });
        backend.route("GET", "/api/v2/assistant/exams/{id}", r -> {
            r.requireUser();
            JsonObject exam = exams.get(r.pathParams.get("id"));
            if (exam == null) {
                throw new Backend.Status(404, "no such exam");
            }
            return Backend.envelope(exam);
        });
        backend.route("POST", "/api/v2/assistant/exams/{exam_id}/examparts", r -> {
            JsonObject part = r.json();
            JsonArray list = parts.computeIfAbsent(r.pathParams.get("exam_id"), k -> new JsonArray());
            synchronized (list) {
                // A part posted again under its id replaces the old one.
                for (int i = 0; i < list.size(); i++) {
                    if (part.has("id") && part.get("id").equals(list.get(i).getAsJsonObject().get("id"))) {
                        list.set(i, part);
                        return Backend.envelope(part);
                    }
                }
                list.add(part);
            }
            return Backend.envelope(part);
        });
        backend.route("GET", "/api/v2/assistant/exams/{exam_id}/examparts", r -> {
            String user = r.requireUser();
            String examId = r.pathParams.get("exam_id");
            JsonArray list = parts.getOrDefault(examId, new JsonArray()).deepCopy();
            // A part with sections shows how far this user is: the share of its sections done.
            for (JsonElement element : list) {
                JsonObject part = element.getAsJsonObject();
                JsonArray partSections = sectionsOf(examId, part.get("id").getAsString());
                if (partSections.size() > 0) {
                    int doneCount = 0;
                    for (JsonElement section : partSections) {
                        if (done(user, section.getAsJsonObject())) doneCount++;
                    }
                    part.addProperty("progress", doneCount / (float) partSections.size());
                }
            }
            return Backend.envelope(list);
        });
        backend.route("POST", "/api/v2/assistant/sections", r -> {
            JsonObject section = r.json();
            for (String field : new String[]{"id", "exam_id", "exampart_id"}) {
                if (!section.has(field)) {
                    throw new Backend.Status(400, field + " is required");
                }
            }
            sections.put(section.get("id").getAsString(), section);
            return Backend.envelope(section);
        });
        backend.route("GET", "/api/v2/assistant/exams/{exam_id}/sections", r -> {
            String user = r.requireUser();
            JsonArray briefs = new JsonArray();
            for (JsonElement element : sectionsOf(r.pathParams.get("exam_id"), r.requireQuery("exampart_id"))) {
                JsonObject section = element.getAsJsonObject();
                JsonObject brief = new JsonObject();
                for (String field : new String[]{"id", "name", "exampart_id", "exam_id"}) {
                    if (section.has(field)) brief.add(field, section.get(field));
                }
                brief.addProperty("done", done(user, section));
                briefs.add(brief);
            }
            return Backend.envelope(briefs);
        });
        backend.route("GET", "/api/v2/assistant/sections/{section_id}", r -> {
            String user = r.requireUser();
            JsonObject section = sections.get(r.pathParams.get("section_id"));
            if (section == null) {
                throw new Backend.Status(404, "no such section");
            }
            JsonObject mine = section.deepCopy();
            JsonObject userSection = userSections.get(user + "/" + section.get("id").getAsString());
            if (userSection != null) {
                mine.add("user_section", userSection);
            }
            return Backend.envelope(mine);
        });
        backend.route("POST", "/api/v2/assistant/sections/{section_id}/usersections", r -> {
            String user = r.requireUser();
            String id = r.pathParams.get("section_id");
            if (!sections.containsKey(id)) {
                throw new Backend.Status(404, "no such section");
            }
            JsonObject body = r.json();
            JsonObject userSection = new JsonObject();
            if (body.has("score")) {
                float score = body.get("score").getAsFloat();
                if (score < 0 || score > 15) {
                    throw new Backend.Status(400, "score must be between 0 and 15");
                }
                userSection.addProperty("score", score);
            }
            userSections.put(user + "/" + id, userSection);
            return Backend.envelope(userSection);
        });
        backend.route("PUT", "/api/v2/assistant/examparts/{exampart_id}/redo", r -> {
            String user = r.requireUser();
            String partId = r.pathParams.get("exampart_id");
            synchronized (sections) {
                for (JsonObject section : sections.values()) {
                    if (!partId.equals(section.get("exampart_id").getAsString())) continue;
                    userSections.remove(user + "/" + section.get("id").getAsString());
                    if (!section.has("section_articles")) continue;
                    for (JsonElement article : section.getAsJsonArray("section_articles")) {
                        if (article.getAsJsonObject().has("project_id")) {
                            userProjects.remove(user + "/" + article.getAsJsonObject().get("project_id").getAsString());
                        }
                    }
                }
            }
            return Backend.envelope(new JsonObject());
        });
        backend.route("POST", "/api/v2/questionnaire/projects/{project_id}", r -> {
            JsonObject questionnaire = r.json();
            questionnaires.put(r.pathParams.get("project_id"), questionnaire);
            return Backend.envelope(questionnaire);
        });
        backend.route("GET", "/api/v2/questionnaire/projects/{project_id}", r -> {
            String user = r.requireUser();
            String id = r.pathParams.get("project_id");
            JsonObject questionnaire = questionnaires.get(id);
            if (questionnaire == null) {
                throw new Backend.Status(404, "no such questionnaire");
            }
            JsonObject mine = withoutAnswers(questionnaire);
            JsonObject project = userProjects.get(user + "/" + id);
            if (project != null) {
                mine.add("user_project", project);
            }
            return Backend.envelope(mine);
        });
        backend.route("POST", "/api/v2/questionnaire/projects/{project_id}/user_project", r -> {
            String user = r.requireUser();
            String id = r.pathParams.get("project_id");
            JsonObject questionnaire = questionnaires.get(id);
            if (questionnaire == null) {
                throw new Backend.Status(404, "no such questionnaire");
            }
            Map<String, JsonObject> questions = new LinkedHashMap<>();
            if (questionnaire.has("sections")) {
                for (JsonElement qs : questionnaire.getAsJsonArray("sections")) {
                    if (!qs.getAsJsonObject().has("questions")) continue;
                    for (JsonElement q : qs.getAsJsonObject().getAsJsonArray("questions")) {
                        questions.put(q.getAsJsonObject().get("id").getAsString(), q.getAsJsonObject());
                    }
                }
            }
            JsonArray handedIn = r.json().has("user_questions") ? r.json().getAsJsonArray("user_questions") : new JsonArray();
            JsonArray userQuestions = new JsonArray();
            for (JsonElement element : handedIn) {
                JsonObject answer = element.getAsJsonObject();
                JsonObject question = questions.get(answer.get("question_id").getAsString());
                if (question == null) {
                    throw new Backend.Status(400, "question " + answer.get("question_id").getAsString() + " is not in this questionnaire");
                }
                JsonObject userQuestion = new JsonObject();
                userQuestion.addProperty("id", user + "-" + answer.get("question_id").getAsString());
                userQuestion.add("question_id", answer.get("question_id"));
                userQuestion.add("choice_ids", answer.has("choice_ids") ? answer.get("choice_ids") : new JsonArray());
                userQuestion.add("right_choice_ids", question.has("right_choice_ids") ? question.get("right_choice_ids") : new JsonArray());
                userQuestion.add("notes", question.has("notes") ? question.get("notes") : new JsonArray());
                userQuestions.add(userQuestion);
            }
            JsonObject project = new JsonObject();
            project.addProperty("id", user + "-" + id);
            project.add("user_questions", userQuestions);
            userProjects.put(user + "/" + id, project);
            return Backend.envelope(project);
        });
        backend.route("POST", "/preparation/skill_courses/{id}/video", r -> {
            JsonObject video = r.json();
            skillVideos.put(r.pathParams.get("id"), video);
            return video;
        });
        backend.route("GET", "/preparation/skill_courses/{id}/video", r -> {
            r.requireUser();
            JsonObject video = skillVideos.get(r.pathParams.get("id"));
            if (video == null) {
                throw new Backend.Status(404, "no such skill course");
            }
            return video;
        });
        backend.route("POST", "/preparation/user_skill_course_parts/jump", r -> {
            JsonObject next = r.json();
            nextParts.put(r.requireQuery("plan_id") + "/" + r.requireQuery("user_skill_course_part_id"), next);
            return next;
        });
        backend.route("GET", "/preparation/user_skill_course_parts/jump", r -> {
            r.requireUser();
            JsonObject next = nextParts.get(r.requireQuery("plan_id") + "/" + r.requireQuery("user_skill_course_part_id"));
            if (next == null) {
                throw new Backend.Status(404, "no next part");
            }
            return next;
        });
        backend.route("POST", "/preparation/user_skill_course_parts/{id}", r -> {
            JsonObject part = r.json();
            skillParts.put(r.pathParams.get("id"), part);
            return part;
        });
        backend.route("GET", "/preparation/user_skill_course_parts/{id}", r -> {
            String user = r.requireUser();
            JsonObject part = skillParts.get(r.pathParams.get("id"));
            if (part == null) {
                throw new Backend.Status(404, "no such part");
            }
            JsonObject mine = part.deepCopy();
            mine.addProperty("user_id", user);
            mine.addProperty("status", partStatus.getOrDefault(user + "/" + r.pathParams.get("id"), 1));
            return mine;
        });
        backend.route("PUT", "/preparation/user_skill_course_parts/{id}", r -> {
            String user = r.requireUser();
            if (!skillParts.containsKey(r.pathParams.get("id"))) {
                throw new Backend.Status(404, "no such part");
            }
            int status = r.json().get("video_status").getAsInt();
            partStatus.put(user + "/" + r.pathParams.get("id"), status);
            JsonObject result = new JsonObject();
            result.addProperty("is_finished", status == 2);
            result.addProperty("msg", "");
            return result;
        });
        backend.route("GET", "/preparation/user_skill_courses/video_progress", r -> {
            String key = r.requireUser() + "/" + r.requireQuery("video_id") + "/" + r.requireQuery("plan_id");
            JsonObject progress = new JsonObject();
            progress.addProperty("offset", videoOffsets.getOrDefault(key, 0));
            return progress;
        });
        backend.route("PUT", "/preparation/user_skill_courses/video_progress", r -> {
            String key = r.requireUser() + "/" + r.requireQuery("video_id") + "/" + r.requireQuery("plan_id");
            videoOffsets.put(key, r.json().get("offset").getAsInt());
            return new JsonObject();
        });
        backend.route("POST", "/preparation/cet_authentic_papers/paper_sets", r -> {
            JsonObject set = r.json();
            paperSets.put(r.requireQuery("plan_id"), set);
            return set;
        });
        backend.route("GET", "/preparation/cet_authentic_papers/paper_sets", r -> {
            r.requireUser();
            JsonObject set = paperSets.get(r.requireQuery("plan_id"));
            if (set == null) {
                throw new Backend.Status(404, "no paper set for this plan");
            }
            return set;
        });
        backend.route("POST", "/preparation/cet_authentic_papers/papers", r -> {
            JsonObject paper = r.json();
            papers.computeIfAbsent(r.requireQuery("paper_set_id"), k -> new JsonArray()).add(paper);
            return paper;
        });
        backend.route("GET", "/preparation/cet_authentic_papers/papers", r -> {
            r.requireUser();
            JsonObject body = new JsonObject();
            body.add("objects", papers.getOrDefault(r.requireQuery("paper_set_id"), new JsonArray()).deepCopy());
            return body;
        });
        backend.route("POST", "/preparation/cet_authentic_papers/papers/{id}", r -> {
            JsonObject section = r.json();
            paperSections.computeIfAbsent(r.pathParams.get("id"), k -> new JsonArray()).add(section);
            return section;
        });
        backend.route("GET", "/preparation/cet_authentic_papers/papers/{id}", r -> {
            r.requireUser();
            JsonObject body = new JsonObject();
            body.add("objects", paperSections.getOrDefault(r.pathParams.get("id"), new JsonArray()).deepCopy());
            return body;
        });
        backend.route("POST", "/preparation/camp/plans/{plan_id}/lecture_sheet", r -> {
            JsonObject sheet = r.json();
            lectureSheets.computeIfAbsent(r.pathParams.get("plan_id"), k -> new JsonArray()).add(sheet);
            return sheet;
        });
        backend.route("GET", "/preparation/camp/plans/{plan_id}/lecture_sheet", r -> {
            r.requireUser();
            JsonObject body = new JsonObject();
            body.add("objects", lectureSheets.getOrDefault(r.pathParams.get("plan_id"), new JsonArray()).deepCopy());
            return body;
        });
        // A video course is posted whole (id, title, covers, video urls); the list by level shows its summary.
        backend.route("POST", "/preparation/cet_authentic_papers/video_courses", r -> {
            JsonObject course = r.json();
            videoCourseVideos.put(course.get("id").getAsString(), course);
            JsonObject summary = new JsonObject();
            for (String field : new String[]{"id", "title", "cover_image_urls"}) {
                if (course.has(field)) summary.add(field, course.get(field));
            }
            videoCourses.computeIfAbsent(r.requireQuery("level"), k -> new JsonArray()).add(summary);
            return course;
        });
        backend.route("GET", "/preparation/cet_authentic_papers/video_courses", r -> {
            r.requireUser();
            JsonObject body = new JsonObject();
            body.add("objects", videoCourses.getOrDefault(r.requireQuery("level"), new JsonArray()).deepCopy());
            return body;
        });
        backend.route("GET", "/preparation/cet_authentic_papers/video_courses/{id}", r -> {
            r.requireUser();
            JsonObject course = videoCourseVideos.get(r.pathParams.get("id"));
            if (course == null) {
                throw new Backend.Status(404, "no such video course");
            }
            return course;
        });
        backend.route("POST", "/preparation/multimedia_course/courses/{id}", r -> {
            JsonObject course = r.json();
            mediaCourses.put(r.pathParams.get("id") + "/" + r.requireQuery("plan_id"), course);
            return course;
        });
        backend.route("GET", "/preparation/multimedia_course/courses/{id}", r -> {
            r.requireUser();
            JsonObject course = mediaCourses.get(r.pathParams.get("id") + "/" + r.requireQuery("plan_id"));
            if (course == null) {
                throw new Backend.Status(404, "no such course in this plan");
            }
            return course;
        });
        backend.route("POST", "/preparation/daily_word/glossary", r -> {
            JsonObject body = r.json();
            glossary.put(r.requireUser() + "/" + vocabId(body), body.has("source") ? body.get("source").getAsInt() : 0);
            return body;
        });
        backend.route("DELETE", "/preparation/daily_word/glossary", r -> {
            JsonObject body = r.json();
            glossary.remove(r.requireUser() + "/" + vocabId(body));
            return new JsonObject();
        });
        backend.route("GET", "/preparation/daily_word/glossary/favorite", r -> {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("favorite", glossary.containsKey(r.requireUser() + "/" + r.requireQuery("vocab_id")) ? 1 : 0);
            return favorite;
        });
        backend.route("POST", "/preparation/cet_authentic_papers/listening_sections/{id}", r -> {
            JsonObject section = r.json();
            listeningSections.put(r.pathParams.get("id"), section);
            return section;
        });
        backend.route("GET", "/preparation/cet_authentic_papers/listening_sections/{id}", r -> {
            r.requireUser();
            JsonObject section = listeningSections.get(r.pathParams.get("id"));
            if (section == null) {
                throw new Backend.Status(404, "no such listening section");
            }
            return section;
        });
    }
}
