// Stand-in for the account part of the app's v3 API (com.solvilix.biz.account.user.http.v3bay.V3BayUserApi,
// /bayuser/*): users, sessions and one-time tokens kept in memory. Sign-in is a plain stand-in: an
// unknown account is registered on its first password sign-in, an SMS code is kept here instead of
// being sent, and two-step (2FA) is asked only of accounts that turned it on (their code kept here). A phone code sent with a session binds the phone to that user;
// third-party sign-in (/bayuser/auth/callback) takes app_name + oauth_code as the identity; the
// one-key sign-in (/bayuser/auth/one_click) accepts no token. Each user's time zone
// (/bayuser/timezone) starts as Asia/Shanghai and is what the user last PUT. A user's social account
// by provider id (/bayuser/usersocials/{provider_id}; 1 is the phone) is the phone the user signed up
// or bound with, 404 when the user has none.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class UserEndpoints {

    /** Session length handed to the client as the auth_token cookie's Max-Age and as session exp. */
    static final int SESSION_SECONDS = 30 * 24 * 3600;

    /** Shaped as the app's UserDetail / UserV3 (snake_case through Backend.GSON). */
    public static final class User {
        public String id;
        public long idInt;
        public String username;
        public String nickname;
        public String avatarUrl;
        public String createdAt;
        public int isStaff;
        public int status;
        public List<Social> socials = new ArrayList<>();
        transient String password;
        /** The phone signed up or bound with (provider 1), or null. */
        transient String phone;
    }

    public static final class Social {
        public String providerName;

        Social(String providerName) {
            this.providerName = providerName;
        }
    }

    private final Backend backend;
    private final AtomicLong nextId = new AtomicLong(10001);
    private final Map<String, User> users = new ConcurrentHashMap<>();
    /** Account name or phone number to user id. */
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Set<String> oneTimeTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Account to its two-step code (an authenticator's code; none leaves this machine). */
    private final Map<String, String> twoFactorCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> sessionExpiry = new ConcurrentHashMap<>();
    /** Third-party identity (app_name:oauth_code) to user id, and pending create/bind tokens. */
    private final Map<String, String> socialUsers = new ConcurrentHashMap<>();
    private final Map<String, String> socialTokens = new ConcurrentHashMap<>();
    private final Map<String, String> timeZones = new ConcurrentHashMap<>();

    UserEndpoints(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/bayuser/one_time_token", r -> {
            String token = Backend.newToken();
            oneTimeTokens.add(token);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("token1", token);
            return body;
        });
        backend.route("GET", "/bayuser/session", r -> {
            User user = user(r.requireUser());
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("status", user.status);
            body.put("exp", sessionExpiry.getOrDefault(r.cookie(Backend.AUTH_COOKIE), 0L));
            return body;
        });
        backend.route("GET", "/bayuser/user_detail", r -> user(r.requireUser()));
        backend.route("GET", "/bayuser/user", r -> user(r.requireQuery("user_id")));
        backend.route("GET", "/bayuser/users", r -> {
            List<User> found = new ArrayList<>();
            for (String id : r.requireQuery("user_ids").split(",")) {
                User u = users.get(id.trim());
                if (u != null) {
                    found.add(u);
                }
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("objects", found);
            return body;
        });
        backend.route("GET", "/bayuser/2fa/required", r -> {
            r.requireQuery("account");
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("require_2fa", twoFactorCodes.containsKey(r.requireQuery("account")));
            return body;
        });
        backend.route("POST", "/bayuser/login", r -> {
            useOneTimeToken(r);
            JsonObject body = r.json();
            String account = string(body, "account");
            String password = string(body, "password");
            if (account.isEmpty() || password.isEmpty()) {
                throw new Backend.Status(400, "account and password are required");
            }
            String twoFactor = twoFactorCodes.get(account);
            if (twoFactor != null && !twoFactor.equals(string(body, "code_2fa"))) {
                throw new Backend.Status(409, "two-step code required");
            }
            String id = accounts.get(account);
            User user;
            if (id == null) {
                user = register(account, account.contains("@") ? "email" : null);
                user.password = password;
            } else {
                user = users.get(id);
                if (!password.equals(user.password)) {
                    throw new Backend.Status(400, "wrong account or password");
                }
            }
            return signedIn(user);
        });
        backend.route("POST", "/bayuser/sms", r -> {
            useOneTimeToken(r);
            JsonObject body = r.json();
            String phone = string(body, "phone_number");
            if (phone.isEmpty()) {
                throw new Backend.Status(400, "phone_number is required");
            }
            String type = string(body, "sms_type");
            if (!type.equals("0") && !type.equals("1")) {
                throw new Backend.Status(400, "sms_type must be 0 or 1");
            }
            smsCodes.put(phone, String.format(Locale.ROOT, "%06d", (int) (Math.random() * 1_000_000)));
            return new JsonObject();
        });
        backend.route("POST", "/bayuser/auth/phone", r -> {
            useOneTimeToken(r);
            JsonObject body = r.json();
            String phone = string(body, "phone_number");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(string(body, "sms_code"))) {
                throw new Backend.Status(400, "wrong sms code");
            }
            smsCodes.remove(phone);
            String id = accounts.get(phone);
            String current = r.userId();
            if (current != null) {
                // Signed in: the phone is bound to this user (bind phone), unless another user has it.
                if (id != null && !id.equals(current)) {
                    throw new Backend.Status(409, "phone number is bound to another account");
                }
                User user = users.get(current);
                accounts.put(phone, current);
                user.phone = phone;
                if (user.socials.stream().noneMatch(social -> "phone".equals(social.providerName))) {
                    user.socials.add(new Social("phone"));
                }
                return user;
            }
            return signedIn(id == null ? register(phone, "phone") : users.get(id));
        });
        // Third-party sign-in (ThirdAuthApi): the stand-in takes app_name + oauth_code as the
        // third-party identity. Known: signed in; unknown: 404 with a token to create or bind with.
        backend.route("POST", "/bayuser/auth/callback", r -> {
            JsonObject body = r.json();
            String social = string(body, "app_name") + ":" + string(body, "oauth_code");
            if (string(body, "app_name").isEmpty() || string(body, "oauth_code").isEmpty()) {
                throw new Backend.Status(400, "app_name and oauth_code are required");
            }
            String id = socialUsers.get(social);
            if (id != null) {
                return signedIn(users.get(id));
            }
            String token = Backend.newToken();
            socialTokens.put(token, social);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("token", token);
            return new Backend.Reply(404, reply);
        });
        backend.route("PUT", "/bayuser/auth/callback", r -> {
            JsonObject body = r.json();
            String social = socialTokens.remove(string(body, "token"));
            if (social == null) {
                throw new Backend.Status(400, "invalid token");
            }
            String current = r.userId();
            if (current == null) {
                User user = register(social, social.substring(0, social.indexOf(':')));
                socialUsers.put(social, user.id);
                return signedIn(user);
            }
            String csrf = r.header("X-CSRFToken");
            if (csrf == null || !csrf.equals(r.cookie("csrftoken"))) {
                throw new Backend.Status(403, "CSRF token missing or incorrect");
            }
            socialUsers.put(social, current);
            users.get(current).socials.add(new Social(social.substring(0, social.indexOf(':'))));
            return signedIn(users.get(current));
        });
        // One-key (carrier) sign-in: the stand-in SDK never hands out a token, so none is valid.
        backend.route("POST", "/bayuser/auth/one_click", r -> {
            throw new Backend.Status(400, "invalid one-click token");
        });
        backend.route("GET", "/bayuser/usersocials/{provider_id}", r -> {
            User user = user(r.requireUser());
            if (!"1".equals(r.pathParams.get("provider_id")) || user.phone == null) {
                throw new Backend.Status(404, "no such social account");
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("provider_id", 1);
            body.put("provider_name", "phone");
            body.put("uid", user.phone);
            return body;
        });
        backend.route("GET", "/bayuser/timezone", r -> timeZone(r.requireUser()));
        backend.route("PUT", "/bayuser/timezone", r -> {
            String id = r.requireUser();
            String zone = string(r.json(), "timezone");
            if (!Set.of(TimeZone.getAvailableIDs()).contains(zone)) {
                throw new Backend.Status(400, "unknown timezone");
            }
            timeZones.put(id, zone);
            return timeZone(id);
        });
        backend.route("POST", "/bayuser/logout", r -> {
            r.requireUser();
            String token = r.cookie(Backend.AUTH_COOKIE);
            backend.closeSession(token);
            sessionExpiry.remove(token);
            return new Backend.Reply(200, new JsonObject()).cookie(Backend.AUTH_COOKIE, "", 0);
        });
    }

    /** Registers an account (if new) and opens a session for it; returns the auth_token value. For tests and the start. */
    public String signIn(String account) {
        String id = accounts.get(account);
        User user = id == null ? register(account, null) : users.get(id);
        return openSession(user);
    }

    /** Turns two-step sign-in on for an account; returns the code its authenticator shows. */
    public String turnOnTwoFactor(String account) {
        String code = String.format(Locale.ROOT, "%06d", (int) (Math.random() * 1_000_000));
        twoFactorCodes.put(account, code);
        return code;
    }

    /** The SMS code last "sent" to a phone (no SMS leaves this machine). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private synchronized User register(String account, String provider) {
        User user = new User();
        user.idInt = nextId.getAndIncrement();
        user.id = Long.toString(user.idInt);
        user.username = account;
        user.nickname = account;
        user.avatarUrl = "";
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        user.createdAt = iso.format(new Date());
        if (provider != null) {
            user.socials.add(new Social(provider));
        }
        if ("phone".equals(provider)) {
            user.phone = account;
        }
        users.put(user.id, user);
        accounts.put(account, user.id);
        return user;
    }

    private String openSession(User user) {
        String token = backend.openSession(user.id);
        sessionExpiry.put(token, System.currentTimeMillis() / 1000 + SESSION_SECONDS);
        return token;
    }

    private Backend.Reply signedIn(User user) {
        return new Backend.Reply(200, user)
                .cookie(Backend.AUTH_COOKIE, openSession(user), SESSION_SECONDS)
                .cookie("csrftoken", Backend.newToken(), SESSION_SECONDS);
    }

    private void useOneTimeToken(Backend.Request r) {
        String token = r.header("X-API-TOKEN");
        if (token == null || !oneTimeTokens.remove(token)) {
            throw new Backend.Status(403, "invalid X-API-TOKEN");
        }
    }

    /** The stored user with this id; 404 when there is none. */
    public User user(String id) {
        User user = users.get(id);
        if (user == null) {
            throw new Backend.Status(404, "user not found");
        }
        return user;
    }

    private Map<String, Object> timeZone(String userId) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", userId);
        body.put("timezone", timeZones.getOrDefault(userId, "Asia/Shanghai"));
        body.put("user_id", userId);
        return body;
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
