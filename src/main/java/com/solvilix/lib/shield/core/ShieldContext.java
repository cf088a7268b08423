/*
 * Wraps a Context so that getApplicationContext, getPackageManager and getSystemService go through
 * a ShieldContextImpl built on the same base, while every other call reaches the base directly.
 */
package com.solvilix.lib.shield.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShieldContext extends ContextWrapper {

    private ShieldContextImpl mImpl;

    public ShieldContext(Context base, String tag, boolean useClipboardWhenForeground) {
        super(base);
        // The impl is a separate wrapper over the same base, so its cached proxies live as long as
        // this context.
        mImpl = new ShieldContextImpl(base, tag, useClipboardWhenForeground);
    }

    @Override
    public Context getApplicationContext() {
        return mImpl.getApplicationContext();
    }

    @Override
    public PackageManager getPackageManager() {
        return mImpl.getPackageManager();
    }

    @Nullable
    @Override
    public Object getSystemService(@NonNull String name) {
        return mImpl.getSystemService(name);
    }
}
