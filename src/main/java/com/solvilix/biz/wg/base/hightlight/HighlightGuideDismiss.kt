/*
 * Zero-argument callback that forwards each call to the guide's dismiss method.
 */
package com.solvilix.biz.wg.base.hightlight

internal class HighlightGuideDismiss(private val guide: HighlightGuideImpl) : () -> Unit {
    override fun invoke() {
        guide.dismiss()
    }

}
