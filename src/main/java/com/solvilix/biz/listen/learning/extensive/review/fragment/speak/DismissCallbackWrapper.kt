/*
 * Popup.Callback that ties a word selection's highlight to the popup's lifetime: showing does
 * nothing, and closing removes the highlight.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import com.solvilix.biz.listen.learning.common.cview.WordSelectionViewV2
import com.solvilix.biz.ws.window.WindowAttribute
import popup.Popup

class DismissCallbackWrapper(
    private val selection: WordSelectionViewV2.Selection2?,
) : Popup.Callback {

    override fun onShow(popup: Popup<*>?, attribute: WindowAttribute?) {}

    override fun onDismiss(popup: Popup<*>?) {
        // A null selection makes dismissal a no-op.
        selection?.removeHighlight()
    }
}
