/*
 * Process-wide singleton that builds the reinstall API from the shared v3 HTTP client and forwards
 * the APK lookup and APK download calls to it.
 */
package app.update;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.skeleton.splash.sm.reinstall.ApkInfo;
import com.solvilix.biz.skeleton.splash.sm.reinstall.ReInstallApi;

import okhttp3.ResponseBody;

import rx.Observable;

import apibase.BaseApiService;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ReInstallClient extends BaseApiService {

  private volatile static ReInstallClient INSTANCE;

  private final ReInstallApi api;

  private ReInstallClient(ReInstallApi api) {
    this.api = api;
  }

  public static ReInstallClient getInstance(Context c) {
    // Double-checked locking: the volatile field makes a fully built instance visible to other
    // threads, and the second check stops two threads from both creating one. The Context is used
    // only on the first call; later calls ignore it.
    if (INSTANCE == null) {
      synchronized (ReInstallClient.class) {
        if (INSTANCE == null) {
          INSTANCE = new ReInstallClient(SBClient.getInstanceV3(c).getClient()
              .create(ReInstallApi.class));
        }
      }
    }
    return INSTANCE;
  }

  public Observable<ApkInfo> fetchApkInfo(String packageName, String versionName, String flavor,
      String channel) {
    return api.fetchApkInfo(packageName, versionName, flavor, channel);
  }

  public Observable<ResponseBody> downloadApk(String url) {
    return api.downloadApk(url);
  }
}
