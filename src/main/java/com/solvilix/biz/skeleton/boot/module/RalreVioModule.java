/*
 * Loads the patch named patchName at boot in the main process, passing the user id, the channel
 * and a device id to RalreVioManager. It also tracks whether the loaded patch keeps crashing.
 * checkPatchHealth compares the current patch with the one recorded last run and with Doctor's
 * crash count: a repeat crash marks the patch as a candidate, and a later heavier crash on that
 * candidate records it as submitted. installDelegate hooks up the manager except in crash-only
 * mode or on the Google channel.
 */
package com.solvilix.biz.skeleton.boot.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.ralrevio.host.RalreVioApplicationDelegate;
import com.solvilix.kit.BayUtilMisc;
import com.solvilix.lib.doctor.Doctor;

import app.channel.ChannelUtil;
import app.env.UserStore;
import app.ralrevio.RalreVioManager;
import app.oaid.OaidHelper;
import app.util2.SharedPrefs;
import privacypolicy.PrivacyPreferences;

public final class RalreVioModule implements BootModule {

    /**
     * Held in memory only; it stays null until checkPatchHealth flags a patch in this process.
     */
    private static String submittedPatch;
    private final String patchName;

    public RalreVioModule(String patchName) {
        this.patchName = patchName;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void checkPatchHealth(Context context) {
        if (!TextUtils.equals(
                context.getPackageName(), BayUtilMisc.getCurrentProcessName(context))) {
            return;
        }

        Log.i("RalreVio", "check ralrevio module's health");

        String currentPatch = getCurrentPatch(context);
        String prevPatch = SharedPrefs.getString(context, "last_patch", null);

        // Recorded before any early return, so the next run always compares against this run's
        // patch, even when there are no crashes or the id is empty.
        SharedPrefs.putString(context, "last_patch", currentPatch);

        int crashCount = Doctor.getCrashCount();
        Log.i("RalreVio", "crash count: " + crashCount);
        if (crashCount == 0) {
            Log.i("RalreVio", "crash count is 0, ignore");
            return;
        }

        Log.i("RalreVio", "patch: " + currentPatch
                + ", prev patch: " + prevPatch);

        if (TextUtils.isEmpty(currentPatch)) {
            return;
        }

        boolean samePatchCrashed = TextUtils.equals(currentPatch, prevPatch);

        // Example: a run loads "p1" and records it; the next run loads "p1" with one crash, so
        // "bug_patch" becomes "p1". A later run with two or more crashes on "p1" sets
        // submittedPatch to "p1" and removes the candidate. One crash after a different previous
        // patch does nothing.
        if (crashCount == 1 && samePatchCrashed) {
            Log.i("RalreVio", "mark bug patch candidate");

            // 记录可能的 bug 补丁
            SharedPrefs.putString(context, "bug_patch", currentPatch);
        } else if (crashCount >= 2) {
            String badPatch = SharedPrefs.getString(context, "bug_patch", null);

            // 当前补丁曾经可能是 bug 补丁，上报 bug
            if (TextUtils.equals(badPatch, currentPatch)) {
                Log.i("RalreVio", "submit patch issue: " + currentPatch);
                submittedPatch = currentPatch;
                SharedPrefs.remove(context, "bug_patch");
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getSubmittedPatch() {
        return submittedPatch;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @Nullable
    private static String getDeviceId(Context context, boolean withOaid) {
        if (!withOaid) {
            return "";
        }

        // check if OAID is available
        String id = null;
        try {
            id = OaidHelper.currentOaid();
            if (!TextUtils.isEmpty(id)) {
                return "oaid-" + id;
            }
        } catch (Throwable e) {
            // Failures to read the OAID are swallowed and the id is reset, so the telephony path
            // starts clean.
            id = null;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Not granted
            return "";
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }

        try {
            id = tm.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                return "imei-" + id;
            }
            return id;
        } catch (Throwable e) {
            // getDeviceId may throw a SecurityException
            return id;
        }
    }

    @SuppressLint("RestrictedApi")
    public static String getCurrentPatch(Context context) {
        return RalreVioManager.getLoadedPatchId(context);
    }

    /** @hide */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void installDelegate(
            RalreVioApplicationDelegate delegate, boolean crashOnly, Context context) {
        // The manager is initialized only when not crash-only and not on the Google channel.
        if (!crashOnly && !ChannelUtil.isGoogleChannel(context)) {
            RalreVioManager.init(delegate);
        }
    }

    @Override
    public void initialize(Context context) {
        // Passes a null callback, which replaces any listener set by an earlier loadPatch call.
        loadPatch(context, null);
    }

    /** @hide */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public String getPatchName() {
        return patchName;
    }

    /**
     * The callback is set before tryLoad, so it is in place when loading starts.
     */
    public void loadPatch(Context context, RalreVioManager.LoadCallback cb) {
        if (!TextUtils.equals(
                context.getPackageName(), BayUtilMisc.getCurrentProcessName(context))) {
            return;
        }

        boolean go = PrivacyPreferences.isNoticeShown(context);
        String userId = UserStore.getUserIdStr(context);
        String deviceId = getDeviceId(context, go);

        Log.i("RalreVio", "try load, user id: " + userId
                + ", device id: " + deviceId);

        // Missing ids are only logged; the load still goes ahead.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(deviceId)) {
            Log.i("RalreVio", "user id & device id are empty");
        }

        RalreVioManager.LoadParams params = new RalreVioManager.LoadParams(
                patchName, ChannelUtil.getChannel(context));
        params.setUserId(userId);
        params.setDeviceId(deviceId);

        RalreVioManager.setListener(cb);
        RalreVioManager.tryLoad(context, params);
    }
}
