package config

import android.content.Context

/** Whether the lesson text offers the official (exam) translation button; off until set. */
object TranslateSetting {

    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences("listen_feature_flags", Context.MODE_PRIVATE).getBoolean("official_translation", false)
}
