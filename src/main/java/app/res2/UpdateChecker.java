/*
 * Asks the update service for the latest release of an app code and compares its version code with
 * the installed one, reporting available, none or error to a callback. The request runs on
 * Schedulers.io() and is observed on the main thread, and SBRespController routes each response to
 * one of the handler methods here. A 404 from the service counts as no update rather than as an
 * error.
 */
package app.res2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.lib.appupdater.api.AppUpdateApi.AppUpdateInfo;
import com.solvilix.lib.appupdater.api.AppUpdateClient;

import rx.schedulers.Schedulers;

public class UpdateChecker {
    public interface UpdateCheckCallback {
        void onError(Throwable throwable);

        void onUpdateAvailable(AppUpdateInfo appUpdateInfo);

        void onNoUpdate();
    }

    /**
     * Results are delivered on rx.android.schedulers.AndroidSchedulers.mainThread(). Each outcome reaches exactly one of the three callback
     * methods, except the 401 and 427 cases, which also go on to the default handling.
     */
    public static void checkUpdate(
            @NonNull final Context context,
            final String appCode,
            @NonNull final UpdateCheckCallback callback) {
        AppUpdateClient.getInstance(context)
                .fetchAppUpdateInfo(appCode)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        SBRespController.create(
                                context,
                                new SBRespHandler<AppUpdateInfo>() {
                                    @Override
                                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                                        // If the installed version cannot be read it is -1, and
                                        // isNewerVersion then rejects every offer, so the result
                                        // is onNoUpdate.
                                        int installedVersionCode = getInstalledVersionCode(context);
                                        if (isNewerVersion(
                                                installedVersionCode, appUpdateInfo.versionCode)) {
                                            callback.onUpdateAvailable(appUpdateInfo);
                                        } else {
                                            callback.onNoUpdate();
                                        }
                                    }

                                    // The caller sees the error first; the return value comes from
                                    // the base handling unchanged.
                                    public boolean on401(RespException e) {
                                        callback.onError(e);
                                        return super.on401(e);
                                    }

                                    public boolean on427(RespException e) {
                                        callback.onError(e);
                                        return super.on427(e);
                                    }

                                    public void onFailure(Throwable error) {
                                        if (error instanceof RespException) {
                                            // Any other HTTP status, and any non-HTTP failure such
                                            // as a network error, goes to onError.
                                            if (((RespException) error).getHttpCode() == 404) {
                                                callback.onNoUpdate();
                                            } else {
                                                callback.onError(error);
                                            }
                                        } else {
                                            callback.onError(error);
                                        }
                                    }
                                }));
    }

    /**
     * Reads the int versionCode of the running package; NameNotFoundException maps to -1, which
     * isNewerVersion treats as unknown.
     */
    public static int getInstalledVersionCode(Context context) {
        int versionCode;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = -1;
        }
        return versionCode;
    }

    /**
     * Requires a positive installed code and a strictly higher offered one. Example: installed 120
     * with offered 121 gives true; offered 120 gives false; installed -1 gives false whatever is
     * offered.
     */
    public static boolean isNewerVersion(int oldVersionCode, int newVersionCode) {
        return oldVersionCode > 0 && newVersionCode > oldVersionCode;
    }
}
