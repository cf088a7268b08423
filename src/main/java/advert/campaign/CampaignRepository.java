/*
 * Lazily builds one shared repository around an AdventureApi service created from
 * SBClient.getInstanceV3, and exposes a single call that fetches a user's campaign as an
 * Observable. Every caller after the first gets the same instance and the same API service.
 */
package advert.campaign;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.checkin.sdk.v3.UserCampaign;
import com.solvilix.biz.advert.campaign.api.AdventureApi;

import rx.Observable;
import apibase.BaseApiService;

public class CampaignRepository extends BaseApiService {

    private static volatile CampaignRepository instance;

    private AdventureApi adventureApi;

    private CampaignRepository(AdventureApi adventureApi) {
        this.adventureApi = adventureApi;
    }

    /**
     * Double-checked locking; the field is volatile, so the instance is safely published to
     * threads that read it outside the synchronized block.
     */
    public static CampaignRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (CampaignRepository.class) {
                if (instance == null) {
                    // Only the first caller's context is used to build the client; contexts passed
                    // on later calls are ignored.
                    instance = new CampaignRepository(SBClient.getInstanceV3(context).getClient().create(AdventureApi.class));
                }
            }
        }
        return instance;
    }

    public Observable<UserCampaign> getUserCampaign(String campaignCode, String userId) {
        // The platform argument is fixed, so every request sends "ANDROID"; nothing here
        // subscribes, so the caller picks schedulers and starts the request.
        return adventureApi.fetchUserCampaign(campaignCode, userId, "ANDROID");
    }
}
