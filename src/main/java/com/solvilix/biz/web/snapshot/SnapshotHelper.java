/*
 * Lets a web view's GET requests be fetched with the app's SBClient HTTP client. isSnapshotRequest
 * selects the http and https GETs to proxy, and buildSnapshotResponse runs one of them
 * synchronously and wraps the result as a ResourceResponse.
 */
package com.solvilix.biz.web.snapshot;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.SBClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import webview.ResourceRequest;
import webview.ResourceResponse;

/**
 * The web request proxy of the pages that are recorded or captured: their GET requests go through
 * the app's own HTTP client (its cookies and headers) instead of the web view's.
 */
public final class SnapshotHelper {

    private SnapshotHelper() {
    }

    public static boolean isSnapshotRequest(ResourceRequest request) {
        // A null URL gives a null scheme, so the check is false; schemes are compared exactly, so
        // only lower-case ones pass.
        String scheme = request.getUrl() == null ? null : request.getUrl().getScheme();
        return "GET".equalsIgnoreCase(request.getMethod())
                && ("http".equals(scheme) || "https".equals(scheme));
    }

    public static ResourceResponse buildSnapshotResponse(Context context, ResourceRequest request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.getUrl().toString());
        if (request.getRequestHeaders() != null) {
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // Blocks the calling thread until the response arrives; network failures surface as
        // IOException to the caller.
        Response response = SBClient.getInstance(context).getHttpClient().newCall(builder.build()).execute();
        MediaType type = response.body().contentType();
        Map<String, String> headers = new HashMap<>();
        // A header that repeats collapses to one entry, because header(name) returns its last
        // value.
        for (String name : response.headers().names()) {
            headers.put(name, response.header(name));
        }
        String reason = TextUtils.isEmpty(response.message()) ? "OK" : response.message();
        // Parameters are dropped from the mime type: "application/json" without a charset gives
        // "application/json" and "UTF-8", and a missing content type gives "text/html". The body
        // stream is handed over open for the web view to read.
        return new ResourceResponse(type == null ? "text/html" : type.type() + "/" + type.subtype(),
                type == null || type.charset() == null ? "UTF-8" : type.charset().name(),
                response.code(), reason, headers, response.body().byteStream());
    }
}
