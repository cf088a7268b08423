/*
 * Reads and writes one per-user boolean, keyed by the user id string, that defaults to false and
 * becomes true once markTipShown runs.
 */
package app.ui.common;

import android.content.Context;

import app.env.UserStore;
import app.util2.SharedPrefs;

public class CellularDataTip {

    public static boolean shouldShowTip(Context context) {
        return SharedPrefs.getBoolean(context, "key_cellular_data_tip_" + UserStore.getUserIdStr(context), false);
    }

    public static void markTipShown(Context context) {
        SharedPrefs.putBoolean(context, "key_cellular_data_tip_" + UserStore.getUserIdStr(context), true);
    }
}
