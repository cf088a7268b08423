/*
 * Callback that hands off to the player's togglePlayPause() with no further logic.
 */
package com.solvilix.biz.base.media.video.player

class TogglePlayOnClick(private val player: ComponentVideoPlayer) : () -> Unit {
    override fun invoke() {
        player.togglePlayPause()
    }
}
