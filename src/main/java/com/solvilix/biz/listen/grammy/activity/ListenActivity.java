/*
 * Base activity for the listen screens. It attaches AppActivityHelper before the platform
 * onCreate, installs a tint-aware inflater factory and night mode, and gives the toolbar
 * navigation icon a night color filter unless it already has one. It also shows a custom
 * network-error toast. A back press is swallowed when the first GrammyWebGate fragment reports
 * itself open.
 */
package com.solvilix.biz.listen.grammy.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.Fragment;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.listen.grammy.web.GrammyWebGate;

import java.util.List;

import baseres.ColorResIds;
import app.res.LayoutResIds;
import listenutil.AppActivityHelper;
import colorfilter.NightColorFilter;
import theme.tint.TintInflaterFactory;

public class ListenActivity extends BizActivity {

    /**
     * Holds the runtime subclass's name, so logs show which screen wrote them.
     */
    private final String tag = this.getClass().getName();

    private int toolbarColor = ColorResIds.color_base_toolbar_bg;

    @Override
    protected void logDebug(String string) {
        Log.v(tag, string);
    }

    @Override
    protected Toolbar initToolbar() {
        Toolbar toolbar = super.initToolbar();
        if (toolbar != null) {
            Drawable drawable = toolbar.getNavigationIcon();
            // Only an icon without a color filter is tinted, so a filter set earlier is kept.
            if (drawable != null && drawable.getColorFilter() == null) {
                drawable.setColorFilter(new NightColorFilter());
            }
        }
        return toolbar;
    }

    @Override
    public void showNetworkError() {
        Toast toast = new Toast(this);
        View v = LayoutInflater.from(this).inflate(LayoutResIds.network_failure_toast, null);
        toast.setView(v);
        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        // When consumeBackPress returns true, the press never reaches the default handling.
        if (!consumeBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Attached before super.onCreate, so the helper is in place for the base class's setup.
        AppActivityHelper.instance.attach(this, getApplication());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only the first GrammyWebGate in the fragment list decides, and its isOpen value is returned
     * directly. Without such a fragment the result is false.
     */
    private boolean consumeBackPress() {
        List<Fragment> fragmentList = this.getSupportFragmentManager().getFragments();
        for (Fragment f: fragmentList) {
            if (f instanceof GrammyWebGate) {
                return ((GrammyWebGate) f).isOpen();
            }
        }
        return false;
    }

    /**
     * Both branches use the same color, and only night mode switches to the setColorNoDark
     * variant.
     */
    @Override
    public void applyToolbarColor() {
        if (!NightModeUtils.isNightModeEnabled()) {
            getLoadingHelper().setColor(toolbarColor);
        } else {
            getLoadingHelper().setColorNoDark(toolbarColor);
        }
    }

    @Override
    protected void installLayoutFactory() {
        // The inflater accepts a factory only once, so it has to be installed before any layout is
        // inflated through it.
        LayoutInflaterCompat.setFactory2(this.getLayoutInflater(), new TintInflaterFactory());
        NightModeUtils.applyNightMode();
    }

    /**
     * Only the View overload sets up the toolbar and color here. Screens that pass a layout id go
     * through the base class instead.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
        applyToolbarColor();
    }

}
