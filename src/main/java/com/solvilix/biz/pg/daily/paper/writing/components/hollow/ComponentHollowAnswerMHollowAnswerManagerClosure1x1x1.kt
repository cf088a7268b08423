/*
 * A no-argument callback bound to one ComponentHollowAnswer. When run, it hides the tip button. It
 * then asks the listener to play audio, but only if the span view, audio data and listener are all
 * present. Finally it reports the checked ids to the listener.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow

import com.solvilix.biz.base.ktx.setGone

internal class ComponentHollowAnswerMHollowAnswerManagerClosure1x1x1(private val answer: ComponentHollowAnswer) : () -> Unit {
    override fun invoke() {
        answer.binding.hollowAnswerTipBtn.setGone()

        // Reading each property once into a local lets the null checks below smart-cast, and later
        // changes to the fields cannot affect this call.
        val audioSpanIv = answer.mAudioSpanIv
        val audioData = answer.mAudioData
        val listener = answer.mListener

        // Play the sentence audio only once everything it needs has been set up
        if (audioSpanIv != null && audioData != null && listener != null) {
            listener.onAudioClick?.invoke(audioSpanIv, audioData)
        }

        // The ids are joined with commas, so checked ids [3, 7] are reported as "3,7".
        listener?.onAnswerUpdate?.invoke(answer.checkedIds.toList().joinToString(separator = ","))
    }

}
