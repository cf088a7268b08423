/*
 * Copies a VideoKeyPoints result into the player's view model, controller markers, watermark and
 * listener, then calls release() on the player when autoPlay is set.
 */
package com.solvilix.biz.base.media.video.player

import com.solvilix.biz.base.tpfoundation.api.model.VideoKeyPoints

class ApplyVideoKeyPoints(private val player: ComponentVideoPlayer) : (VideoKeyPoints) -> Unit {
    override fun invoke(res: VideoKeyPoints) {
        player.mViewModel.businessCode = res.business
        player.mViewModel.title = res.title
        if (res.videoUrl.isNotBlank()) {
            player.mViewModel.videoUrls = listOf(res.videoUrl)
        }
        // Each question group gives one marker, at the time of its first entry.
        player.mControllerView.setupInteractiveScene(res.questions.map { it[0].time }.toIntArray())
        player.setWatermark(res.waterMark)
        player.listener?.onKeyPointsChanged?.invoke(res)

        if (player.mViewModel.autoPlay) {
            player.release()
        }
    }

}
