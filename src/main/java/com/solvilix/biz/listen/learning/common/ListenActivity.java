/*
 * Base activity that lets fragments take back presses, tints the toolbar navigation icon and
 * reapplies the bar color whenever content or the chosen color changes. toolbarColor is the shared
 * state: setToolbarColor writes it, and statusBarModeChange reads it, choosing the dark variant in
 * dark mode. ResourceObserver turns loading, error and success Resource values into
 * progress-dialog calls followed by onFailure or onSuccess.
 */
package com.solvilix.biz.listen.learning.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.NightModeUtils;
import backpress.BackPressHandler;
import colorfilter.NightColorFilter;
import logging.Logger;
import app.res3.Colors;
import resource.Resource;

public class ListenActivity extends BizActivity {

    private final String tag = getClass().getName();
    /**
     * Default color until setToolbarColor replaces it; statusBarModeChange always reads the
     * current value.
     */
    private int toolbarColor = Colors.color_base_toolbar_bg;

    /**
     * Asks each attached fragment that implements BackPressHandler, in the manager's order, and
     * stops at the first one that consumes the press, so later fragments are not asked.
     */
    private boolean isBackHandledByFragment() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BackPressHandler && ((BackPressHandler) f).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Goes straight to BizActivity's onBackPressed, skipping the fragment check in this class's
     * override.
     */
    protected void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    protected void logDebug(String msg) {
        Logger.debug(tag, msg);
    }

    public void setToolbarColor(@ColorRes int color) {
        toolbarColor = color;
        applyToolbarColor();
    }

    protected void logVerbose(String msg) {
        Log.v(tag, msg);
    }

    @Override
    protected Toolbar initToolbar() {
        Toolbar toolbar = super.initToolbar();
        if (toolbar != null) {
            Drawable icon = toolbar.getNavigationIcon();
            // The tint is added only when the icon has no filter yet, so repeated getToolbar calls
            // keep any filter set earlier.
            if (icon != null && icon.getColorFilter() == null)
                icon.setColorFilter(new NightColorFilter());
        }
        return toolbar;
    }

    @Override public void onBackPressed() {
        if (!isBackHandledByFragment()) {
            super.onBackPressed();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Called for its side effect of tinting the navigation icon once the new layout's toolbar
        // exists.
        initToolbar();
        applyToolbarColor();
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        super.showToast(msg);
    }

    /**
     * Inner non-static class, so each observer calls the enclosing activity's progress dialog
     * methods; Resource values of any other type are ignored.
     */
    public abstract class ResourceObserver<T> implements Observer<Resource<T>> {

        public void handleResource(Resource<T> resource) {
            if (resource instanceof Resource.LoadingState) {
                showProgressDialog();
            } else if (resource instanceof Resource.Error) {
                dismissProgressDialog();
                onFailure(((Resource.Error) resource).getThrowable());
            } else if (resource instanceof Resource.Success) {
                dismissProgressDialog();
                // Unchecked cast: the payload is taken to be T.
                onSuccess((T) ((Resource.Success) resource).getData());
            }
        }

        /**
         * Does nothing by default; subclasses override it to react to errors after the dialog has
         * been dismissed.
         */
        public void onFailure(Throwable throwable) {
        }

        @Override public void onChanged(Resource<T> tResource) {
            handleResource(tResource);
        }

        public abstract void onSuccess(T data);

    }

    @Override public void applyToolbarColor() {
        if (!NightModeUtils.isNightModeEnabled()) {
            getLoadingHelper().setColorResource(toolbarColor);
        } else {
            getLoadingHelper().setColorResourceNoDark(toolbarColor);
        }
    }

    public void showProgressDialog() {
        showLoading();
    }

    public void showProgressDialog(boolean cancelable) {
        showLoadingDialog(null, cancelable);
    }

    public void dismissProgressDialog() {
        dismissDialog();
    }
}
