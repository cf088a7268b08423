/*
 * Lazily built singleton that sends log entries to a remote logging endpoint through a KibLogApi
 * proxy created by an SBClient. The client is built once and reused by every caller of log.
 */
package log;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.tools.logger.common.api.KibLogApi;

import apibase.BaseApiService;

import rx.Observable;

public class KibLogClient extends BaseApiService {
    /**
     * volatile lets the unlocked first null check see only a fully constructed client once another
     * thread has published it.
     */
    private volatile static KibLogClient instance;
    private final KibLogApi kibLogApi;

    private KibLogClient(KibLogApi api) {
        kibLogApi = api;
    }

    public static KibLogClient getInstance(Context context) {
        if (instance == null) {
            synchronized (KibLogClient.class) {
                // Second check under the lock stops two threads that both passed the first check
                // from each building a client.
                if (instance == null) {
                    // The base URL comes from the solvilix.log_url system property when set, else
                    // the built-in default; the context only matters on this first build.
                    instance = new KibLogClient(
                                    SBClient.getInstance(context, System.getProperty("solvilix.log_url", "https://logv3.example/"))
                                            .getClient()
                                            .create(KibLogApi.class)
                            );
                }
            }
        }
        return instance;
    }

    /**
     * Returns the API's Observable unchanged, with no response unwrapping.
     */
    public Observable<JsonElement> log(KibLogApi.LogData logData) {
        return kibLogApi.log(logData);
    }
}
