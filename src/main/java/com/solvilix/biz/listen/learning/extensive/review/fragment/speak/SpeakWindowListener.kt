/*
 * Word popup listener that clears the highlight on the given selection when the popup is
 * dismissed; showing the popup changes nothing.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import com.solvilix.biz.listen.learning.common.cview.WordSelectionViewV2
import com.solvilix.biz.ws.window.WindowAttribute
import popup.WordPopup

class SpeakWindowListener(private val selection: WordSelectionViewV2.Selection2?) : WordPopup.Listener {

    override fun onShow(p0: WordPopup<*>?, p1: WindowAttribute?) {
    }

    override fun onDismiss(p0: WordPopup<*>?) {
        // A null selection makes dismissal a no-op.
        selection?.removeHighlight()
    }
}
