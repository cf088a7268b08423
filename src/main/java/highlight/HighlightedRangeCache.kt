package highlight

import android.content.Context

/** The text ranges a reader has highlighted, kept per text (cache key) in the app's preferences as "first-last" pairs. */
object HighlightedRangeCache {

    private const val PREFS = "highlighted_ranges"

    fun load(context: Context, key: String?): List<IntRange> {
        if (key.isNullOrBlank()) return emptyList()
        val stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "").orEmpty()
        return stored.split(',').filter { it.isNotBlank() }.map { pair ->
            val (first, last) = pair.split('-').map { it.toInt() }
            IntRange(first, last)
        }
    }

    fun save(context: Context, key: String?, ranges: List<IntRange>) {
        if (key.isNullOrBlank()) return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(key, ranges.joinToString(",") { "${it.first}-${it.last}" }).apply()
    }
}
