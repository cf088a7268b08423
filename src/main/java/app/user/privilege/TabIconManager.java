/*
 * Singleton that passes tab icon requests to TabIconApi; the private constructor makes getInstance
 * the only way to obtain it.
 */
package app.user.privilege;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.home.user.api.TabIconApi;
import com.solvilix.biz.app.sdk.home.user.entity.TabIcon;

import java.util.Map;

import apibase.BaseApiService;
import rx.Observable;

public class TabIconManager extends BaseApiService {
    private static TabIconManager instance;

    private final TabIconApi api;

    private TabIconManager(TabIconApi tabIconApi) {
        this.api = tabIconApi;
    }

    public static synchronized TabIconManager getInstance(Context context) {
        if (instance == null) {
            instance = new TabIconManager(SBClient.getInstanceV3(context).getClient().create(TabIconApi.class));
        }
        return instance;
    }

    /**
     * keys and scene go to the API as given, and the result maps string keys to icons.
     */
    public Observable<Map<String, TabIcon>> getTabIcons(String keys, String scene) {
        return api.fetchTabIcons(keys, scene);
    }
}
