/*
 * Configures the splash flow as a chain of stage builders (update, privacy, ad, guide, final),
 * each with a listener. Only the final builder calls start; the others only build. The update
 * stage's lifecycle callback starts a background web view preload when the activity is created.
 * The final stage launches InitActivity whether it finishes normally or is rejected.
 */
package app.startup2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvilix.biz.skeleton.boot.module.BootModule;
import com.solvilix.biz.skeleton.splash.stage.FinalStage;
import com.solvilix.biz.web.WebViewPreloader;
import com.solvilix.school.common.SchoolInitializer;
import com.solvilix.school.startup.InitActivity;

import analytics2.Analytics;
import app.base.DefaultBaseHandler;
import privacypolicy.PrivacyPreferences;
import app.splash.AdvertSequence;
import splashstage.AdStage;
import splashstage.AdvertConfig;
import splashstage.GuideStage;
import splashstage.SplashConfig;
import splashstage.StageDefaults;
import logging.FileLogger;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import splash3.SplashStages;
import splashview.SplashLifecycleHelper;
import ui.SplashView;

/**
 * 启动页初始化
 */
public class SplashModule implements BootModule {

  /**
   * Every splash log line goes to FileLogger under one tag.
   */
  private static void logSplash(String message) {
    FileLogger.log("SplashService", message);
  }

  private static void preloadWebView(final Activity activity) {

    // Below API 24 (N) the preload is skipped entirely and nothing is logged.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return;
    }

    // The work runs on RxJava's computation scheduler and is subscribed straight away, with no
    // handle kept to cancel it.
    Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {
        logSplash("try to preload web view");
        subscriber.onStart();

        // If the privacy notice has not been shown, it emits false and completes instead of
        // preloading.
        if (!PrivacyPreferences.isNoticeShown(activity)) {
          subscriber.onNext(false);
          subscriber.onCompleted();
          return;
        }
        // Any Throwable from preload, not only exceptions, goes to onError, so the stream always
        // ends with either completion or an error.
        try {
          WebViewPreloader.preload(activity);
          subscriber.onNext(true);
          subscriber.onCompleted();
        } catch (Throwable t) {
          subscriber.onError(t);
        }
      }
    }).subscribeOn(Schedulers.computation())
        .subscribe(new Subscriber<Boolean>() {
          @Override
          public void onNext(Boolean value) {
            logSplash("preload web view? " + value);
          }

          // onCompleted follows both a true and a false value, so this line is logged even when
          // the preload was skipped for privacy; the onNext log carries the actual outcome.
          @Override
          public void onCompleted() {
            logSplash("preload web view success");
          }

          @Override
          public void onError(Throwable e) {
            logSplash("preload web view failed");
          }
        });
  }

  @Override
  public void initialize(Context context) {
    SplashStages.newUpdateStageBuilder()
        .setListener(new SplashConfig.SplashConfigListener() {
          @Override
          public void onAttached(SplashView splashView) {
            // Each attached SplashView gets this callback. onCreate starts the preload, and the
            // other five events are forwarded to SplashLifecycleHelper together with this
            // callback.
            splashView.addLifecycleCallback(new SplashView.SplashLifecycleCallback() {
              @Override
              public void onStart(Activity activity) {
                SplashLifecycleHelper.dispatchStart(this, activity);
              }

              @Override
              public void onCreate(Activity activity, @Nullable Intent intent, @Nullable Bundle savedInstanceState) {
                preloadWebView(activity);
              }

              @Override
              public void onResume(Activity activity) {
                SplashLifecycleHelper.dispatchResume(this, activity);
              }

              @Override
              public void onPause(Activity activity) {
                SplashLifecycleHelper.dispatchPause(this, activity);
              }

              @Override
              public void onStop(Activity activity) {
                SplashLifecycleHelper.dispatchStop(this, activity);
              }

              @Override
              public void onDestroy(Activity activity) {
                SplashLifecycleHelper.dispatchDestroy(this, activity);
              }
            });
          }
        })
        .build();

    SplashStages.newPrivacyStageBuilder()
        .setListener(new AdvertConfig.AdvertListener() {
          @Override
          public void onSequenceReady(AdvertSequence sequence) {
            // The privacy stage appends DefaultBaseHandler to the advert sequence it is given.
            sequence.add(new DefaultBaseHandler());
          }
        })
        .build();

    SplashStages.newAdStageBuilder()
        .setListener(new AdStage.PermissionListener() {
          // The ad stage is given a listener that does nothing on attach.
          @Override
          public void onAttached(SplashView splashView) {
          }
        })
        .build();

    SplashStages.newGuideStageBuilder()
        .setListener(new GuideStage.PolicyListener() {
          @Override
          public void onAttached(SplashView splashView) {
            // Both initializers get the application context taken from the splash view, not the
            // view's own context.
            Context applicationContext = splashView.getContext().getApplicationContext();
            SchoolInitializer.initApplication(applicationContext);
            Analytics.init(applicationContext);
          }
        })
        .build();

    SplashStages.newFinalStageBuilder()
        .setListener(new FinalStage.StageListener() {
          @Override
          public void onStart(SplashView splashView) {
            Intent intent = new Intent(splashView.getContext(), InitActivity.class);
            splashView.startActivity(intent);
          }

          @Override
          public void onReject(SplashView splashView, int stage, String reason) {
            // A rejection at any stage falls through to onStart, so InitActivity is still
            // launched; stage and reason are not used.
            this.onStart(splashView);
          }

          @Override
          public void onFinish(SplashView splashView) {
            StageDefaults.finish(this, splashView);
          }
        })
        .start();
  }

}
