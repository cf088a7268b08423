/*
 * Reads the exam plan level and plan id from shared preferences. getKey scopes each key to the
 * current user.
 */
package app.welriza

import android.content.Context
import app.env.UserStore
import app.util2.SharedPrefs

object WelriZaStore {
    fun getLevel(context: Context): Int = SharedPrefs.getInt(context, getKey(context, "level"), 1)

    /**
     * Only level 1 maps to cet4, and any other value maps to cet6. The default of 1 gives cet4.
     */
    fun getLevelName(context: Context) = if (getLevel(context) == 1) "cet4" else "cet6"

    fun getPlanId(context: Context): String = SharedPrefs.getString(context, getKey(context, "plan_id"), "")

    /**
     * For example, user id 42 and bizKey "level" give "exam_plan_42_level".
     */
    fun getKey(context: Context, bizKey: String): String {
        return "exam_plan_${UserStore.getUserIdStr(context)}_${bizKey}"
    }
}
