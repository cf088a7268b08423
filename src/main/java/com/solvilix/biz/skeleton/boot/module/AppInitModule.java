/*
 * Sets up app-wide libraries at boot on the Application behind the given context. The WebView
 * service is initialized first. Then the activity stack is registered for lifecycle callbacks,
 * night mode is enabled and applied, Glide tags are cleared, and the Bays4 and media libraries are
 * initialized.
 */
package com.solvilix.biz.skeleton.boot.module;

import android.app.Application;
import android.content.Context;

import androidx.annotation.RestrictTo;

import com.solvilix.bays4.Bays4Handler;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.tools.media.MediaBootstrap;

import activity2.ActivityStack;
import app.nightmode.NightModeHelper;
import app.config.WebViewService;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AppInitModule implements BootModule {

    private static void initStorage(Application app) {
        WebViewService.init(app.getApplicationContext());
    }

    private static void initLibs(Application app) {
        app.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        NightModeHelper.enable();
        NightModeUtils.applyNightMode();
        GlideHelper.clearTag();
        Bays4Handler.init(app);
        MediaBootstrap.init(app);
    }

    @Override
    public void initialize(Context context) {
        // The cast requires the application context to be an Application subclass, otherwise it
        // throws ClassCastException.
        Application app = (Application) context.getApplicationContext();

        initStorage(app);
        initLibs(app);
    }
}
