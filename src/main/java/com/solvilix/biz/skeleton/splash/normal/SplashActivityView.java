/*
 * Adapts a SplashActivity to the SplashView interface so that splash stage listeners can drive the
 * screen through one narrow type. Every method forwards to the wrapped activity, and a few are
 * renamed on the way: notifyState registers a state listener, startActivity goes through the
 * activity's navigateTo, and close ends the task's affinity stack.
 */
package com.solvilix.biz.skeleton.splash.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.solvilix.biz.skeleton.splash.SplashActivity;
import com.solvilix.lib.runtime.ui.Renderable;

import ui.SplashView;

class SplashActivityView implements SplashView {

    private final SplashActivity activity;

    public SplashActivityView(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showToast(String msg) {
        this.activity.showToast(msg);
    }

    @Override
    public void close() {
        // finishAffinity finishes this activity together with the activities below it in the
        // current task that share its affinity, not just the splash screen.
        ActivityCompat.finishAffinity(this.activity);
    }

    @Override
    public void showLoading() {
        this.activity.showLoading();
    }

    @Override
    public void hideLoading() {
        this.activity.hideLoading();
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void showError(String message) {
        this.activity.showError(message);
    }

    @Override
    public void addLifecycleCallback(@NonNull SplashView.SplashLifecycleCallback callback) {
        this.activity.addLifecycleCallback(callback);
    }

    @Override
    public void notifyState(@NonNull Renderable.State state, @NonNull Renderable.StateCallback callback) {
        this.activity.addStateListener(state, callback);
    }

    @Override
    public void startActivity(Intent intent) {
        this.activity.navigateTo(intent);

    }
}
