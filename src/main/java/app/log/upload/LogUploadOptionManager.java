/*
 * Wraps the upload option API in a lazily built singleton; LogAutoUploadManager reads the option
 * before an upload and deletes it afterwards.
 */
package app.log.upload;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.log.LogUploadOption;
import com.solvilix.biz.log.LogUploadOptionApi;

import rx.Observable;

public class LogUploadOptionManager {
    private static LogUploadOptionManager instance;

    private final LogUploadOptionApi api;

    public LogUploadOptionManager(LogUploadOptionApi api) {
        this.api = api;
    }

    /**
     * Only the first call's context is used to build the API; later calls return the same instance
     * whatever context they pass. The public constructor lets a caller supply its own API.
     */
    public static synchronized LogUploadOptionManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogUploadOptionManager(
                    SBClient.getInstanceV3(context)
                            .getClient().create(LogUploadOptionApi.class));
        }
        return instance;
    }

    public Observable<JsonElement> deleteUploadOption() {
        return api.deleteUploadOption();
    }

    public Observable<LogUploadOption> fetchUploadOption() {
        return api.fetchUploadOption();
    }
}
