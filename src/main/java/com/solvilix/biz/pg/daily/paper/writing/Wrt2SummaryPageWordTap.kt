/*
 * Passes a word tapped on the summary page, with its view, to the activity's word search.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.view.View

internal class Wrt2SummaryPageWordTap(
    private val activity: Wrt2Activity
): ((View, String) -> Unit) {
    override operator fun invoke(view: View, word: String) {
        activity.showWordSearch(view, word)
    }

}
