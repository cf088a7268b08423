/*
 * Hands out one lazily created TrackApi. Its Retrofit service, built on the shared SBClient, sends
 * a GET to any URL and emits the response body as a string.
 */
package api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Fetches the page behind a tracking or short link, as HTML.
 */
public class TrackApi {

    interface TrackService {
        @GET
        Observable<String> fetchPage(@Url String url);
    }

    private static TrackApi instance;

    private final TrackService service;

    private TrackApi(TrackService service) {
        this.service = service;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context is used
     * only on that first call.
     */
    public static synchronized TrackApi getInstance(Context context) {
        if (instance == null) {
            instance = new TrackApi(SBClient.getInstance(context).getClient().create(TrackService.class));
        }
        return instance;
    }

    public Observable<String> fetchPage(String url) {
        // Returns the Observable without subscribing to it; no request is made until the caller
        // subscribes.
        return service.fetchPage(url);
    }
}
