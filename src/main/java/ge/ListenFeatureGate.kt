package ge

import android.content.Context

/**
 * Whether the lesson screen shows vocabulary levels (the level switch over the text): on unless
 * the app's settings turned it off.
 */
object ListenFeatureGate {

    private const val PREFS = "listen_feature_flags"

    @JvmStatic
    fun check(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("vocab_levels", true)

}
