/*
 * Holds one process-wide client for the check-in API and exposes its status request as an RxJava
 * Observable.
 */
package checkin;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.misc.api.CheckinApi;
import com.solvilix.biz.misc.api.CheckinStatus;

import rx.Observable;

/**
 * 签到管理
 */
public class CheckinManager {
    private static CheckinManager instance;

    private CheckinApi api;

    private CheckinManager(CheckinApi api) {
        this.api = api;
    }

    public static synchronized CheckinManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context builds the service through the SBClient V3 client,
            // and later contexts are ignored. Synchronized keeps two threads from building two
            // instances.
            instance = new CheckinManager(SBClient.getInstanceV3(context).getClient().create(CheckinApi.class));
        }
        return instance;
    }

    /**
     * 获取签到信息
     */
    public Observable<CheckinStatus> getCheckinStatus() {
        return api.fetchCheckinStatus();
    }

}
