/*
 * Base screen for the app. It manages a single reusable loading dialog and a lazily created
 * toolbar styler, and it maps response exceptions to toasts. It also sends the volume keys to the
 * music stream. It forwards each Activity lifecycle step to registered SplashLifecycleCallback
 * objects. Renderable state callbacks are grouped by state id, and only DESTROY is dispatched
 * here, from onDestroy. Both listener collections stay null until the first registration, so every
 * dispatch path checks for null first.
 */
package com.solvilix.base.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.SparseArrayCompat;

import app.res3.Colors;
import app.res3.ViewIds;
import app.res3.StringIds;
import statusbar.ToolbarStyler;
import ui.SplashView;
import app.widget.LoadingDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.tools.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends BaseMvpActivity implements SplashView {

  /**
   * Uses the runtime class name, so each subclass logs under its own name.
   */
  protected final String tag = this.getClass().getName();
  private LoadingDialog loadingDialog;
  private ToolbarStyler loadingHelper;
  private Toolbar toolbar;
  private AudioManager audioManager;
  @Nullable
  private List<SplashLifecycleCallback> lifecycleListeners;
  @Nullable
  private SparseArrayCompat<List<Renderable.StateCallback>> renderableListeners;

  /**
   * Calls only the callbacks registered under this state's id, in the order they were registered;
   * it does nothing if none were registered.
   */
  private void dispatchRenderState(Renderable.State state) {
    if (this.renderableListeners == null) {
      return;
    }
    List<Renderable.StateCallback> listeners = this.renderableListeners.get(state.getId());
    if (listeners == null) {
      return;
    }
    for (Renderable.StateCallback callback : listeners) {
      callback.onStateChanged(state);
    }
  }

  /**
   * True only for DESTROY once the activity is already destroyed, so that late registrants still
   * receive the event.
   */
  private boolean isDestroyState(Renderable.State state) {
    return state == Renderable.State.DESTROY ? isDestroyed() : false;
  }

  @Override public void showToast(String msg) {
    Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
  }

  @Override public void close() {
    this.finish();
  }

  protected void logDebug(String msg) {
    Log.d(tag, msg);
  }

  @Override public void hideLoading() {
    dismissDialog();
  }

  @Override public void showError(String msg) {
    showToast(msg);
  }

  /**
   * Setting the field to null makes the next showLoadingDialog build a fresh dialog.
   */
  public void dismissDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  protected Toolbar findToolbarView() {
    return (Toolbar) findViewById(ViewIds.toolbar_base);
  }

  @Override public void showLoading() {
    showLoadingMessage(null);
  }

  /**
   * Created on first use and then reused.
   */
  public ToolbarStyler getLoadingHelper() {
    if (loadingHelper == null) {
      loadingHelper = new ToolbarStyler(this);
    }
    return loadingHelper;
  }

  /**
   * Looks the toolbar up only once. If the layout has no toolbar_base view, it returns null and
   * tries again on the next call.
   */
  protected Toolbar initToolbar() {
    if (toolbar == null) {
      toolbar = findToolbarView();
      if (toolbar != null) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
          actionBar.setDisplayHomeAsUpEnabled(true);
        }
      }
    }
    return toolbar;
  }

  /**
   * Always dismisses the loading dialog first. HTTP 404 shows the server-failure text, and any
   * NetworkRespException shows the network toast; both return true. Other HTTP codes and other
   * exceptions return false, so the caller handles them.
   */
  public boolean handleRespException(RespException e) {
    dismissDialog();
    if (e instanceof HttpRespException) {
      final HttpRespException exception = (HttpRespException) e;
      if (exception.getHttpCode() == 404) {
        showServerError();
        return true;
      }
    }
    if (e instanceof NetworkRespException) {
      showNetworkError();
      return true;
    }
    return false;
  }

  public void showNetworkError() {
    // Skips the toast while the activity is finishing.
    if (isFinishing()) {
      return;
    }
    Toast.makeText(getApplication(), "网络不给力，请检查网络", Toast.LENGTH_SHORT).show();
  }

  protected void onDialogDismissed() {
    // do nothing
  }

  public void showServerError() {
    showToast(getString(StringIds.common_text_msg_server_failure));
  }

  @Deprecated public void showMessage(String msg) {
    showToast(msg);
  }

  public void showLoadingMessage(String message) {
    showLoadingDialog(message, true);
  }

  /**
   * Reuses one dialog instance, so repeated calls only change its message and cancelable flag. The
   * dismiss listener is attached once, when the dialog is built.
   */
  public void showLoadingDialog(String message, boolean
      cancelable) {
    if (isFinishing()) {
      return;
    }
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
      loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
          onDialogDismissed();
        }
      });
    }
    loadingDialog.showMessage(message);
    loadingDialog.setCancelable(cancelable);
  }

  public void showToastRes(int resId) {
    Toast.makeText(getApplication(), resId, Toast.LENGTH_SHORT).show();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // Set here because onKeyDown relies on it for the volume keys.
    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    // Only callbacks added before this point get onCreate. A subclass that registers after
    // super.onCreate misses it.
    if (lifecycleListeners == null) {
      return;
    }
    Intent intent = this.getIntent();
    for (SplashLifecycleCallback callback : lifecycleListeners) {
      callback.onCreate(this, intent, savedInstanceState);
    }
  }

  @Override protected void onDestroy() {
    // The dialog is closed and listeners are told before super.onDestroy, while the activity is
    // still valid.
    dismissDialog();
    // Activity 销毁回调
    if (lifecycleListeners != null) {
      for (SplashLifecycleCallback callback : lifecycleListeners) {
        callback.onDestroy(this);
      }
    }
    // isDestroyed is presumably still false at this point, so callbacks registered with
    // notifyState are run here instead of immediately.
    dispatchRenderState(Renderable.State.DESTROY);
    super.onDestroy();
  }

  /**
   * Both volume keys adjust the music stream with a visible UI and a sound, and they return true
   * so the key is consumed; every other key goes to super.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                        AudioManager.ADJUST_RAISE,
                                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        return true;
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                        AudioManager.ADJUST_LOWER,
                                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  @Override @SensorsDataInstrumented public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow finishes the activity. The menu click is tracked on both branches,
    // after the result is decided.
    if (item.getItemId() == android.R.id.home) {
      finish();
      SensorsDataAutoTrackHelper.trackMenuItem(this, item);
      return true;
    } else {
      boolean result = super.onOptionsItemSelected(item);
      SensorsDataAutoTrackHelper.trackMenuItem(this, item);
      return result;
    }
  }

  @Override protected void onPause() {
    // Activity 暂停回调
    if (lifecycleListeners != null) {
      for (SplashLifecycleCallback callback : lifecycleListeners) {
        callback.onPause(this);
      }
    }
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    // Activity 继续回调
    if (lifecycleListeners == null) {
      return;
    }
    for (SplashLifecycleCallback callback : lifecycleListeners) {
      callback.onResume(this);
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // Sets the toolbar background back to full opacity (255) each time the activity starts.
    if (toolbar != null && toolbar.getBackground() != null) {
      toolbar.getBackground().setAlpha(255);
    }
    // Activity 启动回调
    if (lifecycleListeners == null) {
      return;
    }
    for (SplashLifecycleCallback callback : lifecycleListeners) {
      callback.onStart(this);
    }
  }

  @Override protected void onStop() {
    // Activity 停止回调
    if (lifecycleListeners != null) {
      for (SplashLifecycleCallback callback : lifecycleListeners) {
        callback.onStop(this);
      }
    }
    super.onStop();
  }

  /**
   * 应用 Toolbar 色值
   */
  public void applyToolbarColor() {
    // Outside night mode the themed colour resource is applied; in night mode the NoDark variant
    // is used instead.
    if (!NightModeUtils.isNightModeEnabled()) {
      getLoadingHelper().setColorResource(Colors.color_base_toolbar_bg);
    } else {
      getLoadingHelper().setColorResourceNoDark(Colors.color_base_toolbar_bg);
    }
  }

  @Override public void addLifecycleCallback(@NonNull SplashLifecycleCallback callback) {
    if (this.lifecycleListeners == null) {
      this.lifecycleListeners = new ArrayList<>();
    }
    // Duplicates are not filtered, so adding the same callback twice makes it fire twice.
    this.lifecycleListeners.add(callback);
  }

  /**
   * Registers the callback for its state id. If the state is DESTROY and the activity is already
   * destroyed, the callback fires at once and is still stored.
   */
  @Override
  public void notifyState(@NonNull Renderable.State state,
      @NonNull Renderable.StateCallback callback) {
    // 如果已经 destroy，执行回调
    if (isDestroyState(state)) {
      callback.onStateChanged(state);
    }
    // 分发的生命周期状态
    if (renderableListeners == null) {
      renderableListeners = new SparseArrayCompat<>();
    }
    int stateId = state.getId();
    List<Renderable.StateCallback> listeners = renderableListeners.get(stateId);
    if (listeners == null) {
      listeners = new ArrayList<>();
      renderableListeners.put(stateId, listeners);
    }
    listeners.add(callback);
  }

  /**
   * The toolbar and its colour are set up only after the layout is inflated, because
   * findToolbarView needs the view tree.
   */
  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    initToolbar();
    applyToolbarColor();
  }

  @Override public void setContentView(View view) {
    super.setContentView(view);
    initToolbar();
    applyToolbarColor();
  }

  @Override public Activity getActivity() {
    return this;
  }

  @Override public Context getContext() {
    return this;
  }
}
