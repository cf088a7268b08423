package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.kit.ssp.SafeSharedPreferences;

public class SharedPrefs {
    /**
     * Every accessor opens the same "solvilix" store in mode 0; a null Context returns the supplied
     * default instead of failing.
     */
    public static boolean getBoolean(Context context, String str, boolean z) {
        if (context == null) {
            return z;
        }
        return new SafeSharedPreferences(context, "solvilix", 0).getBoolean(str, z);
    }

    public static int getInt(Context context, String str, int i) {
        if (context == null) {
            return i;
        }
        return new SafeSharedPreferences(context, "solvilix", 0).getInt(str, i);
    }

    public static long getLong(Context context, String str, long j) {
        if (context == null) {
            return j;
        }
        return new SafeSharedPreferences(context, "solvilix", 0).getLong(str, j);
    }

    public static String getString(Context context, String str, String str2) {
        if (context == null) {
            return str2;
        }
        return new SafeSharedPreferences(context, "solvilix", 0).getString(str, str2);
    }

    /**
     * Only remove reports the commit result; the put methods return true whenever a Context was
     * given, even if commit fails.
     */
    public static boolean remove(Context context, String str) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor edit = new SafeSharedPreferences(context, "solvilix", 0).edit();
        edit.remove(str);
        return edit.commit();
    }

    public static boolean putBoolean(Context context, String str, boolean z) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor edit = new SafeSharedPreferences(context, "solvilix", 0).edit();
        // commit writes synchronously, so calling this on the main thread blocks on disk I/O.
        edit.putBoolean(str, z);
        edit.commit();
        return true;
    }

    public static boolean putInt(Context context, String str, int i) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor edit = new SafeSharedPreferences(context, "solvilix", 0).edit();
        edit.putInt(str, i);
        edit.commit();
        return true;
    }

    public static boolean putLong(Context context, String str, long j) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor edit = new SafeSharedPreferences(context, "solvilix", 0).edit();
        edit.putLong(str, j);
        edit.commit();
        return true;
    }

    public static boolean putString(Context context, String str, String str2) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor edit = new SafeSharedPreferences(context, "solvilix", 0).edit();
        edit.putString(str, str2);
        edit.commit();
        return true;
    }
}
