// Stand-in for the app's company HTTP API (the hosts behind com.solvilix.base.http.SBClient's
// BASE_API_URL, BASE_API_V3_URL and BASE_WEB_URL), which can't be had. A small in-process server on
// 127.0.0.1 with a free port (the JDK's com.sun.net.httpserver) that keeps what is posted in memory
// and answers from it. Each part of the API lives in its own *Endpoints file that registers its
// routes in start(); sign-in, payment, ads and push are plain stand-ins.
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend implements AutoCloseable {

    /** System properties that SBClient reads for its base URLs; start() points them here. */
    public static final String PROP_API_URL = "solvilix.base_api_url";
    public static final String PROP_API_V3_URL = "solvilix.base_api_v3_url";
    public static final String PROP_WEB_URL = "solvilix.base_web_url";
    /** Host of the app's web pages (web.learning.example) that the start and home screens open. */
    public static final String PROP_WEB_LEARNING_URL = "solvilix.web_learning_url";
    /** The log service's host (log.KibLogClient). */
    public static final String PROP_LOG_URL = "solvilix.log_url";

    /** The app's own Gson naming (SBClient): Java field wordCount is JSON word_count. */
    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .serializeNulls()
            .create();

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Session cookie the app keeps in its cookie store (see auth/ThirdAuthService). */
    public static final String AUTH_COOKIE = "auth_token";

    public interface Handler {
        /** Returns the JSON body of a 200 answer (a Reply for any other status); throws Status on errors. */
        Object handle(Request request) throws IOException;
    }

    /** An answer with a status other than 200, or with cookies. */
    public static final class Reply {
        final int status;
        final Object body;
        final List<String> cookies = new ArrayList<>();

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        public Reply cookie(String name, String value, int maxAgeSeconds) {
            cookies.add(name + "=" + value + "; Path=/; Max-Age=" + maxAgeSeconds);
            return this;
        }
    }

    /** An error answer with the v3 error body the app reads (HttpErrorV3: msg, errors). */
    public static final class Status extends RuntimeException {
        final int code;

        public Status(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        /** Matches path segments; a {name} segment matches any one segment and is kept as a path param. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    /** One request as the handlers see it. */
    public final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> pathParams;
        final HttpExchange exchange;
        final byte[] body;

        Request(HttpExchange exchange, Map<String, String> pathParams) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.pathParams = pathParams;
            try (InputStream in = exchange.getRequestBody()) {
                this.body = in.readAllBytes();
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String cookie(String name) {
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers == null) {
                return null;
            }
            for (String header : headers) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                        return part.substring(eq + 1).trim();
                    }
                }
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body as an object; a form body (a=1&b=2) is read into one too. 400 if it is neither. */
        public JsonObject json() {
            String text = bodyText().trim();
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                JsonObject form = new JsonObject();
                parseForm(text).forEach(form::addProperty);
                return form;
            }
            try {
                JsonElement element = JsonParser.parseString(text.isEmpty() ? "{}" : text);
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // reported below
            }
            throw new Status(400, "request body is not a JSON object");
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(json(), type);
        }

        /** The signed-in user's id, from the auth_token cookie, or null when the request has no live session. */
        public String userId() {
            String token = cookie(AUTH_COOKIE);
            return token == null ? null : sessions.get(token);
        }

        /** The signed-in user's id; 401 when the request carries no live session, as the real API answers. */
        public String requireUser() {
            String id = userId();
            if (id == null) {
                throw new Status(401, "authentication credentials were not provided");
            }
            return id;
        }

        /** A query parameter that must be present (400 otherwise). */
        public String requireQuery(String name) {
            String value = query.get(name);
            if (value == null || value.isEmpty()) {
                throw new Status(400, name + " is required");
            }
            return value;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** auth_token value to user id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> parts = new ConcurrentHashMap<>();

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    /**
     * Starts the server on 127.0.0.1 with a free port, registers every part's endpoints, and points
     * the app's base URL properties at it. Start it before SBClient is first loaded.
     */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        // One line a part; a part adds its own *Endpoints file here.
        backend.add(new UserEndpoints(backend));
        backend.add(new StartupEndpoints(backend));
        backend.add(new PrivacyEndpoints(backend));
        backend.add(new ProfileEndpoints(backend));
        backend.add(new BadgeEndpoints(backend));
        backend.add(new CheckinEndpoints(backend));
        backend.add(new QuoteEndpoints(backend));
        backend.add(new PaymentEndpoints(backend));
        backend.add(new GrammyVideoEndpoints(backend));
        backend.add(new GrammyEndpoints(backend));
        backend.add(new GrammyCommentEndpoints(backend));
        backend.add(new NewsEndpoints(backend));
        backend.add(new ReaderBookEndpoints(backend));
        backend.add(new NewsArticleEndpoints(backend));
        backend.add(new PgPostEndpoints(backend));
        backend.add(new BroadcastEndpoints(backend));
        backend.add(new SchoolEndpoints(backend));
        backend.add(new HiVoiceEndpoints(backend));
        backend.add(new MediaEndpoints(backend));
        backend.add(new WordEndpoints(backend));
        backend.add(new ExamEndpoints(backend));
        backend.add(new PlatformEndpoints(backend));
        backend.add(new ExtensiveEndpoints(backend));
        backend.add(new MessageEndpoints(backend));
        backend.add(new WebEndpoints(backend));
        backend.add(new TxcEndpoints(backend));
        backend.add(new ListenPracticeEndpoints(backend));
        backend.add(new PersonalSettingEndpoints(backend));
        backend.add(new CrossLearnEndpoints(backend));
        backend.add(new SpeakEndpoints(backend));
        backend.server.start();
        System.setProperty(PROP_API_URL, backend.url());
        System.setProperty(PROP_API_V3_URL, backend.url());
        System.setProperty(PROP_WEB_URL, backend.url());
        System.setProperty(PROP_WEB_LEARNING_URL, backend.url());
        System.setProperty(WebEndpoints.PROP_CDN_API_URL, backend.url());
        System.setProperty(PROP_LOG_URL, backend.url());
        // The network check's probes (NetworkDetector) and its feedback site (TxcWebPageActivity).
        System.setProperty("solvilix.network_detect_urls",
                backend.url() + "user/user,http://localhost:" + backend.port() + "/account/login");
        System.setProperty("solvilix.txc_url", backend.url() + "txc/");
        return backend;
    }

    private static Backend shared;

    /**
     * One server for the whole run (tests and the start): SBClient reads the base URL properties
     * once, when it is first loaded, so every test in a JVM should talk to the same server.
     */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    private void add(Object part) {
        parts.put(part.getClass(), part);
    }

    /** A part's endpoint object, e.g. part(UserEndpoints.class), for other parts and tests. */
    public <T> T part(Class<T> type) {
        return type.cast(parts.get(type));
    }

    /** The base URL, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Opens a session for a user and returns its auth_token value. */
    public String openSession(String userId) {
        String token = newToken();
        sessions.put(token, userId);
        return token;
    }

    /** The user id a session belongs to, or null. */
    public String sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void closeSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The old (non-v3) API's envelope, read by app.net.api.ApiResultMapper: status_code 0 and data. */
    public static JsonObject envelope(Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("status_code", 0);
        env.addProperty("msg", "SUCCESS");
        env.add("data", GSON.toJsonTree(data));
        return env;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String[] path = split(exchange.getRequestURI().getPath());
            Route found = null;
            Map<String, String> params = null;
            boolean pathKnown = false;
            synchronized (this) {
                for (Route route : routes) {
                    Map<String, String> m = route.match(path);
                    if (m != null) {
                        pathKnown = true;
                        if (route.method.equalsIgnoreCase(exchange.getRequestMethod())) {
                            found = route;
                            params = m;
                            break;
                        }
                    }
                }
            }
            Reply reply;
            if (found == null) {
                reply = error(pathKnown ? 405 : 404, pathKnown ? "method not allowed" : "not found");
            } else {
                try {
                    Object result = found.handler.handle(new Request(exchange, params));
                    reply = result instanceof Reply ? (Reply) result : new Reply(200, result);
                } catch (Status s) {
                    reply = error(s.code, s.getMessage());
                } catch (RuntimeException e) {
                    reply = error(500, String.valueOf(e));
                }
            }
            for (String cookie : reply.cookies) {
                exchange.getResponseHeaders().add("Set-Cookie", cookie);
            }
            byte[] out = reply.body == null ? new byte[0]
                    : reply.body instanceof byte[] ? (byte[]) reply.body
                    : GSON.toJson(reply.body instanceof JsonElement ? reply.body : GSON.toJsonTree(reply.body))
                            .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.body instanceof byte[]
                    ? "application/octet-stream" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static Reply error(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("msg", msg);
        body.add("errors", new JsonObject());
        return new Reply(code, body);
    }

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    @Override
    public void close() {
        String url = url();
        server.stop(0);
        if (url.equals(System.getProperty(PROP_API_URL))) {
            System.clearProperty(PROP_API_URL);
            System.clearProperty(PROP_API_V3_URL);
            System.clearProperty(PROP_WEB_URL);
            System.clearProperty(PROP_WEB_LEARNING_URL);
        }
    }

    /** Runs the stand-in on its own: prints the base URL and serves until the process is stopped. */
    public static void main(String[] args) throws Exception {
        Backend backend = start();
        System.out.println("backend stand-in at " + backend.url()
                + " (-D" + PROP_API_URL + "=" + backend.url()
                + " -D" + PROP_API_V3_URL + "=" + backend.url()
                + " -D" + PROP_WEB_URL + "=" + backend.url()
                + " -D" + PROP_WEB_LEARNING_URL + "=" + backend.url() + ")");
        Thread.currentThread().join();
    }
}
