/*
 * Provides vocabulary data for a learning id from the V3 client through one lazily built shared
 * instance, returning the API stream as it is.
 */
package app.net.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.V3VocabularyApi;

import rx.Observable;

public class VocabularyRepository extends ApiResultMapper {

    private static VocabularyRepository instance;

    private V3VocabularyApi api;

    public VocabularyRepository(V3VocabularyApi api) {
        this.api = api;
    }


    /**
     * Synchronized so concurrent first calls share one instance; later calls ignore their context.
     */
    public static synchronized VocabularyRepository getInstance(Context context) {
        if (instance == null) {
            instance = new VocabularyRepository(SBClient.getInstanceV3(context).getClient().create(V3VocabularyApi.class));
        }
        return instance;
    }

    public Observable<V3VocabularyApi.VocData> fetchVocabulary(String learningId) {
        return api.fetchVocabulary(learningId);
    }

}
