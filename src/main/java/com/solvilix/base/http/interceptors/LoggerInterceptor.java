/*
 * Logs every HTTP exchange that passes through the chain: intercept proceeds, then log writes a
 * one-line info summary of status, method, URL path and traceparent header. When the static debug
 * flag is on, it also dumps request headers, text bodies and the response message and body,
 * pretty-printed by formatJson. Reading the response body consumes it, so the response returned by
 * log must replace the original. If proceeding throws, snapshotChain logs connection, route,
 * socket and HTTP/2 health details before the same exception is rethrown.
 */
package com.solvilix.base.http.interceptors;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.stream.ChunkString;
import com.solvilix.lib.anr.mt.MethodTrace;

import logging.Logger;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import okhttp3.Connection;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http2.Http2Connection;

import okio.Buffer;

public class LoggerInterceptor implements Interceptor {

    /**
     * Process-wide flag shared by all instances. It is read on every response and also decides
     * whether a failure inside log is rethrown or swallowed.
     */
    public static boolean sDebugEnable;

    static {
        MethodTrace.enter(42958);
        sDebugEnable = false;
        MethodTrace.exit(42958);
    }

    public LoggerInterceptor() {
        MethodTrace.enter(42942);
        MethodTrace.exit(42942);
    }

    /**
     * Appends one tab per level. A zero or negative indent, as unbalanced input can produce in
     * formatJson, appends nothing.
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        MethodTrace.enter(42957);
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
        MethodTrace.exit(42957);
    }

    /**
     * Gets the text by writing the body into an in-memory buffer and decoding it as UTF-8. Any
     * failure, including a request with no body, returns a fixed placeholder instead of throwing.
     */
    private String bodyToString(final Request request) {
        MethodTrace.enter(42955);
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            String string = buffer.readUtf8();
            MethodTrace.exit(42955);
            return string;
        } catch (final Throwable e) {
            MethodTrace.exit(42955);
            return "something error when show requestBody.";
        }
    }

    private static void logDebug(String result) {
        MethodTrace.enter(42953);
        Logger.d("SBClient", result);
        MethodTrace.exit(42953);
    }

    /**
     * Returns the index of the first character in [pos, limit) that appears in delimiters, or
     * limit if none does. For "/v1/words?id=3" scanned from 0 with "?#", it returns 9.
     */
    private static int delimiterOffset(String input, String delimiters, int pos, int limit) {
        MethodTrace.enter(42950);
        for (int i = pos; i < limit; i++) {
            if (delimiters.indexOf(input.charAt(i)) >= 0) {
                MethodTrace.exit(42950);
                return i;
            }
        }
        MethodTrace.exit(42950);
        return limit;
    }

    private static void logError(String result, Throwable throwable) {
        MethodTrace.enter(42952);
        Logger.e("SBClient", result, throwable);
        MethodTrace.exit(42952);
    }

    /**
     * Reformats text in a single pass without parsing it. It adds a newline and indent after
     * opening brackets, before closing brackets and after commas, and tracks string state by
     * toggling on unescaped quotes. For {"a":[1,2]} the output is '{', then a newline and one tab
     * before '"a":[', then two tabs before '1,', two tabs before '2', one tab before ']', and no
     * indent before '}'. Existing whitespace is kept, and null or empty input returns an empty
     * string.
     */
    public static String formatJson(String json) {
        MethodTrace.enter(42956);
        if (json == null || "".equals(json)) {
            MethodTrace.exit(42956);
            return "";
        }
        StringBuilder formatted = new StringBuilder();
        int currentIndex = 0;
        int indent = 0;
        char lastChar = 0;
        boolean inString = false;
        while (currentIndex < json.length()) {
            char currentChar = json.charAt(currentIndex);
            switch (currentChar) {
                case '{':
                case '[':
                    formatted.append(currentChar);
                    // Brackets inside string values are copied without changing the indent.
                    if (!inString) {
                        formatted.append('\n');
                        ++indent;
                        addIndentBlank(formatted, indent);
                    }
                    break;
                case '}':
                case ']':
                    if (!inString) {
                        formatted.append('\n');
                        --indent;
                        addIndentBlank(formatted, indent);
                    }
                    formatted.append(currentChar);
                    break;
                case ',':
                    formatted.append(currentChar);
                    // Commas inside strings are copied as-is, so text values are not split across
                    // lines.
                    if (lastChar != '\\' && !inString) {
                        formatted.append('\n');
                        addIndentBlank(formatted, indent);
                    }
                    break;
                case '"':
                    // A quote right after a backslash is treated as escaped and leaves the string
                    // state unchanged.
                    if (lastChar != '\\') {
                        inString = !inString;
                    }
                    formatted.append(currentChar);
                    break;
                default:
                    formatted.append(currentChar);
                    break;
            }
            // Only the immediately preceding character is remembered, and it feeds the escape
            // checks above. A backslash that is itself escaped is not remembered as one.
            lastChar = (currentChar == '\\' && lastChar == '\\') ? 0 : currentChar;
            ++currentIndex;
        }
        String formatJson = formatted.toString();
        MethodTrace.exit(42956);
        return formatJson;
    }

    private String getConnectionHealthInfo(Connection connection) {
        MethodTrace.enter(42947);
        // Only OkHttp's RealConnection offers the health check, so any other Connection gets a
        // fixed message.
        if (!(connection instanceof RealConnection)) {
            MethodTrace.exit(42947);
            return "can not get health info";
        }
        RealConnection realConnection = (RealConnection) connection;
        // False asks OkHttp for the cheaper check without its extensive checks.
        boolean health = realConnection.isHealthy(false);
        final StringBuilder sb = new StringBuilder();
        sb.append("health: ")
                .append(health);

        try {
            // Reads private fields of OkHttp's internal HTTP/2 connection by reflection. A missing
            // field or denied access is caught below and logged as a warning, and whatever was
            // appended before that is still returned.
            Field http2ConnectionField = RealConnection.class.getDeclaredField("http2Connection");
            http2ConnectionField.setAccessible(true);
            Object http2Connection = http2ConnectionField.get(realConnection);
            // Null when the connection is not HTTP/2, in which case only the health flag is
            // reported.
            if (http2Connection != null) {
                Field shutdownField = Http2Connection.class.getDeclaredField("isShutdown");
                shutdownField.setAccessible(true);
                sb.append(", shutdown: ")
                        .append(shutdownField.get(http2Connection));

                Field degradedPongsReceivedField = Http2Connection.class.getDeclaredField("degradedPongsReceived");
                degradedPongsReceivedField.setAccessible(true);
                sb.append(", degradedPongsReceived: ")
                        .append(degradedPongsReceivedField.get(http2Connection));

                Field degradedPingsSentField = Http2Connection.class.getDeclaredField("degradedPingsSent");
                degradedPingsSentField.setAccessible(true);
                sb.append(", degradedPingsSent: ")
                        .append(degradedPingsSentField.get(http2Connection));

                Field degradedPongDeadlineNsField = Http2Connection.class.getDeclaredField("degradedPongDeadlineNs");
                degradedPongDeadlineNsField.setAccessible(true);
                sb.append(", degradedPongDeadlineNs: ")
                        .append(degradedPongDeadlineNsField.get(http2Connection));

                // The current nanoTime is logged so the pong deadline above can be compared with
                // it.
                sb.append(", current: ")
                        .append(System.nanoTime());
            }

        } catch (Throwable not) {
            Logger.w("SBClient", not);
        }
        String string = sb.toString();
        MethodTrace.exit(42947);
        return string;
    }

    private static void logInfo(String result) {
        MethodTrace.enter(42951);
        Logger.i("SBClient", result);
        MethodTrace.exit(42951);
    }

    private boolean isText(final MediaType mediaType) {
        MethodTrace.enter(42954);
        if (TextUtils.equals("text", mediaType.type())) {
            MethodTrace.exit(42954);
            return true;
        }
        String subtype = mediaType.subtype();
        boolean result = TextUtils.equals("json", subtype)
                || TextUtils.equals("xml", subtype)
                || TextUtils.equals("html", subtype)
                || TextUtils.equals("webviewhtml", subtype);
        MethodTrace.exit(42954);
        return result;
    }

    @SuppressLint("DefaultLocale")
    private Response log(final Response response) {
        MethodTrace.enter(42949);
        Response result;
        try {
            final Request request = response.request();

            final ChunkString sb = new ChunkString(256)

                    .append(response.code()).append(',')
                    .append(request.method()).append(',');

            String url = request.url().toString();
            String scheme = request.url().scheme();
            // url 没带 query
            int pathStartIndex = url.indexOf('/', scheme.length() + 3);
            int pathEndIndex = delimiterOffset(url, "?#", pathStartIndex, url.length());
            sb.append(url, pathStartIndex, pathEndIndex);
            // request.header returns null when the request has no traceparent header.
            sb.append(',').append(request.header("traceparent"));

            logInfo(sb.burnAfterReading());
            // In debug mode the response from printResponse must be returned, because the original
            // body has been read.
            if (sDebugEnable) {
                printRequest(request);
                result = printResponse(response);
            } else
                result = response;
        } catch (Throwable not) {
            // In debug mode, a failure while logging is rethrown wrapped so it surfaces. Otherwise
            // the untouched response is returned and the request goes on.
            if (sDebugEnable) {
                RuntimeException exception = new RuntimeException("log http failed", not);
                MethodTrace.exit(42949);
                throw exception;
            }
            result = response;
        }
        MethodTrace.exit(42949);
        return result;
    }

    private void printRequest(Request request) {
        MethodTrace.enter(42945);
        Headers headers = request.headers();
        // Headers go to info level, while content type and body go to debug level.
        if (headers != null && headers.size() > 0) {
            logInfo("headers : " + headers.toString());
        }
        RequestBody requestBody = request.body();
        if (requestBody != null) {

            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                logDebug("contentType : " + mediaType.toString());
                // Non-text bodies, such as file parts, are not written out, so they are never
                // buffered just to be logged. Bodies with no content type are skipped silently.
                if (isText(mediaType)) {
                    String requestBodyString = bodyToString(request);
                    logDebug("content : " + formatJson(requestBodyString));
                } else {
                    logDebug("content : " + "maybe [file part] , too large too print , ignored!");
                }
            }
        }
        MethodTrace.exit(42945);
    }

    /**
     * Returns either a plain rebuilt copy of the response or, for text bodies, a copy carrying a
     * fresh body built from the text already read.
     */
    private Response printResponse(Response response) throws IOException {
        MethodTrace.enter(42948);
        final String message = response.message();
        if (!TextUtils.isEmpty(message)) {
            logInfo("message: " + message);
        }

        Response result = response.newBuilder().build();
        ResponseBody body = result.body();

        if (body != null) {
            MediaType mediaType = body.contentType();
            if (mediaType != null) {
                logDebug("contentType : " + mediaType.toString());
                if (isText(mediaType)) {
                    // string() reads the whole body into memory and closes it, so the text is
                    // wrapped in a new ResponseBody with the same media type for the caller to
                    // read again.
                    String resp = body.string();
                    logDebug("content : " + formatJson(resp));

                    body = ResponseBody.create(mediaType, resp);
                    result = response.newBuilder().body(body).build();
                } else {
                    logDebug("content : " + "maybe [file part] , too large too print , ignored!");
                }
            }
        }
        MethodTrace.exit(42948);
        return result;
    }

    /**
     * Changes the flag for every instance, including exchanges already in flight.
     */
    public static void setDebugEnable(boolean debug) {
        MethodTrace.enter(42943);
        LoggerInterceptor.sDebugEnable = debug;
        MethodTrace.exit(42943);
    }

    /**
     * Logs the failed request's redacted URL and method at error level with the original
     * throwable. Any exception raised while collecting details is logged and swallowed, so
     * intercept still rethrows the original error.
     */
    private void snapshotChain(Chain chain, Throwable e) {

        MethodTrace.enter(42946);
        try {
            Request request = chain.request();
            String out = String.format("request: %s, method: %s",
                    request.url().redact(), request.method());
            Connection connection = chain.connection();
            // OkHttp returns null here for application-level interceptors or before a connection
            // exists, and then only the request line is logged.
            if (null == connection) {
                Logger.e("SBClient", String.format("%s, connection is null, can not get more info", out), e);
                MethodTrace.exit(42946);
                return;
            }

            // A null protocol is formatted as the text "null" by String.format below.
            Protocol protocol = connection.protocol(); // 可能为空

            String addressInfo = "has no route info";
            Route route = connection.route();  // 可能为空
            if (null != route) {
                InetSocketAddress inetSocketAddress = route.socketAddress();
                // InetSocketAddress returns null here when the host name was never resolved, and
                // that case logs "no info".
                InetAddress address = inetSocketAddress.getAddress(); // 可能为空?

                String internetInfo = null == address ? "no info" : String.format("[ip: %s]", address.getHostAddress());
                addressInfo = String.format("[host: %s, port: %s, address: %s]", inetSocketAddress.getHostName(),
                        inetSocketAddress.getPort(), internetInfo);
            }

            Socket socket = connection.socket(); // 可能为空
            String socketInfo;
            if (null != socket) {
                socketInfo = String.format("[socket closed: %s, bound %s, " +
                                "connected %s, I %s, O %s]",
                        socket.isClosed(), socket.isBound(),
                        socket.isConnected(), socket.isInputShutdown(), socket.isOutputShutdown());
            } else {
                socketInfo = "has no socket info";
            }
            // Combines request line, protocol, socket state, route address and the connection
            // health text into one error entry.
            String message = String.format("%s, protocol: %s, %s, %s, %s", out,
                    protocol, socketInfo, addressInfo, getConnectionHealthInfo(connection));

            Logger.e("SBClient", message, e);
        } catch (Throwable throwable) {
            logError("snapshot error", throwable);
        }
        MethodTrace.exit(42946);
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        MethodTrace.enter(42944);
        final Response response;
        final Request request = chain.request();
        try {
            // In debug mode, a failure inside log also arrives in this catch and is snapshotted
            // like a network error before being rethrown.
            response = log(chain.proceed(request));
        } catch (Throwable e) {
            snapshotChain(chain, e);
            MethodTrace.exit(42944);
            // Rethrowing the caught Throwable compiles under the IOException clause because the
            // try block can only throw IOException or unchecked exceptions.
            throw e;
        }
        MethodTrace.exit(42944);
        return response;
    }
}
