/*
 * Decides when to show the first-run privacy notice and the policy update dialog, and keeps the
 * stored policy versions in line with the server. checkPrivacyPolicy shows the notice until the
 * user agrees, then records that and stores the server version as both newest and confirmed.
 * silentCheckPrivacyUpdate raises the stored newest version only when the server reports one above
 * the confirmed version, and checkPrivacyUpdate shows the update dialog while newest is above
 * confirmed. The static dialogShowing flag stops the update dialog from opening while another
 * privacy dialog is up, and every check reports its result through PrivacyCallback.
 */
package privacypolicy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solvilix.biz.privacy.api.PrivacyApi;
import com.solvilix.biz.privacy.api.PrivacyPolicyService;

import privacy.PrivacyDialog;
import privacy.PrivacyDialogs;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PrivacyManager {

    /**
     * Set after either dialog is shown and cleared in both of its listener outcomes; only
     * checkPrivacyUpdate reads it. It is static, so one flag is shared by every activity.
     */
    private static boolean dialogShowing;

    /**
     * Maps the package name to the app identifier sent to the server and used in the policy URLs.
     * An unlisted package is logged and gets the same identifier as the first entry.
     */
    private static String getAppName(Context context) {
        final String pkg = context.getPackageName();
        final String app;
        if (TextUtils.equals("com.solvilix.sentence", pkg))
            app = "words";
        else if (TextUtils.equals("com.solvilix.listen", pkg))
            app = "listen";
        else if (TextUtils.equals("com.solvilix.news", pkg))
            app = "news";
        else if (TextUtils.equals("com.solvilix.kaoyan", pkg))
            app = "kaoyan";
        else if (TextUtils.equals("com.solvilix.school", pkg))
            app = "school";
        else if (TextUtils.equals("com.codetime", pkg))
            app = "codetime";
        else {
            Log.e("PrivacyManager", "no valid app name, current package: " + pkg);
            app = "words";
        }
        return app;
    }

    public static String getChildPrivacyUrl() {
        return "https://web.company.example/account/privacy/child";
    }

    /**
     * Both URLs carry the identifier from getAppName and a fixed android platform value.
     */
    public static String getContentUrl(Context context) {
        return "https://web.company.example/account/privacy/content?app=" + getAppName(context) + "&platform=android";
    }

    public static String getSdkListUrl(Context context) {
        return "https://web.company.example/account/privacy/sdk-list?app=" + getAppName(context) + "&platform=android";
    }

    /**
     * 未告知过隐私政策时弹窗提示
     */
    public static void checkPrivacyPolicy(final Activity activity, final PrivacyCallback callback) {
        // A finishing or destroyed activity cannot host the dialog, so the check is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            callback.onSkipped();
            return;
        }
        // Once the user has agreed to the notice, this check never shows it again.
        if (PrivacyPreferences.isNoticeShown(activity)) {
            callback.onSkipped();
            return;
        }
        final PrivacyDialog dialog = PrivacyDialogs.buildPrivacyDialog(activity).build();
        dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onRefuseQuit() {
                dialogShowing = false;
                callback.onConfirm();
            }

            @Override
            public void onAgree() {
                dialogShowing = false;
                // The notice flag is saved before the version request starts, so a failed request
                // still keeps the notice from coming back. The request is retried up to five times
                // and a final error is ignored.
                PrivacyPreferences.setNoticeShown(activity);
                final Context context = activity.getApplicationContext();
                final PrivacyPolicyService service = PrivacyPolicyService.getInstance(context);
                service.fetchPolicyVersion(getAppName(context))
                        .retry(5L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<PrivacyApi.PrivacyPolicyVersion>() {
                            @Override
                            public void onNext(PrivacyApi.PrivacyPolicyVersion versionInfo) {
                                // Storing one value as both newest and confirmed makes
                                // checkPrivacyUpdate skip: server version 3 gives newest 3 and
                                // confirmed 3, and 3 is not greater than 3.
                                PrivacyPreferences.setNewestVersion(context, versionInfo.version);
                                PrivacyPreferences.setConfirmedVersion(context, versionInfo.version);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
                // The callback runs as soon as the request starts and does not wait for its
                // result.
                callback.onCancel();
            }
        });
        dialog.show();
        // The flag and onShown come after dialog.show, so they reflect a dialog that is already on
        // screen.
        dialogShowing = true;
        callback.onShown();
    }

    /**
     * 版本更新时弹窗提示
     */
    public static void checkPrivacyUpdate(final Activity activity, final PrivacyCallback callback) {
        // Skipped while a dialog from either check is open.
        if (dialogShowing) {
            callback.onSkipped();
            return;
        }
        final Context context = activity.getApplicationContext();
        final int newestVersion = PrivacyPreferences.getNewestVersion(context);
        final int currentVersion = PrivacyPreferences.getConfirmedVersion(context);
        // Both values read as 0 when never stored, so nothing is shown then. Newest 4 with
        // confirmed 3 shows the dialog, while newest 3 with confirmed 3 does not.
        if (newestVersion <= currentVersion) {
            callback.onSkipped();
            return;
        }
        final PrivacyDialog dialog = PrivacyDialogs.buildUpdateDialog(activity).build();
        dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onRefuseQuit() {
                dialogShowing = false;
                callback.onConfirm();
            }

            @Override
            public void onAgree() {
                dialogShowing = false;
                // Agreeing saves the version read when this dialog was built, not any newer value
                // stored since then.
                PrivacyPreferences.setConfirmedVersion(activity, newestVersion);
                callback.onCancel();
            }
        });
        dialog.show();
        dialogShowing = true;
        callback.onShown();
    }

    /**
     * 检查并更新本地的版本号
     */
    public static void silentCheckPrivacyUpdate(Context context) {
        // Uses the application context, so the subscriber holds no activity.
        final Context applicationContext = context.getApplicationContext();
        final PrivacyPolicyService privacyPolicyService = PrivacyPolicyService.getInstance(applicationContext);
        // The request is retried up to five times, the result is handled on the main thread, and a
        // final error is only logged.
        privacyPolicyService.fetchPolicyVersion(getAppName(applicationContext))
                .retry(5L)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrivacyApi.PrivacyPolicyVersion>() {
                    @Override
                    public void onNext(PrivacyApi.PrivacyPolicyVersion versionInfo) {
                        final int currentVersion = PrivacyPreferences.getConfirmedVersion(applicationContext);
                        // Only a version above the confirmed one is saved as newest, so an equal
                        // or older server version leaves the stored values unchanged.
                        if (versionInfo.version > currentVersion) {
                            PrivacyPreferences.setNewestVersion(applicationContext, versionInfo.version);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("PrivacyManager", "checkPrivacyUpdate error", e);
                    }
                });
    }

    /**
     * Results of the checks: onShown when a dialog opens and onSkipped when none is needed;
     * onConfirm follows the refuse action and onCancel follows agreement.
     */
    public interface PrivacyCallback {
        void onShown();
        void onSkipped();
        void onConfirm();
        void onCancel();
    }
}
