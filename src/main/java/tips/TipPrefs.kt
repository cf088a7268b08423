package tips

import android.content.Context

/** Whether the learner closed the vocabulary-level tip over the lesson text. */
object TipPrefs {

    private const val PREFS = "listen_tips"

    fun isTipClosed(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("vocab_level_tip_closed", false)

    fun closeTip(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("vocab_level_tip_closed", true).apply()
    }
}
