/*
 * A text view where setPage(3) shows "▲ 3"; the caller passes a page number already counted from
 * 1.
 */
package com.solvilix.school.fenneyes.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows which page (from 1) is open. */
class TrianglePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    fun setPage(page: Int) {
        text = "▲ $page"
    }
}
