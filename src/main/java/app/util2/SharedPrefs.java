/*
 * Static get, put and remove helpers over one named preference store, which every call opens
 * afresh through a new SafeSharedPreferences rather than a cached instance. Getters fall back to
 * the caller's default and writers return false when the Context is null; each write is a
 * single-key edit committed at once.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.kit.ssp.SafeSharedPreferences;

public class SharedPrefs {
    /**
     * Every accessor opens the same "solvilix" store in MODE_PRIVATE; a null Context returns the
     * supplied default instead of failing.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        return new SafeSharedPreferences(context, "solvilix", Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        }
        return new SafeSharedPreferences(context, "solvilix", Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        if (context == null) {
            return defValue;
        }
        return new SafeSharedPreferences(context, "solvilix", Context.MODE_PRIVATE)
                .getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return new SafeSharedPreferences(context, "solvilix", Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    /**
     * Returns commit's own result, so false can mean a failed write as well as a null Context.
     */
    public static boolean remove(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor edit =
                new SafeSharedPreferences(context, "solvilix", Context.MODE_PRIVATE).edit();
        edit.remove(key);
        return edit.commit();
    }

    /**
     * Returns true once commit has been called, whatever commit reported; false comes only from a
     * null Context.
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor edit =
                new SafeSharedPreferences(context, "solvilix", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
        return true;
    }

    /**
     * Same commit-then-true pattern as putBoolean, so the int write's own outcome is not reported.
     */
    public static boolean putInt(Context context, String key, int value) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor edit =
                new SafeSharedPreferences(context, "solvilix", Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.commit();
        return true;
    }

    public static boolean putLong(Context context, String key, long value) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor edit =
                new SafeSharedPreferences(context, "solvilix", Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.commit();
        return true;
    }

    public static boolean putString(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor edit =
                new SafeSharedPreferences(context, "solvilix", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
        return true;
    }
}
