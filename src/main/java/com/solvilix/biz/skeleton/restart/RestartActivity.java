/*
 * Ends every other process of this app and then its own. In onCreate, a background computation
 * task walks the running processes and kills each one whose name starts with the package name and
 * whose pid differs from the current one. When that completes, the main thread calls
 * AppRuntime.gotoEntrance, finishes all activities in the task and, five seconds later, kills the
 * current process. The processCleaner is started in onCreate and released in onDestroy.
 */
package com.solvilix.biz.skeleton.restart;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RestrictTo;

import java.util.List;

import app.runtime.AppRuntime;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import indicator.ImageConfigBuilder;

import rx.android.schedulers.AndroidSchedulers;

import logging.FileLogger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RestartActivity extends Activity {

  private ImageConfigBuilder processCleaner;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    processCleaner = ImageConfigBuilder.attach(this);
    processCleaner.start();
    Observable.create(new Observable.OnSubscribe<Object>() {
      @Override public void call(Subscriber<? super Object> subscriber) {
        try {
          ActivityManager am =
            (ActivityManager) RestartActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
          List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
          int processId = Process.myPid();
          String packageName = RestartActivity.this.getPackageName();
          // getRunningAppProcesses may return null, which ends the loop at once. The own pid is
          // skipped so that this process survives to run the completion step.
          for (int i = 0; procs != null && i < procs.size(); i++) {
            ActivityManager.RunningAppProcessInfo procInfo = procs.get(i);
            if (procInfo.pid != processId && !TextUtils.isEmpty(procInfo.processName)
              && procInfo.processName.startsWith(packageName)) {
              Process.killProcess(procInfo.pid);
            }
          }
        } catch (Throwable e) {
        }

        // Any failure while listing or killing processes is swallowed above, so completion is
        // still signalled and the main-thread step still runs.
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.computation())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Object>() {
        @Override public void onCompleted() {
          final View view = findViewById(android.R.id.content);
          AppRuntime.gotoEntrance(RestartActivity.this);
          finishAffinity();
          // The content view is used only to post the delayed kill. If it is null, the current
          // process is left running and only a warning is logged.
          if (view == null) {
            FileLogger.warn("BayApp", "view is null");
            return;
          }
          view.postDelayed(new Runnable() {
            @Override public void run() {
              FileLogger.info("BayApp", "kill restart process");
              Process.killProcess(Process.myPid());
            }
          }, 5000L);
        }

        @Override public void onError(Throwable e) {
        }

        @Override public void onNext(Object o) {
        }
      });
  }

  @Override protected void onDestroy() {
    if (processCleaner != null) {
      processCleaner.release();
    }
    super.onDestroy();
  }
}
