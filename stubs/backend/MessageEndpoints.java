// Stand-in for the announce API's message centre and notification block settings
// (com.solvilix.biz.message.common.api.AnnounceApi and com.solvilix.api.notification.NotificationApiV3):
// each user's messages (paged list, one message, mark one or all read, delete) and which
// notification blocks the user has blocked. Messages come in through send(); the blocks are the
// server's catalogue, blocked per user by POST/DELETE on the setting.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class MessageEndpoints {

    static final int PAGE_SIZE = 20;

    /** Shaped as the app's AnnounceUserMessage (snake_case through Backend.GSON). */
    public static final class Message {
        public String id;
        public String title;
        public String contentHtml;
        public String redirectUrl;
        public String messageCreatedAt;
        public int status;
    }

    /** The notification blocks a user can switch off: setting id and name. */
    private static final Map<String, String> BLOCKS = new LinkedHashMap<>();
    static {
        BLOCKS.put("learning", "学习通知");
        BLOCKS.put("activity", "活动资讯");
        BLOCKS.put("system", "系统消息");
    }

    private final Map<String, List<Message>> messages = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> blocked = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    MessageEndpoints(Backend backend) {
        backend.route("GET", "/announce/notification/user_messages", r -> {
            List<Message> all = list(r.requireUser());
            int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
            int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("page", page);
            body.put("total", all.size());
            body.put("ipp", PAGE_SIZE);
            body.put("objects", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
            return body;
        });
        // Reading one message marks it read (the list shows it read after the detail opens).
        backend.route("GET", "/announce/notification/user_messages/{id}", r -> {
            Message m = find(r.requireUser(), r.pathParams.get("id"));
            m.status = 1;
            return m;
        });
        backend.route("PUT", "/announce/notification/user_messages/{id}", r -> {
            Message m = find(r.requireUser(), r.pathParams.get("id"));
            m.status = status(r.json());
            return m;
        });
        backend.route("PUT", "/announce/notification/user_messages", r -> {
            int status = status(r.json());
            for (Message m : list(r.requireUser())) {
                m.status = status;
            }
            return new JsonObject();
        });
        backend.route("DELETE", "/announce/notification/user_messages/{id}", r -> {
            Message m = find(r.requireUser(), r.pathParams.get("id"));
            list(r.userId()).remove(m);
            return new JsonObject();
        });
        backend.route("GET", "/announce/notification/unread_messages", r -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("total", list(r.requireUser()).stream().filter(m -> m.status == 0).count());
            return body;
        });
        backend.route("GET", "/announce/notification/block_settings", r -> {
            Set<String> off = blocked(r.requireUser());
            List<Map<String, Object>> objects = new ArrayList<>();
            BLOCKS.forEach((id, name) -> {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("setting_id", id);
                s.put("block_name", name);
                s.put("has_blocked", off.contains(id));
                objects.add(s);
            });
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("objects", objects);
            return body;
        });
        // POST subscribes the block (clears the block), DELETE unsubscribes it (blocks it).
        backend.route("POST", "/announce/notification/block_settings/{id}",
                r -> setBlocked(r.requireUser(), r.pathParams.get("id"), false));
        backend.route("DELETE", "/announce/notification/block_settings/{id}",
                r -> setBlocked(r.requireUser(), r.pathParams.get("id"), true));
    }

    /** Sends a message to a user's message centre (newest first); returns its id. */
    public String send(String userId, String title, String contentHtml, String redirectUrl) {
        Message m = new Message();
        m.id = String.valueOf(ids.incrementAndGet());
        m.title = title;
        m.contentHtml = contentHtml;
        m.redirectUrl = redirectUrl;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        m.messageCreatedAt = f.format(new Date());
        list(userId).add(0, m);
        return m.id;
    }

    /** Whether the user has switched the block off. */
    public boolean isBlocked(String userId, String settingId) {
        return blocked(userId).contains(settingId);
    }

    public List<Message> messages(String userId) {
        return list(userId);
    }

    private List<Message> list(String userId) {
        return messages.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    private Set<String> blocked(String userId) {
        return blocked.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }

    private Message find(String userId, String id) {
        for (Message m : list(userId)) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        throw new Backend.Status(404, "message not found");
    }

    private static int status(JsonObject body) {
        if (!body.has("status") || !body.get("status").isJsonPrimitive()) {
            throw new Backend.Status(400, "status is required");
        }
        return body.get("status").getAsInt();
    }

    private Object setBlocked(String userId, String settingId, boolean off) {
        if (!BLOCKS.containsKey(settingId)) {
            throw new Backend.Status(404, "setting not found");
        }
        if (off) {
            blocked(userId).add(settingId);
        } else {
            blocked(userId).remove(settingId);
        }
        return new JsonObject();
    }
}
