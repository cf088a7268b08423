package com.solvilix.biz.skeleton.boot.module;

import android.content.Context;

import androidx.annotation.RestrictTo;

/**
 * A module does nothing.
 * This is used as a place holder.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NoopModule implements BootModule {

    /**
     * Single shared instance. The constructor is private.
     */
    public static final NoopModule INSTANCE = new NoopModule();

    private NoopModule() {}

    @Override
    public void initialize(Context context) {
        // do nothing
    }
}
