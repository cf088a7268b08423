/*
 * Decides whether a rendered speak item should play: only while the fragment is resumed and the
 * item is selected, in which case it asks the fragment to play it and returns true.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRendererV2
import kotlin.jvm.functions.Function1

internal class ItemPlayCondition(fragment: ExtensiveSpeakFragmentV3, data: SpeakItemRendererV2.RenderData)
    : Function1<SpeakItemRendererV2.RenderData, Boolean> {

    private val fragment = fragment
    private val data = data

    override fun invoke(it: SpeakItemRendererV2.RenderData): Boolean {
        if (!fragment.isResumed) {
            return false
        }
        // The check reads the data given at construction, not the argument passed to invoke.
        return if (data.isSelected) {
            fragment.onPlayClicked(data)
            true
        } else {
            false
        }
    }
}
