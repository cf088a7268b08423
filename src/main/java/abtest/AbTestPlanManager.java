/*
 * Lazily creates one shared client for fetching a words A/B test plan by config key, built from
 * the V3 HTTP client, and returns the API's observable as it is, without unwrapping.
 */
package abtest;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.user.http.abtest.WordsAbTestApi;
import com.solvilix.biz.account.user.http.abtest.model.WordsAbTestPlan;

import apibase.BaseApiService;
import rx.Observable;

public class AbTestPlanManager extends BaseApiService {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance; the
     * context is read only on the first call, and later calls ignore it.
     */
    private static volatile AbTestPlanManager instance;
    private WordsAbTestApi api;

    public static AbTestPlanManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AbTestPlanManager.class) {
                if (instance == null) {
                    instance = new AbTestPlanManager(SBClient.getInstanceV3(context).getClient().create(WordsAbTestApi.class));
                }
            }
        }

        return instance;
    }

    private AbTestPlanManager(WordsAbTestApi api) {
        this.api = api;
    }

    public Observable<WordsAbTestPlan> getAbTestPlan(String configKey) {
        return api.fetchAbTestPlan(configKey);
    }

}
