package com.solvilix.biz.skeleton.boot;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.ralrevio.host.RalreVioApplicationDelegate;
import com.solvilix.biz.skeleton.boot.module.RalreVioModule;

import app.runtime.AppRuntime;
import app.runtime2.SkeletonRuntime;

/**
 * Application logic behind the hot-load host. On create, the subclass adds its modules to the
 * boot loader, the modules are booted in the order added, and then the subclass is told that the
 * application is created.
 */
public abstract class SkeletonApplication extends RalreVioApplicationDelegate {

    public SkeletonApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    protected abstract void onConfigureBootLoader(Application application, BootLoader bootLoader);

    protected abstract void onCreated(Application application);

    /**
     * Before any module: the debuggable flag, the thread pools that RxJava and coroutines use, and
     * Tinker's hot-load install (not in the restart/repair mode).
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        SkeletonRuntime.checkDebuggable(base);
        SkeletonRuntime.configureCoroutineProperties();
        SkeletonRuntime.initCoroutineDispatchers();
        RalreVioModule.installDelegate(this, AppRuntime.isRestartEnabled(), base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        ApplicationBootLoader bootLoader = ApplicationBootLoader.getInstance();
        onConfigureBootLoader(application, bootLoader);
        bootLoader.initialize(application);
        onCreated(application);
    }
}
