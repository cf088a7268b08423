/*
 * SharedPreferences whose backing store is chosen once, when it is built: the platform's own
 * preferences in the process named after the package, and a RemoteSharedPreferences in any other
 * process. Every interface method then forwards unchanged to that delegate, so callers use the
 * same type in every process.
 */
package com.solvilix.kit.ssp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.kit.BayUtilMisc;

import java.util.Map;
import java.util.Set;

public class SafeSharedPreferences implements SharedPreferences {
    private final SharedPreferences delegate;

    public SafeSharedPreferences(Context context, String name, int mode) {
        // Both the process check and the chosen store use the application context, so the caller's
        // context is not kept.
        context = context.getApplicationContext();
        String processName = BayUtilMisc.getCurrentProcessName(context);
        // A null process name fails this comparison, so an unknown process takes the remote path.
        if (TextUtils.equals(processName, context.getPackageName())) {
            delegate = context.getSharedPreferences(name, mode);
        } else {
            delegate = new RemoteSharedPreferences(context, name, mode);
        }
    }

    @Override
    public Map<String, ?> getAll() {
        return delegate.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return delegate.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return delegate.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return delegate.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return delegate.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return delegate.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return delegate.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    /**
     * The delegate's own editor is returned, so writes go to whichever store was chosen.
     */
    @Override
    public Editor edit() {
        return delegate.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        // Listeners are registered on the delegate, never on this wrapper.
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
