package app.abtest;

import android.content.Context;

import com.solvilix.lib.abtest.api.AbTestApi;
import com.solvilix.lib.abtest.api.AbTestApiClient;

import rx.Observable;

import uo.e_2;

public class AbTestPlanLoader {
    // Falls back to defaultPlan when the plan cannot be fetched.
    public static Observable<String> fetchTestPlan(Context context, final String abtestName, final String defaultPlan) {
        return AbTestApiClient.getInstance(context)
                .fetchPlan(abtestName)
                .B(new e_2<AbTestApi.AbTestPlan, String>() {
                    @Override
                    public String call(AbTestApi.AbTestPlan abTestPlan) {
                        return abTestPlan.userTestPlan;
                    }
                })
                .H(new e_2<Throwable, Observable<? extends String>>() {
                    @Override
                    public Observable<? extends String> call(Throwable throwable) {
                        return Observable.just(defaultPlan);
                    }
                });
    }
}
