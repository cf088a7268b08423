/*
 * Runs the splash screen for SplashActivity as a chain of steps that ends in SplashEventBus.
 * onCreate starts the auth check and plays an advert sequence. When the sequence finishes, the
 * privacy agreement is shown if needed; its finish triggers checkPrivacyPolicy, the policy outcome
 * triggers checkRuntimePermissions, and the permission step finishes by calling
 * onPermissionGranted whether or not the permissions were granted. Separately, checkPreconditions
 * and fetchUserDetail produce an auth result. The event bus navigates only once both the
 * permission signal and an auth result are in and the policy is not pending, so the two tracks may
 * finish in either order.
 */
package com.solvilix.biz.skeleton.splash.normal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.skeleton.boot.ApplicationBootLoader;
import com.solvilix.biz.skeleton.boot.module.AuthModule;
import com.solvilix.biz.skeleton.boot.module.StatsModule;
import com.solvilix.biz.skeleton.splash.SplashActivity;
import com.solvilix.lib.runtime.ui.Renderable;

import account.AccountService;

import app.env.UserStore;
import res.LayoutIds;
import app.ids3.ViewIds;
import app.privacy.PrivacyAgreement;
import app.registry.ServiceLocator;
import app.runtime.AppRuntime;
import app.runtime2.NetworkStatus;
import app.splash.AdvertSequence;
import app.splash.DailyQuoteAdvert;
import app.splash.SequenceListener;
import app.splash.SplashAdvert;

import splashstage.AdStage;
import splashstage.AdvertConfig;
import splashstage.GuideStage;
import splashstage.SplashConfig;

import splash.SplashDelegate;
import splash3.SplashStages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import rx.functions.Func1;

import rx.android.schedulers.AndroidSchedulers;

import privacypolicy.PrivacyManager;

import app.util2.SharedPrefs;

import launcher.AppLauncher;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SplashPresenter extends SplashDelegate {

    private static void logDebug(String msg) {
        Logger.debug("SkeletonSplash", msg);
    }

    private static void logVerbose(String msg) {
        Logger.verbose("SkeletonSplash", msg);
    }

    private final SplashEventBus eventBus;

    private AdvertSequence sequence;

    @Nullable
    private PrivacyAgreement adsView;

    private final Handler handler;

    /**
     * Counts delayed retries of fetchUserDetail; it only grows, so at most one retry happens per
     * presenter.
     */
    private int retryCount;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult handles only results
     * carrying this code and returns false for others.
     */
    private final int REQUEST_RUNTIME_PERMISSIONS = 124;

    public SplashPresenter(SplashActivity activity) {
        super(activity);
        this.retryCount = 0;
        this.handler = new Handler();
        this.eventBus = new SplashEventBus(activity);

        // Lets an optional update-stage listener see the activity as soon as the presenter exists;
        // a missing stage or listener is skipped.
        SplashConfig updateListener = SplashStages.getUpdateStage();
        if (updateListener != null) {
            SplashConfig.SplashConfigListener listener = updateListener.getListener();
            if (listener != null) {
                listener.onAttached(activity);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The advert sequence sees results first. sequence is only assigned in onCreate, so this
        // handler and the back and key handlers rely on onCreate having run.
        sequence.dispatchActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onBackPressed() {
        // A true from the sequence means an advert consumed the back press, so the default
        // handling is skipped.
        if (sequence.dispatchBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first, so the auth track may already have a result before any UI exists, such as
        // AUTH_INFO_EXPIRED when no user is stored. The bus holds that result until the permission
        // step is done.
        checkPreconditions();

        this.activity.setContentView(LayoutIds.activity_splash_normal);

        this.adsView = new PrivacyAgreement(activity);
        // Finishing the privacy agreement is what moves the chain on to the privacy policy check.
        this.adsView.setCallback(new PrivacyAgreement.FinishCallback() {

            @Override
            public void onFinish() {
                logVerbose("google service finish");
                checkPrivacyPolicy();
            }
        });

        sequence = new AdvertSequence(this.activity, activity.findViewById(ViewIds.layout_advert_container));

        AdvertConfig advertStage = SplashStages.getPrivacyStage();
        AdvertConfig.AdvertListener advertListener;
        // When no privacy stage or listener is registered, the two default adverts are queued;
        // otherwise the listener fills the sequence itself.
        if (advertStage == null || (advertListener = advertStage.getListener()) == null) {
            sequence.add(new DailyQuoteAdvert());
            sequence.add(new SplashAdvert());
        } else {
            advertListener.onSequenceReady(sequence);
        }
        // Once the adverts finish, the privacy agreement is shown when needed, and its finish
        // callback then runs checkPrivacyPolicy.
        sequence.setListener(new SequenceListener() {
            @Override
            public void onSequenceFinished() {
                logVerbose("advert finish");
                adsView.showIfNeeded();
            }
        });
        sequence.showLast();
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (sequence.dispatchKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions,
                                              @NonNull int[] grantResults) {
        if (REQUEST_RUNTIME_PERMISSIONS == requestCode) {

            // Both permissions are preset to 0, which is PERMISSION_GRANTED, so one that was not
            // in the request counts as granted. For example, a request for READ_PHONE_STATE alone
            // that is denied still skips the storage warning.
            Map<String, Integer> permissionMap = new HashMap<>();
            permissionMap.put(Manifest.permission.READ_PHONE_STATE, 0);
            permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);

            for (int i = 0; i < permissions.length; i++) {
                permissionMap.put(permissions[i], grantResults[i]);
            }
            // 存储权限被拒绝
            if (permissionMap.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The warning does not stop the flow: dismissing the dialog in any way continues
                // with onPermissionGranted, just as the granted branch does.
                Dialog dialog = new AlertDialog.Builder(activity).setMessage("禁用存储访问权限，会影响部分功能的使用哦～")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                onPermissionGranted();
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                onPermissionGranted();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // If the activity goes away while an advert is still active, the privacy agreement is
        // still offered. release then keeps any late event from navigating, and AppLauncher.launch
        // runs on every destroy.
        if (sequence.hasActiveAdvert()) {
            adsView.showIfNeeded();
        }
        eventBus.release();
        AppLauncher.launch();
    }

    private boolean checkPermissionsGranted() {
        // Reads the first-enter flag, which defaults to true and is set to false by
        // markPermissionRequested, so true means the permission prompt has not been shown yet.
        return SharedPrefs.getBoolean(activity, SplashStages.getFirstEnterKey(), true);
    }

    private void markPermissionRequested() {
        SharedPrefs.putBoolean(activity, SplashStages.getFirstEnterKey(), false);
    }

    private void checkPreconditions() {

        // Without a stored user or a network connection, the auth result is set at once and no
        // request is made.
        if (!UserStore.hasUser(this.activity)) {
            logVerbose("no login info");
            this.eventBus.setAuthResult(SplashEventBus.AuthResult.AUTH_INFO_EXPIRED);
            return;
        }

        if (!NetworkStatus.isNetworkConnected(this.activity)) {
            logVerbose("network disconnected");
            this.eventBus.setAuthResult(SplashEventBus.AuthResult.OFFLINE);
            return;
        }

        fetchUserDetail();
    }

    private void checkRuntimePermissions() {
        logVerbose("check runtime permission");

        // Below Android M permissions are granted at install time, so the prompt is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionGranted();
            return;
        }

        if (!checkPermissionsGranted()) {
            onPermissionGranted();
            return;
        }

        // The flag is cleared before the AdStage checks, so later launches skip the prompt even
        // when no permissions were configured.
        markPermissionRequested();

        final AdStage permissionsListener = SplashStages.getAdStage();
        if (permissionsListener == null) {
            onPermissionGranted();
            return;
        }

        if (permissionsListener.getPermissions().isEmpty()) {
            onPermissionGranted();
            return;
        }

        // Missing permissions are collected before the dialog is shown; if all of them are already
        // held, agreeing continues without a system request.
        final List<String> missing = new ArrayList<>();
        for (final String permission : permissionsListener.getPermissions()) {
            if (ContextCompat.checkSelfPermission(this.activity, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }

        // Every button continues the flow; declining only skips the system request.
        Dialog dialog = new AlertDialog.Builder(this.activity).setMessage(permissionsListener.getMessage())
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        if (missing.isEmpty()) {
                            onPermissionGranted();
                            return;
                        }

                        String[] permissionArray = missing.toArray(new String[missing.size()]);
                        // The outcome comes back through onRequestPermissionsResult, which then
                        // calls onPermissionGranted.
                        ActivityCompat.requestPermissions(activity, permissionArray, REQUEST_RUNTIME_PERMISSIONS);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        onPermissionGranted();
                    }
                }).create();
        // Back cancels the dialog, and that moves on as "disagree" does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                onPermissionGranted();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reached from every branch of the permission step, whether or not anything was granted. It
     * notifies the AdStage listener, applies the debug base URLs and only then raises the
     * permission signal, so the URLs are set before the event bus can navigate.
     */
    @SuppressLint("RestrictedApi")
    private void onPermissionGranted() {
        logVerbose("runtime permission granted");

        AdStage permissionListener = SplashStages.getAdStage();
        AdStage.PermissionListener listener =
                permissionListener == null ? null : permissionListener.getListener();
        if (listener != null) {
            listener.onAttached(this.activity);
        }

        applyDebugUrls();

        eventBus.onPermissionGranted();
    }

    private void applyDebugUrls() {
        // Overwrites the static base URLs on SBClient when the matching debug switch is on,
        // ignoring blank values.
        if (HttpDebugUtil.isOn(this.activity)) {
            String baseUrl = HttpDebugUtil.getApiBaseUrl(this.activity.getApplicationContext());
            if (StringUtils.isNotBlank(baseUrl)) {
                SBClient.BASE_API_URL = baseUrl;
                logDebug("open debug, api base url: " + baseUrl);
            }
        }

        if (com.solvilix.biz.web.WebConfig.isDebugWebView(this.activity)) {
            String webBaseUrl = com.solvilix.biz.web.WebConfig.getWebBaseUrl(this.activity.getApplicationContext());
            if (StringUtils.isNotBlank(webBaseUrl)) {
                SBClient.BASE_WEB_URL = webBaseUrl;
                logDebug("open debug, web base url: " + webBaseUrl);
            }
        }
    }

    private void fetchUserDetail() {
        logVerbose("fetch user detail");

        final AccountService accountService = ServiceLocator.getInstance().get(AccountService.class);

        // concat subscribes to the second source only if the first completes without a non-null
        // detail, and first keeps the earliest non-null one. The 2000 ms timeout spans both
        // sources, and a timeout reaches the subscriber as an error.
        Subscription subscription
                = Observable
                .concat(AuthModule.fetchUserDetail(), accountService.fetchUserDetail(this.activity))
                .first(new Func1<UserDetail, Boolean>() {
                    @Override
                    public Boolean call(UserDetail userDetail) {
                        return userDetail != null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(2000L, TimeUnit.MILLISECONDS)
                .subscribe(SBRespController.create(this.activity, new SBRespHandler<UserDetail>() {

                    @Override
                    public void onSuccess(UserDetail userDetail) {
                        AuthModule.logAuth("splash user detail: " + userDetail);
                        // Each callback checks isFinishing so that a result arriving after the
                        // user has left neither saves state nor sets the auth result.
                        if (activity.isFinishing()) {
                            logVerbose("fetch user detail success, activity finishing");
                            return;
                        }
                        logVerbose("fetch user detail success, notify");
                        // The user is saved and the cookie update is sent before SUCCESS is set,
                        // so both happen before the bus can move to the home screen.
                        UserStore.saveUser(activity.getApplicationContext(), accountService.toUser(userDetail));
                        AppRuntime.sendCookieUpdateCmd(activity);
                        eventBus.setAuthResult(SplashEventBus.AuthResult.SUCCESS);
                    }

                    @Override
                    public boolean on401(RespException error) {
                        if (activity.isFinishing()) {
                            logVerbose("fetch user detail 401, activity finishing");
                            return true;
                        }
                        logVerbose("fetch user detail 401");
                        eventBus.setAuthResult(SplashEventBus.AuthResult.AUTH_INFO_EXPIRED);
                        return true;
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (activity.isFinishing()) {
                            logVerbose("fetch user detail failure, activity finishing");
                            return;
                        }
                        logVerbose("fetch user detail unknown error: " + e.getMessage());
                        retryFetchUserDetail();
                    }
                }));

        // Unsubscribes when the activity reaches DESTROY, so a pending request does not call back
        // into a destroyed screen.
        this.activity.addStateListener(Renderable.State.DESTROY, new Renderable.SubscriptionStateListener(subscription));
    }

    private void retryFetchUserDetail() {

        // Retry once before reporting the failure
        if (this.retryCount >= 1) {
            this.eventBus.setAuthResult(SplashEventBus.AuthResult.API_CALL_FAILED);
            return;
        }

        // With retryCount at 0 the retry runs after (0 + 1) * 50 = 50 ms and raises the count to
        // 1, so the next failure sets API_CALL_FAILED instead.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryCount += 1;
                fetchUserDetail();
            }
        }, (retryCount + 1) * 50L);
    }

    public void checkPrivacyPolicy() {
        logVerbose("check privacy");

        PrivacyManager.silentCheckPrivacyUpdate(activity);

        // The outcome callbacks drive the chain: onShown blocks the bus while the policy dialog is
        // up, onCancel runs the post-agreement setup and resumes, and onSkipped goes straight to
        // the permission step.
        PrivacyManager.checkPrivacyPolicy(this.activity, new PrivacyManager.PrivacyCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {

                logVerbose("policy agreed");

                // The boot modules and the guide stage listener are each optional; any that are
                // not registered are skipped.
                ApplicationBootLoader loader = ApplicationBootLoader.getInstance();
                Context context = activity.getApplicationContext();

                AuthModule authModule = loader.getModule(AuthModule.class);
                if (authModule != null) {
                    authModule.refreshPrelogin(context);
                }

                StatsModule statsModule = loader.getModule(StatsModule.class);
                if (statsModule != null) {
                    statsModule.reportNow(context);
                }

                GuideStage guideStage = SplashStages.getGuideStage();
                if (guideStage != null) {
                    GuideStage.PolicyListener listener = guideStage.getListener();
                    if (listener != null) {
                        listener.onAttached(activity);
                    }
                }

                // The permission step runs before onPolicyAgreed. If it signals at once, for
                // example below Android M, the bus still sees policyAgreed as false from onShown
                // and waits, and onPolicyAgreed then performs the jump.
                checkRuntimePermissions();

                eventBus.onPolicyAgreed();
            }

            @Override
            public void onShown() {
                logVerbose("show policy dialog");
                eventBus.onPolicyRejected();
            }

            @Override
            public void onSkipped() {
                // Skipping leaves policyAgreed unchanged, so the bus is gated only by permission
                // and auth unless onShown set it false earlier.
                checkRuntimePermissions();
            }
        });
    }
}
