/*
 * Keeps media settings in one preferences store named media_config: a per-device test flag, a
 * hardware-decode flag, a preferred decode type and an audio-focus setting. Every getter and
 * setter goes through getPrefs, so the first call creates the store and later calls reuse it.
 * Setters use apply, so each write is queued and the caller does not wait for it.
 */
package media2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.solvilix.kit.ssp.SafeSharedPreferences;

import app.media.CryptoUtils;

public class MediaConfig {

    /**
     * Cached store, built with the context passed to the first call.
     */
    private static SharedPreferences prefs;

    /**
     * Synchronized so two threads cannot each create their own store instance.
     */
    private static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs != null) {
            return prefs;
        } else {
            return prefs = new SafeSharedPreferences(context, "media_config", Context.MODE_PRIVATE);
        }
    }

    /**
     * Key is test_ plus the hash of the build fingerprint, so the flag belongs to one device
     * build; an empty fingerprint or an empty hash falls back to unknown.
     */
    private static final String testKeyName;

    static {
        StringBuilder keyName = new StringBuilder("test_");
        String media_key = CryptoUtils.hash(TextUtils.isEmpty(Build.FINGERPRINT) ? "unknown" : Build.FINGERPRINT);
        keyName.append(!TextUtils.isEmpty(media_key) ? media_key : "unknown");
        testKeyName = keyName.toString();
    }

    public static boolean isTestFlagSet(Context context) {
        return getPrefs(context).getBoolean(testKeyName, false);
    }

    public static void markTestFlag(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(testKeyName, true);
        editor.apply();
    }

    public static boolean isHardwareDecodeSupported(Context context) {
        return getPrefs(context).getBoolean("support_hardware_decode", false);
    }

    public static void markHardwareDecodeSupported(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("support_hardware_decode", true);
        editor.apply();
    }

    public static int getDecodeType(Context context) {
        // Returns 8 when nothing has been stored; setDefaultDecodeType writes the same 8.
        return getPrefs(context).getInt("prefer_decode_type", 8);
    }

    public static void setDecodeType(Context context, int type) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("prefer_decode_type", type);
        editor.apply();
    }

    public static void setDefaultDecodeType(Context context) {
        setDecodeType(context, 8);
    }

    public static int getAudioFocusSetting(Context context) {
        // Returns 64 when nothing has been stored.
        return getPrefs(context).getInt("prefer_audio_focus_setting", 64);
    }

    public static void setAudioFocusSetting(Context context, int tran){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("prefer_audio_focus_setting", tran);
        editor.apply();
    }
}
