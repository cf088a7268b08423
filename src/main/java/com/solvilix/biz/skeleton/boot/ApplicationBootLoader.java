package com.solvilix.biz.skeleton.boot;

import android.content.Context;

/**
 * The process-wide loader that SkeletonApplication configures and boots; other code looks up the
 * booted modules here.
 */
public final class ApplicationBootLoader extends BootLoader {

    private static final ApplicationBootLoader INSTANCE = new ApplicationBootLoader();

    private volatile boolean ready;

    private ApplicationBootLoader() {
    }

    public static ApplicationBootLoader getInstance() {
        return INSTANCE;
    }

    /**
     * True once every module has been initialized.
     */
    public boolean isReady() {
        return ready;
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        ready = true;
    }
}
