/*
 * On API levels 21 and 22, when the device's manufacturer or brand matches huawei or honor, apply
 * follows three hidden framework fields by reflection: from the application's base context to its
 * package info, then to that object's receiver resource, then to its mWhiteList. When mWhiteList
 * is a String[], the app's package name is appended as a new last element. Otherwise the
 * resource's mResourceConfig is set to null. Each private getter returns null on any Throwable,
 * and apply stops and logs at the first null, so a missing field only skips the change and never
 * throws out of apply.
 */
package app.broadcast;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;

import logging.FileLogger;

public class BroadcastCompat {

    /**
     * Loads ContextImpl by name and reads its mPackageInfo from the given context. If the context
     * is not a ContextImpl, or is null because the base context is not yet attached, Field.get
     * throws, the catch prints it and the method returns null.
     */
    @SuppressLint("PrivateApi")
    private static Object getLoadedApk(Context context) {
        try {
            final Class<?> contextImplClass = Class.forName("android.app.ContextImpl", true, BroadcastCompat.class.getClassLoader());
            final Field mPackageInfoField = contextImplClass.getDeclaredField("mPackageInfo");
            mPackageInfoField.setAccessible(true);
            return mPackageInfoField.get(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getDeclaredField looks only at the exact runtime class of loadedApk and not at its
     * superclasses, so the field must be declared on that concrete class or the lookup fails and
     * null is returned.
     */
    @SuppressLint("PrivateApi")
    private static Object getReceiverResource(Object loadedApk) {
        try {
            final Field mReceiverResourceField = loadedApk.getClass().getDeclaredField("mReceiverResource");
            mReceiverResourceField.setAccessible(true);
            return mReceiverResourceField.get(loadedApk);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null both when the lookup fails and when the field itself holds null; apply does not
     * tell these two cases apart.
     */
    private static Object getWhiteList(Object receiverResource) {
        try {
            final Field mWhiteListField = receiverResource.getClass().getDeclaredField("mWhiteList");
            mWhiteListField.setAccessible(true);
            return mWhiteListField.get(receiverResource);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void apply(Application app) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        log("sdk: " + sdkVersion);

        // Every other API level returns here before any reflection runs.
        if (sdkVersion != 22 && sdkVersion != 21) {
            log("sdk version not 21 & 22");
            return;
        }

        if (!isHuaweiDevice()) return;

        Context context = app.getBaseContext();

        Object mPackageInfo = getLoadedApk(context);
        if (mPackageInfo == null) {
            log("fetch loaded apk failed");
            return;
        }

        Object resourceEntity = getReceiverResource(mPackageInfo);
        if (resourceEntity == null) {
            log("fetch receiver resource failed");
            return;
        }

        Object mWhiteList = getWhiteList(resourceEntity);
        // A null result fails instanceof, so a failed lookup or a null field falls to the branch
        // that clears mResourceConfig.
        if (mWhiteList instanceof String[]) {
            log("update array white list");
            appendToWhiteList(context.getPackageName(), resourceEntity, (String[]) mWhiteList);
        } else {
            log("handle config white list");
            clearResourceConfig(resourceEntity);
        }
    }

    /**
     * Builds a copy one slot longer with the package name last, for example three entries become
     * four with the name at index 3. Nothing checks for duplicates, so calling apply twice adds
     * the name twice.
     */
    private static void appendToWhiteList(String packageName, Object resourceEntity, String[] mWhiteListArray) {
        String[] newWhiteListArray = new String[mWhiteListArray.length + 1];
        System.arraycopy(mWhiteListArray, 0, newWhiteListArray, 0, mWhiteListArray.length);
        newWhiteListArray[mWhiteListArray.length] = packageName;
        try {
            final Field mWhiteListField = resourceEntity.getClass().getDeclaredField("mWhiteList");
            mWhiteListField.setAccessible(true);
            mWhiteListField.set(resourceEntity, newWhiteListArray);
        } catch (Throwable e) {
            log("set mWhiteList failed");
            e.printStackTrace();
        }
    }

    /**
     * Writes null into mResourceConfig; a failed lookup or write is only logged.
     */
    private static void clearResourceConfig(Object resourceEntity) {
        try {
            final Field mResourceConfigField = resourceEntity.getClass().getDeclaredField("mResourceConfig");
            mResourceConfigField.setAccessible(true);
            mResourceConfigField.set(resourceEntity, null);
        } catch (Throwable e) {
            log("set mResourceConfig null failed");
            e.printStackTrace();
        }
    }

    private static void log(String msg) {
        FileLogger.print("BroadcastCompat", msg);
    }

    /**
     * The manufacturer is checked first, lowercased, for "huawei", so "HUAWEI" matches. Otherwise
     * the lowercased brand must contain "huawei" or "honor".
     */
    private static boolean isHuaweiDevice() {
        String manufacturer = Build.MANUFACTURER;
        log("manufacturer: " + manufacturer);
        if (!TextUtils.isEmpty(manufacturer)) {
            manufacturer = manufacturer.toLowerCase();
            if (manufacturer.contains("huawei")) return true;
        }

        // may be honor
        String band = Build.BRAND;
        // An empty or null brand ends the check as false, even though the manufacturer did not
        // match either.
        if (TextUtils.isEmpty(band)) {
            log("fetch band failed");
            return false;
        }
        band = band.toLowerCase();
        log("band: " + band);
        if (band.contains("huawei") || band.contains("honor")) {
            return true;
        }
        log("not huawei");
        return false;
    }
}
