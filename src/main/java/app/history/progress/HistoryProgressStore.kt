/*
 * Stores a Long progress value per key in shared preferences, scoped to the current user by
 * putting the user id string into the preference name.
 */
package app.history.progress

import android.content.Context
import app.env.UserStore
import app.util2.SharedPrefs
import com.solvilix.base.android.AppContextHolder

object HistoryProgressStore {

    fun getHistoryProgress(key: String?): Long {
        if (key == null) return 0

        val context = AppContextHolder.getContext()
        // Returns 0 when nothing has been stored yet for this user and key.
        return SharedPrefs.getLong(context, "key_history_progress_${UserStore.getUserIdStr(context)}_$key", 0)
    }

    fun setHistoryProgress(key: String?, progress: Long) {
        if (key == null) return

        val context = AppContextHolder.getContext()
        SharedPrefs.putLong(context, "key_history_progress_${UserStore.getUserIdStr(context)}_$key", progress)
    }
}
