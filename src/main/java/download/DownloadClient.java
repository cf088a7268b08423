/*
 * Lazily creates one Retrofit-backed DownloadApi and exposes its check and download calls as
 * RxJava Observables.
 */
package download;

import com.solvilix.tools.downloader.network.DownloadApi;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

public class DownloadClient {

    private static volatile DownloadClient instance;
    private DownloadApi api;

    private DownloadClient(DownloadApi api) {
        this.api = api;
    }

    /**
     * The RxJava call adapter is required because the DownloadApi methods return Observable.
     */
    private static Retrofit createRetrofit() {
        OkHttpClient nonSwitchSafeClient = new OkHttpClient();
        OkHttpClient.Builder builder = nonSwitchSafeClient.newBuilder();

        return new Retrofit.Builder()
                .baseUrl("http://example.com/api/")
                .client(builder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static DownloadClient getInstance() {
        // Double-checked lock on a volatile field, so the outer check sees a fully built instance.
        if (instance == null) {
            synchronized (DownloadClient.class) {
                if (instance == null) {
                    instance = new DownloadClient((createRetrofit()).create(DownloadApi.class));
                }
            }
        }
        return instance;
    }

    /**
     * The response type carries no body, so callers see only the status and headers.
     */
    public Observable<Response<Void>> checkResource(String sign) {
        return api.check(sign);
    }

    /**
     * The body is returned unread; the caller must consume and close it.
     */
    public Observable<Response<ResponseBody>> downloadFile(String filename) {
        return api.download(filename);
    }
}
