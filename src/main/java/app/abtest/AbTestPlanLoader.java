/*
 * Fetches the named A/B test plan through the shared AbTestApiClient and emits only its user plan
 * string; an error from the fetch or the mapping is replaced by one emission of the given default,
 * so subscribers get a value instead of onError.
 */
package app.abtest;

import android.content.Context;

import com.solvilix.lib.abtest.api.AbTestApi;
import com.solvilix.lib.abtest.api.AbTestApiClient;

import rx.Observable;

import rx.functions.Func1;

public class AbTestPlanLoader {
    // Falls back to defaultPlan when the plan cannot be fetched.
    public static Observable<String> fetchTestPlan(Context context, final String abtestName, final String defaultPlan) {
        return AbTestApiClient.getInstance(context)
                .fetchPlan(abtestName)
                .map(new Func1<AbTestApi.AbTestPlan, String>() {
                    @Override
                    public String call(AbTestApi.AbTestPlan abTestPlan) {
                        // A null userTestPlan is passed on as null; only a thrown error leads to
                        // the default.
                        return abTestPlan.userTestPlan;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>() {
                    @Override
                    public Observable<? extends String> call(Throwable throwable) {
                        return Observable.just(defaultPlan);
                    }
                });
    }
}
