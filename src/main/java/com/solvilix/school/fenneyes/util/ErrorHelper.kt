package com.solvilix.school.fenneyes.util

import android.content.Context
import android.widget.Toast

/** Tells the learner that loading failed. */
object ErrorHelper {
    fun showError(context: Context, message: String = "加载失败，请重试") {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
