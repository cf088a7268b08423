/*
 * Two static helpers remove cached entries from SharedPrefs: clearAdSwitchCache and
 * clearAdvertK12Cache each delete one fixed key.
 */
package advert;

import android.content.Context;

import app.util2.SharedPrefs;

public class AdCache {

    public static void clearAdSwitchCache(Context context) {
        SharedPrefs.remove(context, "KEY_AD_SWITCH_CACHE");
    }

    public static void clearAdvertK12Cache(Context context) {
        SharedPrefs.remove(context, "KEY_ADVERT_K12_CACHE");
    }

}
