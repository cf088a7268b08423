/*
 * Process-wide holder for a check-in API client; its one call returns the web check-in URL as an
 * Observable.
 */
package app.checkin;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.checkin.http.gimp.GimpApi;
import com.solvilix.biz.checkin.sdk.gimp.CheckinWebUrl;

import apibase.BaseApiService;
import rx.Observable;

public class CheckinRepo extends BaseApiService {
  private static CheckinRepo instance;

  private GimpApi api;

  private CheckinRepo(GimpApi api) {
    this.api = api;
  }

  /**
   * Only the first call uses the context to build the API from the shared client. Later calls
   * return that same instance and ignore their context argument.
   */
  public static synchronized CheckinRepo getInstance(Context context) {
    if (instance == null) {
      GimpApi api = SBClient.getInstanceV3(context).getClient().create(GimpApi.class);
      instance = new CheckinRepo(api);
    }
    return instance;
  }

  public Observable<CheckinWebUrl> fetchCheckinUrl() {
    return api.fetchWebCheckinUrl();
  }
}
