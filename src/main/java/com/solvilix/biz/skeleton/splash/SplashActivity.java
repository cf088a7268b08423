/*
 * Splash screen that hands its behaviour to one delegate, chosen once in the constructor from
 * AppRuntime.isRestartEnabled. The delegate receives create, resume, destroy, result, permission,
 * key and back events. Lifecycle callbacks registered through addLifecycleCallback are told of
 * each lifecycle step, and state listeners keyed by state id are told of DESTROY during onDestroy.
 * Navigation is deferred until the activity is resumed, and a loading dialog is created lazily and
 * dropped when hidden.
 */
package com.solvilix.biz.skeleton.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.SparseArrayCompat;
import androidx.core.app.ActivityCompat;

import splash.SplashDelegate;

import skeleton.recovery.SplashRepairPresenter;

import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.skeleton.splash.normal.SplashPresenter;
import com.solvilix.lib.runtime.ui.Renderable;

import statusbar.ToolbarStyler;

import app.res3.Colors;
import app.runtime.AppRuntime;
import app.widget.LoadingDialog;

import ui.SplashView;

import logging.FileLogger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CustomSplashScreen")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class SplashActivity extends Activity implements SplashView {

  private LoadingDialog loadingDialog;
  private ToolbarStyler toolbarHelper;
  @Nullable private SparseArrayCompat<List<Renderable.StateCallback>> stateListeners;
  /**
   * 0 before the first resume, 1 while resumed, 2 after a pause; navigateTo starts at once only
   * when it is 1.
   */
  private int resumeState = 0;
  /**
   * Holds only the latest deferred navigation; a second call before resume replaces the first.
   */
  @Nullable private Runnable pendingNavigation = null;
  @Nullable private List<SplashLifecycleCallback> lifecycleCallbacks;
  private final SplashDelegate splashDelegate;

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public SplashActivity() {
    this.splashDelegate = AppRuntime.isRestartEnabled()
        ? new SplashRepairPresenter(this)
        : new SplashPresenter(this);
  }

  private void dispatchState(Renderable.State state) {
    if (stateListeners == null) {
      return;
    }

    final List<Renderable.StateCallback> listeners = stateListeners.get(state.getId());
    if (listeners == null) {
      return;
    }

    for (Renderable.StateCallback listener : listeners) {
      listener.onStateChanged(state);
    }
  }

  /**
   * Only DESTROY is treated as possibly already past; any other state returns false.
   */
  private boolean isStateDestroyed(Renderable.State state) {
    if (state == Renderable.State.DESTROY) {
      return isDestroyed();
    }
    return false;
  }

  private static void logSplash(String msg) {
    FileLogger.info("SkeletonSplash", msg);
  }

  @Override
  public void showToast(String message) {
    Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void close() {
    finish();
  }

  /**
   * Created on first use and reused, so the styler used in onCreate is the same one later callers
   * get.
   */
  public ToolbarStyler getToolbarHelper() {
    if (toolbarHelper == null) {
      toolbarHelper = new ToolbarStyler(this);
    }
    return toolbarHelper;
  }

  /**
   * Example: called during onCreate, resumeState is still 0, so the start is queued and runs at
   * the end of the next onResume. Either way, finishAffinity closes the splash together with the
   * activities below it that share its affinity.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public void navigateTo(final Intent intent) {
    if (resumeState == 1) {
      // in resumed state, go to activity direct
      logSplash("go to activity direct");
      startActivity(intent);
      ActivityCompat.finishAffinity(this);
    } else {
      // not in resumed state, go to activity later
      logSplash("go to activity later");
      pendingNavigation = new Runnable() {
        @Override
        public void run() {
          startActivity(intent);
          ActivityCompat.finishAffinity(SplashActivity.this);
        }
      };
    }
  }

  @Override
  public void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      // Cleared so that the next show builds a fresh dialog.
      loadingDialog = null;
    }
  }

  @Override
  public void showLoading() {
    // Passes a null message and leaves the dialog cancelable.
    showLoading(null);
  }

  public void showLoadingDialog(String message, boolean dismissible) {
    // Skipped while finishing so that no dialog is shown on an activity that is going away.
    if (isFinishing()) {
      return;
    }

    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }

    loadingDialog.showMessage(message);

    loadingDialog.setCancelable(dismissible);
  }

  public void applyToolbarColor() {
    // Night mode uses the NoDark variant with the same color resource.
    if (!NightModeUtils.isNightModeEnabled()) {
      getToolbarHelper().setColorResource(Colors.color_base_toolbar_bg);
    } else {
      getToolbarHelper().setColorResourceNoDark(Colors.color_base_toolbar_bg);
    }
  }

  public void showLoading(String loadingText) {
    showLoadingDialog(loadingText, true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    splashDelegate.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // When the delegate does not consume back, the splash is finished directly instead of calling
    // super.
    if (splashDelegate.onBackPressed()) {
      return;
    }
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    logSplash("on create");
    super.onCreate(savedInstanceState);
    applyToolbarColor();

    final Intent intent = getIntent();
    // Callbacks run before the delegate's onCreate, so any callback added during the delegate's
    // onCreate misses onCreate and first sees onStart.
    for (int i = 0; this.lifecycleCallbacks != null && i < this.lifecycleCallbacks.size(); i++) {
      lifecycleCallbacks.get(i).onCreate(this, intent, savedInstanceState);
    }

    splashDelegate.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // The delegate is torn down first, then the dialog, callbacks and DESTROY listeners, all
    // before super.onDestroy, so isDestroyed is still false for listeners called here.
    splashDelegate.onDestroy();
    hideLoading();

    int i;
    for (i = 0; lifecycleCallbacks != null && i < lifecycleCallbacks.size(); i++) {
      lifecycleCallbacks.get(i).onDestroy(this);
    }
    dispatchState(Renderable.State.DESTROY);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (splashDelegate.onKeyDown(keyCode, event)) {
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    // Set before the callbacks so that navigateTo calls made while pausing are deferred.
    resumeState = 2;
    for (int i = 0; lifecycleCallbacks != null && i < lifecycleCallbacks.size(); i++) {
      lifecycleCallbacks.get(i).onPause(this);
    }
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    // super is called only when the delegate did not handle the result.
    if (!splashDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onResume() {
    logSplash("on resume");
    super.onResume();
    int i;
    for (i = 0; lifecycleCallbacks != null && i < lifecycleCallbacks.size(); i++) {
      lifecycleCallbacks.get(i).onResume(this);
    }

    splashDelegate.onResume();
    // Set only after the callbacks and the delegate have resumed, so navigation they request
    // during onResume is queued and then run just below.
    resumeState = 1;
    if (pendingNavigation != null) {
      pendingNavigation.run();
      pendingNavigation = null;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (lifecycleCallbacks == null) {
      return;
    }
    for (SplashLifecycleCallback lifecycleCallback : lifecycleCallbacks) {
      lifecycleCallback.onStart(this);
    }
  }

  @Override
  protected void onStop() {
    if (lifecycleCallbacks != null) {
      for (SplashLifecycleCallback lifecycleCallback : lifecycleCallbacks) {
        lifecycleCallback.onStop(this);
      }
    }
    super.onStop();
  }

  @Override
  public void addLifecycleCallback(@NonNull SplashView.SplashLifecycleCallback callback) {
    if (lifecycleCallbacks == null) {
      lifecycleCallbacks = new ArrayList<>();
    }
    lifecycleCallbacks.add(callback);
  }

  @Override
  public void showError(String message) {
    showToast(message);
  }

  @Override
  public void notifyState(@NonNull Renderable.State state,
                          @NonNull Renderable.StateCallback stateListener) {
    addStateListener(state, stateListener);
  }

  public void addStateListener(@NonNull Renderable.State state,
                               @NonNull Renderable.StateCallback stateListener) {
    // A DESTROY listener added after the activity is destroyed is called at once and still stored;
    // other states are only stored.
    if (isStateDestroyed(state)) {
      stateListener.onStateChanged(state);
    }
    if (stateListeners == null) {
      stateListeners = new SparseArrayCompat<>();
    }
    final int id = state.getId();
    List<Renderable.StateCallback> listeners = stateListeners.get(id);
    if (listeners == null) {
      listeners = new ArrayList<>();
      stateListeners.put(id, listeners);
    }
    listeners.add(stateListener);
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public Context getContext() {
    return this;
  }
}
