/*
 * Fetches a media token for a content id and data type from the V3 client. Each wrapper the API
 * emits is mapped to its data field, without the status checks of the parent's unwrap methods.
 */
package app.net.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.MediaApi;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.model.MediaTokenWrapper;

import rx.Observable;
import rx.functions.Func1;

public class MediaTokenRepository extends ApiResultMapper {

    private MediaApi api;

    /**
     * The field is public, so code outside getInstance can read or replace it; getInstance builds
     * a new instance only while it is null.
     */
    public static MediaTokenRepository instance;

    public MediaTokenRepository(MediaApi api) {
        this.api = api;
    }

    public static synchronized MediaTokenRepository getInstance(Context context) {
        if (instance == null) {
            instance = new MediaTokenRepository(SBClient.getInstanceV3(context).getClient().create(MediaApi.class));
        }
        return instance;
    }

    /**
     * A wrapper whose data field is null is emitted downstream as null.
     */
    public Observable<MediaToken> fetchToken(String contentId, String dataType) {
        return api.fetchToken(contentId, dataType)
                .map(new Func1<MediaTokenWrapper, MediaToken>() {
                    @Override
                    public MediaToken call(MediaTokenWrapper mediaTokenWrapper) {
                        return mediaTokenWrapper.data;
                    }
                });
    }

}
