/*
 * Wraps a file-download API, built from the non-V3 client, in a lazily created shared instance.
 * downloadFile returns the raw response body stream. downloadFileChecked also compares the
 * top-level media type of each body with an expected content-type string and turns a mismatch into
 * a ContentTypeIllegalException error.
 */
package app.net.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.exception.ContentTypeIllegalException;
import com.solvilix.biz.common.api.FileDownloadApi;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.functions.Func1;

public class FileDownloadRepository {

    private FileDownloadApi api;

    private static FileDownloadRepository instance;

    public FileDownloadRepository(FileDownloadApi api) {
        this.api = api;
    }

    /**
     * Only the first call's context is used; synchronized keeps concurrent first calls from
     * building two instances.
     */
    public static synchronized FileDownloadRepository getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloadRepository(SBClient.getInstance(context).getClient().create(FileDownloadApi.class));
        }
        return instance;
    }

    public Observable<ResponseBody> downloadFile(String fileUrl) {
        return api.downloadFile(fileUrl);
    }

    /**
     * For example, an expected "image/png" accepts a body served as "image/jpeg", since both have
     * type "image", but rejects "text/html".
     */
    public Observable<ResponseBody> downloadFileChecked(final String fileUrl,
                                                    final String contentType) {
        return api.downloadFile(fileUrl)
                .flatMap(new Func1<ResponseBody, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(ResponseBody body) {
                        MediaType requestContentType = body.contentType();
                        // Compares only the type of each media type; throws if the
                        // response has no content type or the expected string does not parse.
                        if (!requestContentType.type().equals(MediaType.get(contentType).type())) {
                            return Observable.error(new ContentTypeIllegalException("Content type is wrong!"));
                        } else {
                            return Observable.just(body);
                        }
                    }
                });
    }

}
