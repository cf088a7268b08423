/*
 * Hands user privilege requests to a BigMemberApi created from the SBClient v3 client. Access goes
 * through a lazily built singleton.
 */
package app.startup;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.startup.api.BigMemberApi;
import com.solvilix.biz.app.sdk.startup.model.UserPrivilegeList;

import rx.Observable;

public class UserPrivilegeService {

    private final BigMemberApi bigMemberApi;

    /**
     * Set only in getInstance and kept for the life of the process.
     */
    private static UserPrivilegeService instance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private UserPrivilegeService(BigMemberApi bigMemberApi) {
        this.bigMemberApi = bigMemberApi;
    }

    /**
     * Synchronized, so concurrent first calls build a single instance. The Context matters only on
     * the first call.
     */
    public static synchronized UserPrivilegeService getInstance(Context context) {
        if (instance == null) {
            SBClient instanceV3 = SBClient.getInstanceV3(context);
            BigMemberApi bigMemberApi = instanceV3.getClient().create(BigMemberApi.class);
            instance = new UserPrivilegeService(bigMemberApi);
        }
        return instance;
    }

    /**
     * 获得用户的权益
     */
    public Observable<UserPrivilegeList> fetchUserPrivileges(String path) {
        // The path is handed to the API unchanged. No request is made here, only the Observable returned
        // by the API.
        return bigMemberApi.fetchUserPrivileges(path);
    }


}
