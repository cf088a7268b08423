/*
 * Filters what a wrapped context exposes. The package manager reports no installed applications or
 * packages. The clipboard reports no primary clip, unless foreground pass-through is on and the
 * app is in the foreground. Both are built by reflection into platform classes, with the internal
 * binder interface replaced by a dynamic proxy, and are cached per instance. getApplicationContext
 * swaps in a ShieldApplication so the same filtering applies there. Reflection failures are logged
 * and fall back to a mirror clipboard or to the real object.
 */
package com.solvilix.lib.shield.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.shield.Shield;
import com.solvilix.lib.shield.mirror.ShieldClipboardManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import logging.FileLogger;

class ShieldContextImpl extends ContextWrapper {

    /**
     * Base tag for logs; each instance appends its scene, while ShieldApplication logs under this
     * plain value.
     */
    static final String TAG = "ShieldContext";

    /**
     * Cached application wrapper; it stays null while the base application context is not an
     * Application or is already a ShieldApplication.
     */
    private Application mApplication;

    private PackageManager mProxyPackageManager;

    private ClipboardManager mProxyClipboardManager;

    private String mTag;

    private boolean mUseClipboardWhenForeground;

    /**
     * Lazily builds one ParceledListSlice over an empty list, the type the package manager binder
     * returns for installed lists, so the proxy can answer with nothing. It is synchronized on the
     * class so that concurrent callers share one instance. On failure it returns null and tries
     * again on the next call.
     */
    @SuppressLint("PrivateApi")
    private static synchronized Object createEmptyParceledListSlice() {
        if (sEmptyParceledListSlice != null) {
            return sEmptyParceledListSlice;
        }

        try {
            Class<?> c = Class.forName("android.content.pm.ParceledListSlice");
            Constructor<?> constructor = c.getConstructor(List.class);
            constructor.setAccessible(true);
            sEmptyParceledListSlice = constructor.newInstance(new ArrayList<>());
            return sEmptyParceledListSlice;
        } catch (Throwable e) {
            FileLogger.warn(TAG, e);
        }

        return null;
    }

    private static Object sEmptyParceledListSlice;

    public ShieldContextImpl(Context base, String scene, boolean useClipboardWhenForeground) {
        super(base);
        // For example, scene "push" gives the tag ShieldContext_push.
        this.mTag = TAG + "_" + scene;
        this.mUseClipboardWhenForeground = useClipboardWhenForeground;
    }

    /**
     * Reads the context and handler the system clipboard was built with and builds a
     * ShieldClipboardManager from them; it returns null if either field is missing. It is used
     * before Android O and as the fallback afterwards.
     */
    private ClipboardManager createProxyClipboardLowO(final ClipboardManager thiz) {
        ClipboardManager clipboardManager = null;
        try {
            Class<?> c = thiz.getClass();
            Field f1 = c.getDeclaredField("mContext");
            f1.setAccessible(true);
            Context context = (Context) f1.get(thiz);

            f1 = c.getDeclaredField("mHandler");
            f1.setAccessible(true);
            Handler handler = (Handler) f1.get(thiz);

            clipboardManager = new ShieldClipboardManager(context, handler, mTag, mUseClipboardWhenForeground);

        } catch (Throwable e) {
            logWarning(e);
        }

        return clipboardManager;
    }

    @SuppressLint("PrivateApi")
    private ClipboardManager getProxyClipboardManager(final ClipboardManager thiz) {

        if (mProxyClipboardManager != null) {
            return mProxyClipboardManager;
        }


        // Before Android O the mirror class is used directly, and the service is not proxied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            logInfo("load from turbo");
            ClipboardManager clipboardManager = createProxyClipboardLowO(thiz);
            if (clipboardManager != null) {
                mProxyClipboardManager = clipboardManager;
            }

            return mProxyClipboardManager;
        }

        ClipboardManager originClipboardManager;
        try {
            Class<?> c = thiz.getClass();
            Field fContext = c.getDeclaredField("mContext");
            Field fHandler = c.getDeclaredField("mHandler");
            fContext.setAccessible(true);
            fHandler.setAccessible(true);
            Object context = fContext.get(thiz);
            Object handler = fHandler.get(thiz);

            // A fresh ClipboardManager is built with the original context and handler, so the
            // system's shared instance is untouched and only this copy's mService is swapped.
            Constructor<?> constructor = c.getDeclaredConstructor(Context.class, Handler.class);
            originClipboardManager = (ClipboardManager) constructor.newInstance(context, handler);


            // replace the clipboard service with a proxy that hides clip data
            Field field = c.getDeclaredField("mService");
            field.setAccessible(true);
            Object service = field.get(originClipboardManager);
            field.set(originClipboardManager, Proxy.newProxyInstance(getClassLoader()
                    , new Class<?>[]{Class.forName("android.content.IClipboard", true, getClassLoader())}
                    , new InvocationHandler() {
                        @Override public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // With pass-through on, calls reach the real service while an activity
                            // is resumed; the check runs on every call, so the result follows the
                            // app in and out of the foreground.
                            if (mUseClipboardWhenForeground && Shield.isForeground()) {
                                return method.invoke(service, args);
                            }

                            String methodName = method.getName();
                            // Reads of the clip or its description yield null, and the presence
                            // checks yield false, so callers see an empty clipboard; every other
                            // method, writes and listeners included, goes to the real service.
                            if ("getPrimaryClip".equals(methodName) || "getPrimaryClipDescription".equals(methodName)) {
                                logInfo("hook: " + methodName);
                                return null;
                            }

                            if ("hasPrimaryClip".equals(methodName)
                                    || "hasClipboardText".equals(methodName)) {
                                logInfo("hook: " + methodName);
                                return false;
                            }

                            return method.invoke(service, args);
                        }


                    }));

            logInfo("hook clip manager success");

            mProxyClipboardManager = originClipboardManager;

            return mProxyClipboardManager;

        } catch (Throwable e) {
            // If the platform class lacks these members or this constructor, the mirror class is
            // tried; if that also fails the cache stays null and getSystemService hands back the
            // real manager.
            logWarning(e);
            ClipboardManager clipboardManager = createProxyClipboardLowO(thiz);
            if (clipboardManager != null) {
                mProxyClipboardManager = clipboardManager;
            }
        }

        return mProxyClipboardManager;
    }

    @SuppressLint("PrivateApi")
    private synchronized PackageManager getProxyPackageManager(final PackageManager thiz) {

        // The method is synchronized, so concurrent first calls build a single proxy.
        if (mProxyPackageManager != null) {
            return mProxyPackageManager;
        }

        try {
            Class<? extends PackageManager> c = thiz.getClass();
            Class<?> wrapperClass = Class.forName("android.app.ApplicationPackageManager", true, c.getClassLoader());

            // Any package manager that is not an ApplicationPackageManager is returned unfiltered
            // and not cached, so this check repeats on each call.
            if (!wrapperClass.isInstance(thiz)) {
                logInfo("origin instance is: " + c.getCanonicalName() + ", not ApplicationPackageManager");
                return thiz;
            }

            Field fContext = c.getDeclaredField("mContext");
            Field fPM = c.getDeclaredField("mPM");
            fContext.setAccessible(true);
            fPM.setAccessible(true);
            Object context = fContext.get(thiz);
            final Object pm = fPM.get(thiz);

            // hide the list of installed apps and packages
            Class<?> iPackageManagerClass = Class.forName("android.content.pm.IPackageManager", true, getClassLoader());
            // Only the two installed-list queries get the empty slice; every other binder method
            // is forwarded to the real IPackageManager.
            Object o = Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{iPackageManagerClass}, new InvocationHandler() {
                @Override public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    if ("getInstalledApplications".equals(methodName) || "getInstalledPackages".equals(methodName)) {
                        logInfo("hook: " + methodName);
                        return createEmptyParceledListSlice();
                    }
                    return method.invoke(pm, args);
                }
            });

            // A new ApplicationPackageManager is built around the proxy and the original context,
            // found by the context's runtime class, so the system's own instance is not modified.
            Constructor<?> cst = wrapperClass.getDeclaredConstructor(context.getClass(), iPackageManagerClass);
            cst.setAccessible(true);

            mProxyPackageManager = (PackageManager) cst.newInstance(context, o);
        } catch (Throwable e) {
            logWarning(e);
            // Failure is not cached, so the reflection is tried again on the next call.
            return thiz;
        }

        return mProxyPackageManager;
    }

    private void logInfo(String msg) {
        FileLogger.info(mTag, msg);
    }

    private void logWarning(Throwable e) {
        FileLogger.warn(mTag, e);
    }

    @Override
    public Context getApplicationContext() {
        if (mApplication != null) {
            return mApplication;
        }

        Context context = super.getApplicationContext();

        // A context that is not an Application is passed through and not cached.
        if (!(context instanceof Application)) {
            return context;
        }


        // An application that is already a ShieldApplication is returned as is. mTag already
        // carries the prefix, so scene "push" makes the wrapper log as
        // ShieldContext_ShieldContext_push.
        if (!(context instanceof ShieldApplication)) {
            Application application = (Application) context;
            mApplication = ShieldApplication.newInstance(application, mTag, mUseClipboardWhenForeground);
            FileLogger.info(TAG, "create application context, " + mApplication + ", " + application);
        }

        // newInstance returns the real application on failure, so mApplication then caches that
        // instead.
        return mApplication != null ? mApplication : context;
    }

    @Override
    public PackageManager getPackageManager() {
        PackageManager packageManager = super.getPackageManager();

        // A null package manager from the base stays null instead of being proxied.
        return packageManager == null ? null : getProxyPackageManager(packageManager);
    }

    @Nullable
    @Override
    public Object getSystemService(@NonNull String name) {
        Object systemService = super.getSystemService(name);

        // Only the clipboard service is filtered; any other name, and a null result, pass straight
        // through.
        if (systemService == null || !TextUtils.equals(Context.CLIPBOARD_SERVICE, name)) {
            return systemService;
        }
        ClipboardManager proxyClipboardManager = getProxyClipboardManager((ClipboardManager) systemService);
        // Falls back to the real manager when no proxy could be built.
        return proxyClipboardManager != null ? proxyClipboardManager : systemService;
    }

}
