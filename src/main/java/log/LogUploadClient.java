/*
 * Singleton client that reports trace log events to a remote endpoint. reportLog calls TraceLogApi
 * and turns its SBResponse wrapper into a plain JsonElement stream via the inherited
 * handleResponse. The API proxy is created once from an SBClient and reused.
 */
package log;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.tools.logger.common.api.TraceLogApi;

import apibase.BaseApiService;

import rx.Observable;

import rx.functions.Func1;

public class LogUploadClient extends BaseApiService {
    private static LogUploadClient instance;
    private TraceLogApi traceLogApi;

    private LogUploadClient(TraceLogApi api) {
        traceLogApi = api;
    }

    public static LogUploadClient getInstance(Context context) {
        if (instance == null) {
            // The base URL is fixed here, and the context is read only when the instance is first
            // built; later calls ignore their context argument.
            instance = new LogUploadClient(
                    SBClient.getInstance(context, "https://log.example")
                            .getClient()
                            .create(TraceLogApi.class)
            );
        }
        return instance;
    }

    public Observable<JsonElement> reportLog(String eventId, String text, String options) {
        // flatMap swaps each SBResponse for the Observable that handleResponse returns, so
        // subscribers see only the unwrapped JsonElement or whatever that method emits instead.
        return traceLogApi.reportLog(eventId, text, options).flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> jsonElementSBResponse) {
                return handleResponse(jsonElementSBResponse);
            }
        });

    }
}
