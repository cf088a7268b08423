/*
 * A predicate that starts playback of the item captured at construction, but only while the
 * fragment is resumed and that item is selected. It returns whether playback was started.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRenderer

internal class PlayIfSelectedPredicate(
    private val fragment: ExtensiveSpeakFragmentV2,
    private val data: SpeakItemRenderer.SpeakItemData,
) : (SpeakItemRenderer.SpeakItemData) -> Boolean {

    /**
     * The item argument is ignored; both checks and handlePlay use the captured data.
     */
    override fun invoke(item: SpeakItemRenderer.SpeakItemData): Boolean {
        if (fragment.isResumed && data.isSelected) {
            fragment.handlePlay(data)
            return true
        }
        return false
    }
}
