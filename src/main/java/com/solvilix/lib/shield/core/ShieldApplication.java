/*
 * Builds an Application whose package manager and system services come from a ShieldContextImpl.
 * Code that reaches the app context through a shielded context therefore sees the same filtering.
 * newInstance creates it on the real application's base context, then copies all fields declared
 * by Application and its superclasses from the real instance. getApplicationContext returns the
 * instance itself, so callers cannot step back to the unfiltered application.
 */
package com.solvilix.lib.shield.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.reflect.Field;

import logging.FileLogger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShieldApplication extends Application {

    private ShieldContextImpl mImpl;

    public ShieldApplication(Context context, String tag, boolean useClipboardWhenForeground) {
        mImpl = new ShieldContextImpl(context, tag, useClipboardWhenForeground);
    }

    @Nullable
    @Override
    public Object getSystemService(@NonNull String name) {
        return mImpl.getSystemService(name);
    }

    @Override
    public PackageManager getPackageManager() {
        return mImpl.getPackageManager();
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }

    /**
     * Walks from type up to, but not including, Object and overwrites each declared field of dst
     * with src's value, private ones included; fields declared below type are left alone.
     */
    static void copy(Object src, Object dst, Class<?> type) throws IllegalAccessException {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Field[] fields = c.getDeclaredFields();
            for (int i = 0; fields != null && i < fields.length; i++) {
                Field field = fields[i];
                field.setAccessible(true);

                field.set(dst, field.get(src));
            }
        }
    }

    public static Application newInstance(Application application, String tag, boolean useClipboardWhenForeground) {
        try {
            ShieldApplication shieldApplication = new ShieldApplication(application.getBaseContext(), tag, useClipboardWhenForeground);

            copy(application, shieldApplication, Application.class);

            return shieldApplication;
        } catch (Throwable e) {
            FileLogger.warn(ShieldContextImpl.TAG, e);
        }
        // On any failure the real application is returned, so callers still get a working, though
        // unfiltered, context.
        return application;
    }
}
