/*
 * Keeps a per-user on/off flag for broadcasts as a boolean preference. The key embeds the current
 * user id, so each signed-in user reads and writes a separate value.
 */
package broadcast.settings

import android.content.Context
import app.env.UserStore
import com.solvilix.biz.base.ktx.getBooleanPref
import com.solvilix.biz.base.ktx.putBooleanPref

object BroadcastSettings {

    private fun storageKey(context: Context): String {
        // 每个用户单独存储
        return "BIZ_BROADCAST_${UserStore.getUserIdStr(context)}"
    }

    fun isEnabled(context: Context): Boolean {
        return context.getBooleanPref(storageKey(context))
    }

    fun setEnabled(context: Context, enabled: Boolean) {
        context.putBooleanPref(storageKey(context), enabled)
    }
}
