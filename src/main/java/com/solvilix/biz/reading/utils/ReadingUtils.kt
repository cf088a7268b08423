package com.solvilix.biz.reading.utils

import android.content.Context
import app.util2.SharedPrefs

/**
 * The user's word level as the reading screens last learnt it: its name and whether words are
 * marked by level. applyLevel keeps it in memory and, when persist is set, in preferences.
 */
object ReadingUtils {
    private const val KEY_LEVEL_NAME = "reading_user_level_name"
    private const val KEY_LEVEL_OPEN = "reading_user_level_open"

    var levelName: String? = null
        private set
    var levelOpen: Boolean = false
        private set

    fun applyLevel(context: Context, name: String?, open: Boolean, persist: Boolean) {
        levelName = name
        levelOpen = open
        if (persist) {
            SharedPrefs.putString(context, KEY_LEVEL_NAME, name ?: "")
            SharedPrefs.putBoolean(context, KEY_LEVEL_OPEN, open)
        }
    }
}
