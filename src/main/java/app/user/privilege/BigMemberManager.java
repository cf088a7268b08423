/*
 * Lazily built singleton around the member privilege API; getUserPrivilege returns the API's
 * Observable unchanged.
 */
package app.user.privilege;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.home.user.api.BigMemberApi;
import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;

import rx.Observable;

public class BigMemberManager {

    private static volatile BigMemberManager instance;

    private BigMemberApi api;

    public BigMemberManager(BigMemberApi api) {
        this.api = api;
    }

    /**
     * The context matters only when the instance is first built; the public constructor lets a
     * caller pass its own API instead.
     */
    public static synchronized BigMemberManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BigMemberManager.class) {
                if (instance == null) {
                    instance = new BigMemberManager(SBClient.getInstanceV3(context).getClient().create(BigMemberApi.class));
                }
            }
        }
        return instance;
    }

    public Observable<BigMemberUserPrivilege> getUserPrivilege() {
        return api.fetchUserPrivilege();
    }
}
