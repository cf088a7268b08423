/*
 * Startup screen that picks the next screen from the study profile. On success it stores the
 * category and opens home; on HTTP 404 it opens the profile web page; on any other error it
 * cancels startupChecker, whose failure listener also starts a fresh profile load. navigateTo
 * starts the next screen only while the activity is resumed and otherwise saves one pending
 * runnable for onResume. Both paths call finishAffinity, so this screen and the activities under
 * it with the same affinity are finished.
 */
package com.solvilix.school.startup;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.school.biz.profile.IProfileApi;
import com.solvilix.school.biz.profile.StudyProfileRepository;
import com.solvilix.school.home.HomeActivity;
import com.solvilix.school.webview.SchoolProfileWebViewListener;
import com.trello.rxlifecycle.ActivityEvent;

import indicator.ImageConfigBuilder;
import indicator.IndicatorFailureListener;

import logging.FileLogger;

import profile.CategoryPrefs;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class InitActivity extends BizActivity {

  private static final String TAG = "InitActivity";

  private static final int STATE_STARTING = 0;

  private static final int STATE_RESUMED = 1;

  private static final int STATE_PAUSED = 2;

  /**
   * Starts as STATE_STARTING, so a result that arrives before the first onResume is deferred.
   * onPause sets STATE_PAUSED and onResume sets STATE_RESUMED.
   */
  private int resumeState = STATE_STARTING;

  /**
   * Holds at most one deferred navigation. A later navigateTo while not resumed overwrites it, so
   * the last one wins.
   */
  private Runnable pendingTask = null;

  private ImageConfigBuilder startupChecker;

  private void navigateTo(Intent intent) {
    if (resumeState == STATE_RESUMED) {
      logState("current state is resume, go to activity immediately");
      startActivity(intent);
      ActivityCompat.finishAffinity(this);
    } else {
      logState("go to activity later");
      pendingTask = new Runnable() {
        @Override public void run() {
          startActivity(intent);
          ActivityCompat.finishAffinity(InitActivity.this);
        }
      };
    }
  }

  private void openProfileWebView() {
    // The base can be overridden through the solvilix.web_learning_url system property. The path
    // is appended directly, so any base must end with a slash.
    navigateTo(new WebPageIntentBuilder(this)
        .setUrl(System.getProperty("solvilix.web_learning_url", "https://web.learning.example/") + "school/app/user-profile/entry?solvilix_immersive_mode=true")
        .setHandler(SchoolProfileWebViewListener.class)
        .build());
  }

  private static void logState(String s) {
    FileLogger.log(TAG, s);
  }

  /**
   * Only syncs cookies through CookieSync; this runs after the profile request has been started.
   */
  private void initSdks() {
    app.webview.CookieSync.syncCookies(this);
  }

  private void loadStudyProfile() {
    // Fetched on the io scheduler and delivered on the main thread. bindUntilEvent unsubscribes at
    // DESTROY, so callbacks stop once the activity is destroyed.
    StudyProfileRepository.getInstance(this)
        .getStudyProfile()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(SBRespController.create(this, new SBRespHandler<IProfileApi.StudyProfile>() {
          @Override public void onSuccess(IProfileApi.StudyProfile studyProfile) {
            // The category is stored before goHome navigates.
            CategoryPrefs.setProfileCategory(mContext, studyProfile.category);

            goHome();
          }

          @Override public void onFailure(Throwable error) {
            // Only a RespException with HTTP 404 goes to the profile web page; every other
            // failure, network errors included, goes to startupChecker.cancel.
            if (error instanceof RespException && ((RespException) error).getHttpCode() == 404) {
              openProfileWebView();
            } else {
              startupChecker.cancel();
            }
          }
        }));
  }

  private void goHome() {
    navigateTo(HomeActivity.getStartIntent(this, 0));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startupChecker = ImageConfigBuilder.create(this);
    startupChecker.start();
    startupChecker.setFailureListener(new IndicatorFailureListener() {
      @Override public void onHandleFailure() {
        loadStudyProfile();
      }
    });

    // The profile load starts here at once, apart from startupChecker; its failure listener only
    // adds further attempts.
    loadStudyProfile();
    initSdks();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override protected void onPause() {
    logState("on pause");
    // From here on, navigateTo defers instead of starting at once.
    resumeState = STATE_PAUSED;
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    logState("on resume");
    resumeState = STATE_RESUMED;
    // Runs once and is then cleared, so a later resume does not launch the screen again.
    if (pendingTask != null) {
      logState("on resume task run");
      pendingTask.run();
      pendingTask = null;
    }
  }
}
