// Stand-in for the Grammy course's topic comments on the v3 API (ListenV3Api): the notes of a topic
// (fetchNotes, GET /listen/user/topic/notes?topic_id=&page=&ipp=, newest first), writing, editing,
// deleting, liking and reporting a note (POST /listen/user/topic/notes, PATCH/DELETE
// /listen/user/topic/notes/{id}, POST .../{id}/like, POST .../{id}/report), and the user's
// permissions to write (GET /phoenix/user_permission, GET /cas/user_ugc_permission). Notes are stored
// as posted; every call needs the auth cookie (401 otherwise). The report reasons (ListenApi
// fetchReportReasonList, GET /api/v2/report/reasons/ on the old API, in its envelope) are the ones
// filled through putReportReason. A moderator's write ban (forbid: reason and days, 0 for ever) is what
// /cas/user_ugc_permission answers for the user (level 2, write), and a banned user's new note is refused (403).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class GrammyCommentEndpoints {

    private final List<JsonObject> notes = new CopyOnWriteArrayList<>();
    /** note id to the ids of the users who like it. */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** note id to the reports posted on it (user id and reason id). */
    private final Map<String, List<JsonObject>> reports = new ConcurrentHashMap<>();
    private final List<JsonObject> reasons = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** user id to the user's write ban: reason, forbidden_days and forbidden_period. */
    private final Map<String, JsonObject> bans = new ConcurrentHashMap<>();

    GrammyCommentEndpoints(Backend backend) {
        backend.route("GET", "/listen/user/topic/notes", r -> {
            String userId = r.requireUser();
            String topicId = r.requireQuery("topic_id");
            int ipp = Integer.parseInt(r.query.getOrDefault("ipp", "10"));
            int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
            JsonArray all = new JsonArray();
            for (int i = notes.size() - 1; i >= 0; i--) {
                JsonObject note = notes.get(i);
                if (topicId.equals(note.get("topic_id").getAsString())
                        && (!note.get("in_review").getAsBoolean() || userId.equals(note.get("user_id").getAsString()))) {
                    all.add(view(note, userId));
                }
            }
            JsonArray objects = new JsonArray();
            for (int i = (page - 1) * ipp; i < Math.min(all.size(), page * ipp); i++) {
                objects.add(all.get(i));
            }
            JsonObject result = new JsonObject();
            result.addProperty("ipp", ipp);
            result.addProperty("page", page);
            result.addProperty("total", all.size());
            result.add("objects", objects);
            return result;
        });
        backend.route("POST", "/listen/user/topic/notes", r -> {
            String userId = r.requireUser();
            if (bans.containsKey(userId)) {
                throw new Backend.Status(403, "you may not comment");
            }
            JsonObject body = r.json();
            if (!body.has("topic_id") || !body.has("content") || body.get("content").getAsString().trim().isEmpty()) {
                throw new Backend.Status(400, "topic_id and content are required");
            }
            JsonObject note = new JsonObject();
            note.addProperty("id", "n" + nextId.getAndIncrement());
            note.add("topic_id", body.get("topic_id"));
            note.add("content", body.get("content"));
            note.addProperty("user_id", userId);
            note.addProperty("created_at", OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")));
            note.addProperty("in_review", false);
            note.addProperty("status", "NORMAL");
            JsonObject author = new JsonObject();
            author.addProperty("id", userId);
            String nickname = userId;
            try {
                nickname = backend.part(UserEndpoints.class).user(userId).nickname;
            } catch (Backend.Status notSignedUp) {
                // a session opened without a stored profile: the id stands for the name
            }
            author.addProperty("nickname", nickname);
            note.add("author", author);
            notes.add(note);
            return view(note, userId);
        });
        backend.route("PATCH", "/listen/user/topic/notes/{id}", r -> {
            String userId = r.requireUser();
            JsonObject note = own(r.pathParams.get("id"), userId);
            JsonObject body = r.json();
            if (!body.has("content")) {
                throw new Backend.Status(400, "content is required");
            }
            note.add("content", body.get("content"));
            return view(note, userId);
        });
        backend.route("DELETE", "/listen/user/topic/notes/{id}", r -> {
            notes.remove(own(r.pathParams.get("id"), r.requireUser()));
            return new JsonObject();
        });
        backend.route("POST", "/listen/user/topic/notes/{id}/like", r -> {
            String userId = r.requireUser();
            JsonObject note = find(r.pathParams.get("id"));
            String action = r.json().has("action") ? r.json().get("action").getAsString() : "";
            Set<String> users = likes.computeIfAbsent(note.get("id").getAsString(), k -> ConcurrentHashMap.newKeySet());
            if ("like".equals(action)) {
                users.add(userId);
            } else if ("dislike".equals(action)) {
                users.remove(userId);
            } else {
                throw new Backend.Status(400, "action must be like or dislike");
            }
            return new JsonObject();
        });
        backend.route("POST", "/listen/user/topic/notes/{id}/report", r -> {
            String userId = r.requireUser();
            JsonObject note = find(r.pathParams.get("id"));
            JsonObject body = r.json();
            if (!body.has("reason_id")) {
                throw new Backend.Status(400, "reason_id is required");
            }
            JsonObject report = new JsonObject();
            report.addProperty("user_id", userId);
            report.add("reason_id", body.get("reason_id"));
            reports.computeIfAbsent(note.get("id").getAsString(), k -> new CopyOnWriteArrayList<>()).add(report);
            return new JsonObject();
        });
        backend.route("GET", "/api/v2/report/reasons", r -> {
            r.requireUser();
            JsonObject page = new JsonObject();
            page.addProperty("total", reasons.size());
            page.add("objects", Backend.GSON.toJsonTree(reasons));
            return Backend.envelope(page);
        });
        backend.route("GET", "/phoenix/user_permission", r -> {
            r.requireUser();
            r.requireQuery("biz_code");
            // Sessions here stand for signed-up users with a bound phone, who may write.
            JsonObject permission = new JsonObject();
            permission.addProperty("msg", "");
            permission.addProperty("ugc_permission", true);
            permission.addProperty("bound_phone", true);
            return permission;
        });
        backend.route("GET", "/cas/user_ugc_permission", r -> {
            JsonObject ban = bans.get(r.requireUser());
            JsonObject permission = ban == null ? new JsonObject() : ban.deepCopy();
            permission.addProperty("biz_code", r.requireQuery("biz_code"));
            permission.addProperty("is_forbidden", ban != null);
            permission.addProperty("level", ban == null ? 0 : 2);
            return permission;
        });
    }

    /** A moderator bans the user from writing for the reason, for the days from now (0: for ever). */
    public void forbid(String userId, String reason, int days) {
        JsonObject ban = new JsonObject();
        ban.addProperty("reason", reason);
        ban.addProperty("forbidden_days", days);
        if (days > 0) {
            DateTimeFormatter iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
            JsonObject period = new JsonObject();
            period.addProperty("start_time", OffsetDateTime.now().format(iso));
            period.addProperty("end_time", OffsetDateTime.now().plusDays(days).format(iso));
            ban.add("forbidden_period", period);
        }
        bans.put(userId, ban);
    }

    private JsonObject find(String id) {
        for (JsonObject note : notes) {
            if (note.get("id").getAsString().equals(id)) {
                return note;
            }
        }
        throw new Backend.Status(404, "note not found");
    }

    private JsonObject own(String id, String userId) {
        JsonObject note = find(id);
        if (!userId.equals(note.get("user_id").getAsString())) {
            throw new Backend.Status(403, "not your note");
        }
        return note;
    }

    /** The note as this user sees it: its like count and the user's own attitude to it. */
    private JsonObject view(JsonObject note, String userId) {
        JsonObject copy = note.deepCopy();
        Set<String> users = likes.getOrDefault(note.get("id").getAsString(), Set.of());
        copy.addProperty("liked_count", users.size());
        copy.addProperty("other_user_attitude", users.contains(userId) ? "LIKED" : "NORMAL");
        return copy;
    }

    /** Adds a report reason (id, content). */
    public void putReportReason(JsonObject reason) {
        reasons.add(reason);
    }

    /** The reports posted on a note (user_id, reason_id), for other parts and tests. */
    public List<JsonObject> reports(String noteId) {
        return reports.getOrDefault(noteId, List.of());
    }
}
