package config

import android.content.Context

/** Whether the lesson text marks the rows that have vocabulary explanations; on until set. */
object LearningGate {

    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences("listen_feature_flags", Context.MODE_PRIVATE).getBoolean("vocab_explanation_marks", true)
}
