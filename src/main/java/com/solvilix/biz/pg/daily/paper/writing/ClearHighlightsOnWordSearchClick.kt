/*
 * Configures a word-search dialog listener so that its click action clears the training activity's
 * highlights, passing null as the argument.
 */
package com.solvilix.biz.pg.daily.paper.writing

import com.solvilix.biz.base.ws.PgWordSearchingDialog

/**
 * Sets word search listeners.
 */
internal class ClearHighlightsOnWordSearchClick(
    private val activity: WritingTrainingActivity
) : (PgWordSearchingDialog.Listener) -> Unit {
    override fun invoke(listener: PgWordSearchingDialog.Listener) {
        listener.setOnClickAction { activity.clearHighlights(null) }
    }
}
