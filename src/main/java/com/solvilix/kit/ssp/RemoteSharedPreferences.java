package com.solvilix.kit.ssp;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreferences view that routes every read and write through a content provider in the main
 * process, falling back to this process's own preferences when that call fails. Change listeners
 * are not supported.
 */
class RemoteSharedPreferences implements SharedPreferences {

    private final String spName;

    private final int spMode;

    private final Context context;

    private final Uri providerUri;

    private SharedPreferences delegatePrefs;

    public RemoteSharedPreferences(Context context, String spName, int spMode) {
        this.spName = spName;
        this.spMode = spMode;
        this.context = context;
        // The authority must match the one the provider is declared under; it is built from the
        // package name so each app talks only to its own provider.
        providerUri = Uri.parse("content://" + context.getPackageName() + ".shared.sp");
    }

    private static void logWarning(String msg) {
        Log.w("BaySSP", msg);
    }

    // Returns null when the provider in the main process cannot be reached.
    private Bundle callProvider(String method, String arg, Bundle extra) {
        try {
            return context.getContentResolver().call(providerUri, method, arg, extra);
        } catch (Throwable e) {
            logWarning("main process dead, is provider dead: " + SharedSpContentProvider.isProviderProcessDead(context) +
                    ", is main dead: " + SharedSpContentProvider.isMainProcessDead(context));
            return null;
        }
    }

    /**
     * Every provider call carries the file name and mode so the main process opens the same
     * preferences file.
     */
    private Bundle baseArgs() {
        Bundle args = new Bundle();
        args.putString("sp_name", spName);
        args.putInt("sp_mode", spMode);
        return args;
    }

    /**
     * Opened lazily so the local file is touched only after the provider has failed once.
     */
    @NonNull
    private SharedPreferences getDelegatePrefs() {
        if (delegatePrefs == null) {
            delegatePrefs = context.getSharedPreferences(spName, spMode);
        }
        return delegatePrefs;
    }

    /**
     * A missing "result" key means the key is absent, so the default comes back. Malformed JSON is
     * rethrown rather than answered with the default.
     */
    private Set<String> parseStringSetResult(Bundle result, @Nullable Set<String> def) {
        if (!result.containsKey("result")) {
            return def;
        }
        String json = result.getString("result");
        try {
            return SpJsonCodec.jsonArrayToSet(new JSONArray(json));
        } catch (JSONException e) {
            logWarning("parse json failed");
            throw new RuntimeException("read string set failed", e);
        }
    }

    /**
     * A null default is left out of the bundle, so the provider sees no "default_value" at all.
     */
    private void putDefaultSet(Bundle args, @Nullable Set<String> def) {
        if (def != null) {
            args.putString("default_value", new JSONArray(def).toString());
        }
    }

    /**
     * A nonzero result_code turns back into the exception the provider hit: error_type 2 gives
     * ClassCastException, 1 gives NullPointerException, anything else or missing gives a generic
     * RuntimeException. This mirrors what local SharedPreferences would throw.
     */
    private void checkResult(Bundle result) {
        if (result.getInt("result_code", 0) != 0) {
            int errorType = result.getInt("error_type", 3);
            String errorMsg = result.getString("error_msg");
            if (errorType == 2) {
                throw new ClassCastException(errorMsg);
            } else if (errorType == 1) {
                throw new NullPointerException(errorMsg);
            } else {
                throw new RuntimeException("unknown exception");
            }
        }
    }

    @Override
    public Map<String, ?> getAll() {
        Bundle result = callProvider("getAll", null, baseArgs());
        if (result == null) {
            logWarning("get all failed");
            return getDelegatePrefs().getAll();
        }
        checkResult(result);
        String json = result.getString("result");
        try {
            // The payload is a JSON object whose "result" member holds the map. A parse failure
            // reads the local file instead of throwing.
            return SpJsonCodec.jsonToMap((JSONObject) new JSONObject(json).get("result"));
        } catch (JSONException e) {
            logWarning("get all failed");
            return getDelegatePrefs().getAll();
        }
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        Bundle args = baseArgs();
        args.putString("default_value", defValue);
        Bundle result = callProvider("getString", key, args);
        if (result == null) {
            logWarning("get string failed");
            return getDelegatePrefs().getString(key, defValue);
        }
        checkResult(result);
        // The provider answers with the value or the default it was sent, so no local default is
        // applied here.
        return result.getString("result");
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> def) {
        Bundle args = baseArgs();
        putDefaultSet(args, def);
        Bundle result = callProvider("getStringSet", key, args);
        if (result == null) {
            logWarning("get string set failed");
            return getDelegatePrefs().getStringSet(key, def);
        }
        checkResult(result);
        if (!result.containsKey("result")) {
            return def;
        }
        return parseStringSetResult(result, def);
    }

    @Override
    public int getInt(String key, int defValue) {
        Bundle args = baseArgs();
        args.putInt("default_value", defValue);
        Bundle result = callProvider("getInt", key, args);
        if (result == null) {
            logWarning("get int failed");
            return getDelegatePrefs().getInt(key, defValue);
        }
        checkResult(result);
        return result.getInt("result", defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        Bundle args = baseArgs();
        args.putLong("default_value", defValue);
        Bundle result = callProvider("getLong", key, args);
        if (result == null) {
            logWarning("get long failed");
            return getDelegatePrefs().getLong(key, defValue);
        }
        checkResult(result);
        return result.getLong("result", defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        Bundle args = baseArgs();
        args.putFloat("default_value", defValue);
        Bundle result = callProvider("getFloat", key, args);
        if (result == null) {
            logWarning("get float failed");
            return getDelegatePrefs().getFloat(key, defValue);
        }
        checkResult(result);
        return result.getFloat("result", defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Bundle args = baseArgs();
        args.putBoolean("default_value", defValue);
        Bundle result = callProvider("getBoolean", key, args);
        if (result == null) {
            logWarning("get boolean failed");
            return getDelegatePrefs().getBoolean(key, defValue);
        }
        checkResult(result);
        return result.getBoolean("result", defValue);
    }

    @Override
    public boolean contains(String key) {
        Bundle result = callProvider("contains", key, baseArgs());
        if (result == null) {
            logWarning("contains failed");
            return getDelegatePrefs().contains(key);
        }
        // No checkResult here: a provider error reads as false.
        return result.getBoolean("result", false);
    }

    @Override
    public Editor edit() {
        return new RemoteEditor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new RuntimeException("unsupported registerOnSharedPreferenceChangeListener");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new RuntimeException("unsupported unregisterOnSharedPreferenceChangeListener");
    }

    private class RemoteEditor implements Editor {

        /**
         * Created on first edit; null means nothing was staged.
         */
        private PendingChanges pendingChanges;

        private PendingChanges getPendingChanges() {
            if (pendingChanges == null) {
                pendingChanges = new PendingChanges();
            }
            return pendingChanges;
        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            getPendingChanges().putString(key, value);
            return this;
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            getPendingChanges().putStringSet(key, values);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            getPendingChanges().putInt(key, value);
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            getPendingChanges().putLong(key, value);
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            getPendingChanges().putFloat(key, value);
            return this;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            getPendingChanges().putBoolean(key, value);
            return this;
        }

        @Override
        public Editor remove(String key) {
            getPendingChanges().remove(key);
            return this;
        }

        @Override
        public Editor clear() {
            getPendingChanges().setClearAll(true);
            return this;
        }

        @Override
        public boolean commit() {
            PendingChanges changes = pendingChanges;
            // Staged changes are detached before sending, so a failed or repeated commit never
            // resends them.
            pendingChanges = null;
            if (changes == null) {
                // An editor with no edits commits as success without a provider call.
                return true;
            }
            Bundle args = baseArgs();
            JSONObject pendingJson = new JSONObject();
            try {
                changes.toJson(pendingJson);
            } catch (JSONException e) {
                throw new RuntimeException("failed to json", e);
            }
            Bundle result = callProvider("commit", pendingJson.toString(), args);
            if (result == null) {
                logWarning("get float failed");
                // Provider unreachable: write the changes to the local preferences instead.
                return changes.applyTo(getDelegatePrefs().edit());
            }
            // getBoolean without a default gives false when the provider omits "result".
            return result.getBoolean("result");
        }

        @Override
        public void apply() {
            // apply is synchronous here and blocks like commit; its result is dropped.
            commit();
        }
    }

}
