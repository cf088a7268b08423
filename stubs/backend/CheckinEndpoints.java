// Stand-in for the check-in part of the app's v3 API (com.solvilix.biz.checkin.http.v3.CheckinV3Api,
// /uc/checkin/*, and GimpApi's /gimp/checkin_url): each signed-in user's check-ins, notes, make-ups,
// share awards and WeChat reminder kept in memory. A check-in needs a one-time token from
// /uc/checkin/init, sent back in X-API-TOKEN as the app's checkin3.CheckinApiService writes it:
// "a:<package>:<Base64 IV>:<Base64 of the Base64 AES/CBC cipher>", keyed by SHA-256 of the package.
// Whether users may publish a kind of content (CasApi.getUgcSwitch, GET /cas/ugc_switch?code=, e.g. the
// check-in diary's "checkin_note"): open unless the code was closed through closeUgc.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CheckinEndpoints {

    /** Shaped as the app's CheckinLog (snake_case through Backend.GSON). */
    public static final class Log {
        public String date;
        public List<Object> tasks = new ArrayList<>();
        public String note = "";
        public int checkinDaysNum;
        public boolean isInAudit;
    }

    /** Days before today that can be made up, counted back from yesterday. */
    static final int MAKEUP_DAYS = 7;

    /** User id to date (yyyy-MM-dd) to check-in. */
    private final Map<String, TreeMap<String, Log>> logs = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> reminds = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> awards = new ConcurrentHashMap<>();
    private final Set<String> closedUgc = ConcurrentHashMap.newKeySet();
    private final Backend backend;

    CheckinEndpoints(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/uc/checkin/init", r -> {
            String token = Backend.newToken();
            tokens.computeIfAbsent(r.requireUser(), k -> ConcurrentHashMap.newKeySet()).add(token);
            JsonObject inner = new JsonObject();
            inner.addProperty("one_time_token", token);
            JsonObject body = new JsonObject();
            body.add("token1", inner);
            return body;
        });
        backend.route("POST", "/uc/checkin", r -> {
            String userId = r.requireUser();
            String token = readToken(r.header("X-API-TOKEN"));
            Set<String> issued = tokens.get(userId);
            if (token == null || issued == null || !issued.remove(token)) {
                throw new Backend.Status(403, "invalid check-in token");
            }
            return checkIn(userId, today());
        });
        backend.route("GET", "/uc/checkin/status", r -> {
            String date = r.query.getOrDefault("date", today());
            JsonObject body = new JsonObject();
            body.addProperty("status", userLogs(r.requireUser()).containsKey(date) ? "HAVE_CHECKIN" : "NOT_YET_CHECKIN");
            return body;
        });
        backend.route("GET", "/uc/checkin", r -> {
            TreeMap<String, Log> mine = userLogs(r.requireUser());
            Log log = mine.get(today());
            JsonObject body = new JsonObject();
            body.addProperty("status", log != null ? "HAVE_CHECKIN" : "NOT_YET_CHECKIN");
            body.add("tasks", Backend.GSON.toJsonTree(new ArrayList<>()));
            body.addProperty("note", log != null ? log.note : "");
            body.addProperty("checkin_days_num", mine.size());
            return body;
        });
        backend.route("GET", "/cas/ugc_switch", r -> {
            r.requireUser();
            return Map.of("allow_publish", !closedUgc.contains(r.requireQuery("code")));
        });
        backend.route("GET", "/uc/checkin/log", r -> log(r.requireUser(), r.query.get("date")));
        backend.route("PUT", "/uc/checkin/log", r -> {
            JsonObject body = r.json();
            Log log = log(r.requireUser(), body.has("date") ? body.get("date").getAsString() : today());
            log.note = body.has("note") ? body.get("note").getAsString() : "";
            JsonObject result = new JsonObject();
            result.addProperty("date", log.date);
            result.addProperty("note", log.note);
            result.addProperty("need_help", false);
            return result;
        });
        backend.route("GET", "/uc/checkin/logs", r -> {
            List<Log> all = new ArrayList<>(userLogs(r.requireUser()).descendingMap().values());
            int ipp = Integer.parseInt(r.query.getOrDefault("ipp", "10"));
            int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
            int from = Math.min(all.size(), Math.max(0, (page - 1) * ipp));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("page", page);
            body.put("ipp", ipp);
            body.put("objects", all.subList(from, Math.min(all.size(), from + ipp)));
            return body;
        });
        backend.route("GET", "/uc/checkin/days_num", r -> {
            String userId = r.query.containsKey("user_id") ? r.query.get("user_id") : r.requireUser();
            JsonObject body = new JsonObject();
            body.addProperty("checkin_days_num", userLogs(userId).size());
            return body;
        });
        backend.route("GET", "/uc/checkin/page_meta", r -> {
            Log log = log(r.requireUser(), r.requireQuery("date"));
            String page = backend.url() + "web/checkin/diary?checkin_date=" + log.date;
            JsonObject shareUrl = new JsonObject();
            for (String channel : new String[] {"wechat_user", "wechat", "weibo", "qzone", "solvilix"}) {
                shareUrl.addProperty(channel, page);
            }
            JsonObject content = new JsonObject();
            content.addProperty("title", "我已连续打卡 " + log.checkinDaysNum + " 天");
            content.addProperty("description", log.note);
            content.addProperty("topic", log.date);
            JsonObject body = new JsonObject();
            body.add("share_url", shareUrl);
            body.add("share_content", content);
            return body;
        });
        backend.route("GET", "/uc/checkin/wechat_remind", r -> remind(r.requireUser()));
        backend.route("POST", "/uc/checkin/wechat_remind", r -> {
            JsonObject remind = remind(r.requireUser());
            JsonObject body = r.json();
            remind.add("is_enable", body.get("is_enable"));
            remind.add("time_point", body.get("time_point"));
            return remind;
        });
        backend.route("GET", "/uc/checkin/makeup_logs", r -> {
            List<Map<String, Object>> missed = new ArrayList<>();
            for (String date : makeupDates(r.requireUser())) {
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("id", date);
                log.put("date", date);
                log.put("tasks", new ArrayList<>());
                missed.add(log);
            }
            return Map.of("logs", missed);
        });
        backend.route("POST", "/uc/checkin/makeup_logs", r -> {
            String userId = r.requireUser();
            String date = r.json().has("date") ? r.json().get("date").getAsString() : "";
            if (!makeupDates(userId).contains(date)) {
                throw new Backend.Status(400, "no make-up for " + date);
            }
            checkIn(userId, date);
            return Map.of("date", date);
        });
        backend.route("POST", "/uc/checkin/award/coins", r -> {
            String userId = r.requireUser();
            if (!userLogs(userId).containsKey(today())) {
                throw new Backend.Status(400, "not checked in today");
            }
            boolean first = awards.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(today());
            JsonObject body = new JsonObject();
            body.addProperty("coins", first ? 1 : 0);
            body.add("channel", r.json().get("channel"));
            return body;
        });
        backend.route("GET", "/gimp/checkin_url", r -> Map.of("url", backend.url() + "opp/checkin/done"));
    }

    /** Coins the user has been awarded for shares (one a day, on a checked-in day). */
    public int coins(String userId) {
        Set<String> days = awards.get(userId);
        return days == null ? 0 : days.size();
    }

    /** Stops users publishing content of this code (the switch the server's operators turn). */
    public void closeUgc(String code) {
        closedUgc.add(code);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    TreeMap<String, Log> userLogs(String userId) {
        return logs.computeIfAbsent(userId, k -> new TreeMap<>());
    }

    private synchronized Log checkIn(String userId, String date) {
        TreeMap<String, Log> mine = userLogs(userId);
        Log log = mine.get(date);
        if (log == null) {
            log = new Log();
            log.date = date;
            mine.put(date, log);
            log.checkinDaysNum = mine.headMap(date, true).size();
        }
        return log;
    }

    /** The check-in of that date, or the latest one without a date; 404 when there is none. */
    private Log log(String userId, String date) {
        TreeMap<String, Log> mine = userLogs(userId);
        Log log = date == null ? (mine.isEmpty() ? null : mine.lastEntry().getValue()) : mine.get(date);
        if (log == null) {
            throw new Backend.Status(404, "no check-in");
        }
        return log;
    }

    /** Days in the last week, from yesterday back, that have no check-in. */
    private List<String> makeupDates(String userId) {
        TreeMap<String, Log> mine = userLogs(userId);
        List<String> dates = new ArrayList<>();
        for (int i = 1; i <= MAKEUP_DAYS; i++) {
            String date = LocalDate.now().minusDays(i).toString();
            if (!mine.containsKey(date)) {
                dates.add(date);
            }
        }
        return dates;
    }

    private JsonObject remind(String userId) {
        return reminds.computeIfAbsent(userId, k -> {
            JsonObject remind = new JsonObject();
            remind.addProperty("user_id", k);
            remind.addProperty("time_point", 0);
            remind.addProperty("is_enable", false);
            return remind;
        });
    }

    /** The one-time token inside an X-API-TOKEN value, or null when it does not decrypt. */
    static String readToken(String header) {
        try {
            String[] parts = header.split(":", 4);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(parts[1].getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(parts[2])));
            String encrypted = new String(Base64.getDecoder().decode(parts[3]), StandardCharsets.UTF_8);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
