/*
 * Base screen for the news module. It runs startup initialization before the base class creates
 * the screen and sends every resource lookup through ResourceHelper. It installs the night-mode
 * inflater factory and reports multi-window state each time the screen resumes.
 */
package com.solvilix.news.common;

import router.RouteFactory;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import androidx.core.view.LayoutInflaterCompat;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.school.home.HomeActivity;

import display.ResourceHelper;
import app.nightmode2.NightThemeInflater;
import startup.Initializer;
import statusbar.SoftBar;
import statusbar.StatusBarUtils;

public class NewsActivity extends BizActivity {

    public void home() {
        Intent i = new Intent(this, HomeActivity.class);
        // CLEAR_TOP removes any screens above an existing HomeActivity in the task, and finish()
        // then removes this screen too.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /** The news screens' names for the loading dialog and a toast of a string resource. */
    public void showProgressDialog() {
        showLoading();
    }

    public void dismissProgressDialog() {
        hideLoading();
    }

    public void showToast(int resId) {
        showToastRes(resId);
    }

    /** True when the error was shown here (BaseActivity.handleRespException); false leaves it to the caller. */
    protected boolean handleCommonException(com.solvilix.base.http.exception.RespException e) {
        return handleRespException(e);
    }

    protected void log(String message) {
        android.util.Log.d(getClass().getSimpleName(), message);
    }

    @Override
    protected boolean shouldInstallLayoutFactory() {
        return true;
    }

    @Override
    protected void installLayoutFactory() {
        if (NightModeUtils.isNightModeEnabled()) {
            // The factory is installed only in night mode, and a LayoutInflater takes a factory
            // only once, so this must run before any layout is inflated.
            LayoutInflaterCompat.setFactory2(getLayoutInflater(), new NightThemeInflater());
        }
        NightModeUtils.applyNightMode();
    }

    @Override
    public Resources getResources() {
        return ResourceHelper.helper.wrapResources(super.getResources(), getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Initializer.init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isInMultiWindowMode exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ResourceHelper.helper.onMultiWindowChanged(this, isInMultiWindowMode());
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // These run after super, so the toolbar lookup and the status bar change see the newly set
        // view.
        initToolbar();
        statusBarModeChange();
    }

    /** Dark status bar icons on the light theme, light ones at night. */
    public void statusBarModeChange() {
        StatusBarUtils.setStatusBarDarkMode(this, !NightModeUtils.isNightModeEnabled());
    }

    public SoftBar getSoftBar() {
        return new SoftBar(this);
    }

    /** The news screens name their toolbar here; the base activity's lookup asks for it. */
    protected Toolbar findToolbarById() {
        return null;
    }

    @Override
    protected Toolbar findToolbarView() {
        Toolbar toolbar = findToolbarById();
        return toolbar != null ? toolbar : super.findToolbarView();
    }

    /** The screen's lifecycle, which a presenter's requests are bound to (they end when it is destroyed). */
    protected Lifecycle createBridgeNode() {
        return getLifecycle();
    }

    private RouteFactory routeFactory;

    /** Names the screen's routes: each action's route is the factory's route for its suffix. */
    protected void newRoute(RouteFactory factory) {
        this.routeFactory = factory;
    }
}
