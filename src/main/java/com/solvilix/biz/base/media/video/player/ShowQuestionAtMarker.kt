/*
 * Stops playback, shows the question for the given position on the interactive cover if there is
 * one, then hides the controls.
 */
package com.solvilix.biz.base.media.video.player

class ShowQuestionAtMarker(private val player: ComponentVideoPlayer) : (Int) -> Unit {
    override fun invoke(position: Int) {
        player.stop()

        player.interactiveCover?.showQuestion(position, player.isFullScreen())
        player.mControllerView.hideControls()
    }

}
