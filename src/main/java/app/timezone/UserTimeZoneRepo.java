/*
 * Repository for the time zone API with one read call and one update call, each returning the
 * API's Observable of UserTimeZone.
 */
package app.timezone;

import android.content.Context;

import com.solvilix.api.timezone.TimeZoneV3Api;
import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.api.timezone.model.UserTimeZoneEditBody;
import com.solvilix.base.http.SBClient;

import rx.Observable;

public class UserTimeZoneRepo {

  private static volatile UserTimeZoneRepo instance;

  /**
   * Only the first call uses the context to build the API. The public constructor can still create
   * separate instances outside this singleton.
   */
  public static synchronized UserTimeZoneRepo getInstance(Context context) {
    if (instance == null) {
      synchronized (UserTimeZoneRepo.class) {
        if (instance == null) {
          TimeZoneV3Api api = SBClient.getInstanceV3(context).getClient().create(TimeZoneV3Api.class);
          instance = new UserTimeZoneRepo(api);
        }
      }
    }
    return instance;
  }

  private TimeZoneV3Api api;

  public UserTimeZoneRepo(TimeZoneV3Api api) {
    this.api = api;
  }

  public Observable<UserTimeZone> fetchTimeZone() {
    return api.fetchUserTimeZone();
  }

  public Observable<UserTimeZone> updateTimeZone(String timeZoneId) {
    // Only the timezone field of the edit body is filled; the id is passed through unchecked, null
    // included.
    UserTimeZoneEditBody body = new UserTimeZoneEditBody();
    body.timezone = timeZoneId;
    return api.updateUserTimeZone(body);
  }

}
