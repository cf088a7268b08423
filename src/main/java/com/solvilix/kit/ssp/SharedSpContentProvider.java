/*
 * Serves SharedPreferences reads and writes to other processes through ContentProvider.call. call
 * matches the method name and passes the key or edit JSON from arg, along with the file name, mode
 * and default from the extras, to a handler. That handler opens the named preferences and returns
 * a Bundle holding "result" or, on a caught failure, error fields. From onCreate until shutdown
 * the provider also holds an exclusive lock on provider.lock, so any process can tell whether it
 * is running by probing that file; main.lock is probed the same way.
 */
package com.solvilix.kit.ssp;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedSpContentProvider extends ContentProvider {
    /**
     * Kept open with processLock held for the provider's lifetime; closing the channel would
     * release the lock.
     */
    private RandomAccessFile lockFile;
    private FileLock processLock;

    private static void logInfo(String log) {
        Log.i("SpContentProvider", log);
    }

    private static void logWarning(Throwable throwable) {
        Log.w("SpContentProvider", throwable);
    }

    /**
     * Returns true only if this call can take the lock itself. tryLock gives null when another
     * process holds it, and throws OverlappingFileLockException when this process already does;
     * the catch turns that into false, so probing the provider lock from the provider's own
     * process, while it holds the lock, reads as alive.
     */
    private static boolean isLockAvailable(File lockFile) {
        RandomAccessFile file = null;
        FileLock fileLock = null;
        try {
            logInfo("acquire lock");
            // "rw" creates the file if it is missing, so the first probe also creates it.
            file = new RandomAccessFile(lockFile, "rw");
            fileLock = file.getChannel().tryLock();
            return fileLock != null;
        } catch (Throwable throwable) {
            logWarning(throwable);
            return false;
        } finally {
            // The probe's own lock is released and the file closed on every path, so probing never
            // leaves the lock held.
            logInfo("release lock");
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (Throwable throwable1) {
                    logWarning(throwable1);
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (Throwable throwable2) {
                    logWarning(throwable2);
                }
            }
        }
    }

    /**
     * Both lock files live in the same private app directory (MODE_PRIVATE), so every process of
     * the app sees the same paths.
     */
    private static File getMainLockFile(Context context) {
        // getDir creates the directory on first use.
        return new File(context.getDir("BayProvider", Context.MODE_PRIVATE), "main.lock");
    }

    private static File getProviderLockFile(Context context) {
        return new File(context.getDir("BayProvider", Context.MODE_PRIVATE), "provider.lock");
    }

    /**
     * True whenever isLockAvailable is true, meaning no process holds the lock. Errors and a lock
     * held elsewhere both read as alive.
     */
    public static boolean isMainProcessDead(Context context) {
        return isLockAvailable(getMainLockFile(context));
    }

    /**
     * Probes provider.lock, which onCreate holds while the provider process runs.
     */
    public static boolean isProviderProcessDead(Context context) {
        return isLockAvailable(getProviderLockFile(context));
    }

    /**
     * Whether this app's manifest registers the provider under the authority that
     * RemoteSharedPreferences calls.
     */
    public static boolean isProviderInstalled(Context context) {
        // resolveContentProvider returns null when no provider declares that authority.
        return context.getPackageManager().resolveContentProvider(context.getPackageName() + ".shared.sp", 0) != null;
    }

    @Nullable
    private SharedPreferences getPreferences(Bundle extra) {
        // extra must be non-null. A missing sp_mode reads as 0, which is MODE_PRIVATE, and a null
        // context (provider not yet attached) makes every handler return null.
        String name = extra.getString("sp_name");
        int mode = extra.getInt("sp_mode");
        if (getContext() == null) {
            return null;
        } else {
            return getContext().getSharedPreferences(name, mode);
        }
    }

    /**
     * result_code 1 marks failure for the caller. error_type is 1 for NullPointerException, 2 for
     * ClassCastException (a typed getter throws this when the stored value has another type), and
     * 3 for anything else.
     */
    private void putError(Bundle reply, Throwable throwable) {
        reply.putInt("result_code", 1);
        reply.putString("error_msg", throwable.getMessage());
        if (throwable instanceof NullPointerException) {
            reply.putInt("error_type", 1);
        } else if (throwable instanceof ClassCastException) {
            reply.putInt("error_type", 2);
        } else {
            reply.putInt("error_type", 3);
        }
    }

    /**
     * The encoded map is wrapped once more, so "result" holds a string of the form {"result":
     * ...}; putOpt leaves the key out when the encoded value is null. Encoding failures go into
     * the same bundle through putError.
     */
    private Bundle handleGetAll(Bundle extra) {
        SharedPreferences preferences = getPreferences(extra);
        if (preferences == null) {
            return null;
        } else {
            Bundle bundle = new Bundle();
            try {
                JSONObject bundleResult = new JSONObject();
                bundleResult.putOpt("result", SpJsonCodec.encodeAll(preferences.getAll()));
                bundle.putString("result", bundleResult.toString());
                return bundle;
            } catch (Throwable throwable) {
                putError(bundle, throwable);
                return bundle;
            }
        }
    }

    @Nullable
    private Set<String> getDefaultStringSet(Bundle extra) {
        if (!extra.containsKey("default_value")) {
            return null;
        } else {
            String defaultValue = extra.getString("default_value");
            try {
                return SpJsonCodec.jsonArrayToSet(new JSONArray(defaultValue));
            } catch (JSONException jsonException) {
                throw new RuntimeException("parse string set default value failed", jsonException);
            }
        }
    }

    private void putStringSet(Bundle bundle, Set<String> stringSet) {
        // A null set leaves "result" absent, which is how a null answer reaches the caller.
        if(stringSet == null){
            return;
        }
        bundle.putString("result", new JSONArray(stringSet).toString());
    }

    /**
     * Answers a string set as JSON array text under "result".
     */
    private Bundle handleGetStringSet(String key, Bundle extra) {
        SharedPreferences preferences = getPreferences(extra);
        if (preferences == null) {
            return null;
        } else {
            Set<String> defaultValue = getDefaultStringSet(extra);
            Bundle bundle = new Bundle();
            try {
                putStringSet(bundle, preferences.getStringSet(key, defaultValue));
            } catch (Throwable throwable) {
                putError(bundle, throwable);
            }

            return bundle;
        }
    }

    private Bundle handleGetString(String key, Bundle extra) {
        SharedPreferences preferences = getPreferences(extra);
        if (preferences == null) {
            return null;
        } else {
            // A missing default_value gives null here; the other typed handlers fall back to 0,
            // 0L, 0f or false, the Bundle defaults.
            String defaultValue = extra.getString("default_value");
            Bundle bundle = new Bundle();
            try {
                bundle.putString("result", preferences.getString(key, defaultValue));
            } catch (Throwable throwable) {
                putError(bundle, throwable);
            }

            return bundle;
        }
    }

    private Bundle handleGetInt(String key, Bundle extra) {
        SharedPreferences preferences = getPreferences(extra);
        if (preferences == null) {
            return null;
        } else {
            int defaultValue = extra.getInt("default_value");
            Bundle bundle = new Bundle();
            try {
                bundle.putInt("result", preferences.getInt(key, defaultValue));
            } catch (Throwable throwable) {
                putError(bundle, throwable);
            }

            return bundle;
        }
    }

    private Bundle handleGetLong(String key, Bundle extra) {
        SharedPreferences preferences = getPreferences(extra);
        if (preferences == null) {
            return null;
        } else {
            long defaultValue = extra.getLong("default_value");
            Bundle bundle = new Bundle();
            try {
                bundle.putLong("result", preferences.getLong(key, defaultValue));
            } catch (Throwable throwable) {
                putError(bundle, throwable);
            }

            return bundle;
        }
    }

    private Bundle handleGetFloat(String key, Bundle extra) {
        SharedPreferences preferences = getPreferences(extra);
        if (preferences == null) {
            return null;
        } else {
            float defaultValue = extra.getFloat("default_value");
            Bundle bundle = new Bundle();
            try {
                bundle.putFloat("result", preferences.getFloat(key, defaultValue));
            } catch (Throwable throwable) {
                putError(bundle, throwable);
            }

            return bundle;
        }
    }

    private Bundle handleGetBoolean(String key, Bundle extra) {
        SharedPreferences preferences = getPreferences(extra);
        if (preferences == null) {
            return null;
        } else {
            boolean defaultValue = extra.getBoolean("default_value");
            Bundle bundle = new Bundle();
            try {
                bundle.putBoolean("result", preferences.getBoolean(key, defaultValue));
            } catch (Throwable throwable) {
                putError(bundle, throwable);
            }

            return bundle;
        }
    }

    /**
     * Unlike the getters, nothing here is caught, so an exception from contains() propagates out
     * of call().
     */
    private Bundle handleContains(String key, Bundle extra) {
        SharedPreferences preferences = getPreferences(extra);
        if (preferences == null) {
            return null;
        } else {
            Bundle bundle = new Bundle();

            boolean resultValue = preferences.contains(key);
            bundle.putBoolean("result", resultValue);
            return bundle;
        }
    }

    @SuppressLint("CommitPrefEdits")
    private Bundle handleCommit(String action, Bundle extra) {
        JSONObject actionObject;
        try {
            actionObject = new JSONObject(action);
        } catch (JSONException jsonException) {
            throw new RuntimeException("parse json failed", jsonException);
        }

        SharedPreferences preferences = getPreferences(extra);
        if (preferences == null) {
            return null;
        } else {
            PendingChanges impl = new PendingChanges();
            try {
                impl.fromJson(actionObject);
            } catch (JSONException jsonException) {
                throw new RuntimeException("get editor action failed", jsonException);
            }

            Bundle bundle = new Bundle();

            boolean resultValue = impl.applyTo(preferences.edit());
            bundle.putBoolean("result", resultValue);
            return bundle;
        }
    }

    @Override
    public boolean onCreate() {
        try {
            lockFile = new RandomAccessFile(getProviderLockFile(getContext()), "rw");
            processLock = lockFile.getChannel().tryLock();
        } catch (Throwable throwable) {
            logWarning(throwable);
        }
        // Logs the held lock, or null if none was taken.
        logInfo("onCreate: " + SharedSpContentProvider.this.processLock + " -> " + this);
        return true;
    }

    @Override
    public void shutdown() {
        logInfo("shutdown: " + SharedSpContentProvider.this.processLock + " -> " + this);
        if (processLock != null) {
            try {
                processLock.release();
            } catch (Throwable throwable) {
                logWarning(throwable);
            }
        }

        if (lockFile != null) {
            try {
                lockFile.close();
            } catch (Throwable throwable) {
                logWarning(throwable);
            }
        }
        processLock = null;
        lockFile = null;
        super.shutdown();
    }

    @Override
    @Nullable
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extra) {
        if (TextUtils.equals(method, "getAll")) {
            return this.handleGetAll(extra);
        } else if (TextUtils.equals(method, "getString")) {
            return this.handleGetString(arg, extra);
        } else if (TextUtils.equals(method, "getStringSet")) {
            return this.handleGetStringSet(arg, extra);
        } else if (TextUtils.equals(method, "getInt")) {
            return this.handleGetInt(arg, extra);
        } else if (TextUtils.equals(method, "getLong")) {
            return this.handleGetLong(arg, extra);
        } else if (TextUtils.equals(method, "getFloat")) {
            return this.handleGetFloat(arg, extra);
        } else if (TextUtils.equals(method, "getBoolean")) {
            return this.handleGetBoolean(arg, extra);
        } else if (TextUtils.equals(method, "contains")) {
            return this.handleContains(arg, extra);
        } else if (TextUtils.equals(method, "commit")) {
            return this.handleCommit(arg, extra);
        } else {
            throw new IllegalArgumentException("unknown method: " + method);
        }

    }

    /**
     * The table-style methods carry no data: query, getType and insert return null, and delete and
     * update return 0.
     */
    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
