/*
 * A vertical card that setExplains rebuilds from scratch, with one TextView per explanation whose
 * lines are joined by newlines. setOnCloseClick makes a tap anywhere on the card run the listener.
 */
package com.solvilix.school.fenneyes.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.school.fenneyes.model.Explain

/** The current sentence's explanations: each sentence, its translation and its points; a tap closes it. */
class SentenceExplainCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setOnCloseClick(listener: () -> Unit) = setOnClickListener { listener() }

    fun setExplains(list: List<Explain>) {
        removeAllViews()
        for (explain in list) {
            addView(TextView(context).apply {
                // Lines in order: the sentence, its translation, then each point's content.
                text = (listOf(explain.sentence, explain.translation) + explain.points.map { it.content }).joinToString("\n")
            })
        }
    }
}
