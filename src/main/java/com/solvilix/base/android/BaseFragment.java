/*
 * Base fragment that logs each lifecycle step through FileLogger and forwards loading, toast,
 * dialog and response-exception handling to its host BaseActivity. onAttach rejects any other
 * host, which keeps the cast in getBaseActivity valid. Each forwarding method first checks that
 * the activity exists and is not finishing; when it is not, the call is dropped.
 */
package com.solvilix.base.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.solvilix.base.http.exception.RespException;

import lifecycle.LifecycleFragment;
import logging.FileLogger;

public class BaseFragment extends LifecycleFragment {

  /**
   * Uses the runtime class name, so log lines identify the concrete fragment.
   */
  protected final String tag = getClass().getName();

  protected void logLifecycle(String msg) {
    FileLogger.d(tag, msg);
  }

  public void dismissDialog() {
    if (isActivityAlive()) {
      getBaseActivity().dismissDialog();
    }
  }

  /**
   * Returns null when the fragment is detached. Callers here guard with isActivityAlive first.
   */
  public BaseActivity getBaseActivity() {
    return (BaseActivity) getActivity();
  }

  /**
   * Returns false without handling the exception when there is no live host.
   */
  public boolean handleRespException(RespException e) {
    if (isActivityAlive()) {
      return getBaseActivity().handleRespException(e);
    }
    return false;
  }

  /**
   * False both before attach and after detach, because getActivity is then null.
   */
  public boolean isActivityAlive() {
    return getActivity() != null && !getActivity().isFinishing();
  }

  public void showLoading() {
    if (isActivityAlive()) {
      getBaseActivity().showLoading();
    }
  }

  public void showToastRes(int resId) {
    if (isActivityAlive()) {
      getBaseActivity().showToastRes(resId);
    }
  }

  public void showToast(String msg) {
    if (isActivityAlive()) {
      getBaseActivity().showToast(msg);
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    logLifecycle("on onActivityCreated");
  }

  /**
   * Throws before super.onAttach, so the fragment never attaches to a host that is not a
   * BaseActivity.
   */
  @CallSuper @Override public void onAttach(Activity activity) {
    if (!(activity instanceof BaseActivity)) {
      throw new ClassCastException(this + " must attach to BaseActivity");
    }
    super.onAttach(activity);
    logLifecycle("on Attach");
  }

  @CallSuper @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    logLifecycle("on onCreate");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    logLifecycle("on onCreateView");
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @CallSuper @Override public void onDestroy() {
    super.onDestroy();
    logLifecycle("on onDestroy");
  }

  @CallSuper @Override public void onDestroyView() {
    super.onDestroyView();
    logLifecycle("on onDestroyView");
  }

  @CallSuper @Override public void onDetach() {
    super.onDetach();
    logLifecycle("on onDetach");
  }

  @CallSuper @Override public void onPause() {
    super.onPause();
    logLifecycle("on onPause");
  }

  @CallSuper @Override public void onResume() {
    super.onResume();
    logLifecycle("on onResume");
  }

  @CallSuper @Override public void onStart() {
    super.onStart();
    logLifecycle("on onStart");
  }

  @CallSuper @Override public void onStop() {
    super.onStop();
    logLifecycle("on onStop");
  }

  @CallSuper @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    logLifecycle("on onViewCreated");
  }

  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    logLifecycle("on onViewStateRestored");
  }
}
