/*
 * Hands a word tapped on a template page, with its view, to the activity's word search.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.view.View

internal class TemplatePageWordTap(
    private val activity: Wrt2Activity
): ((View, String) -> Unit) {
    override operator fun invoke(view: View, word: String) {
        activity.showWordSearch(view, word)
    }

}
