/*
 * Sets a word-search dialog listener's click action to close the activity's other word views,
 * passing null as the argument.
 */
package com.solvilix.biz.pg.daily.paper.writing

import com.solvilix.biz.base.ws.PgWordSearchingDialog

internal class CloseWordViewsOnWordSearchClick(
    private val activity: Wrt2Activity
): ((PgWordSearchingDialog.Listener) -> Unit) {
    override operator fun invoke(listener: PgWordSearchingDialog.Listener) {
        listener.setOnClickAction { activity.closeOtherWordViews(null) }
    }

}
