/*
 * Exposes the example-sentence endpoint of the V3 client through one lazily built shared instance.
 * fetchExampleSentences passes the learning id straight through and returns the API stream without
 * the parent's envelope unwrapping.
 */
package app.net.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;

import java.util.List;

import rx.Observable;

public class ExampleSentenceRepository extends ApiResultMapper {

    private static ExampleSentenceRepository instance;
    private V3ExampleSentenceApi api;

    public ExampleSentenceRepository(V3ExampleSentenceApi api) {
        this.api = api;
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls ignore their
     * context.
     */
    public static synchronized ExampleSentenceRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ExampleSentenceRepository(SBClient.getInstanceV3(context).getClient().create(V3ExampleSentenceApi.class));
        }
        return instance;
    }

    public Observable<List<V3ExampleSentenceApi.ExampleData>> fetchExampleSentences(String learningId) {
        return api.fetchExampleSentence(learningId);
    }

}
