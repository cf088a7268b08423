/*
 * Copies the shared fields into VideoData and always sets autoPlay to true. It drops videoName,
 * private and tags, and leaves businessCode at 0.
 */
package com.solvilix.biz.base.media.video.player

fun VModelDialogVideoPlayer.toVModelVideoPlayer(): VideoData {
    return VideoData(
        videoUrls = videoUrls,
        videoFile = videoFile,
        title = title,
        coverUrls = coverUrls,
        fullscreenIconVisible = fullscreenIconVisible,
        videoScale = videoScale,
        historyProgress = historyProgress,
        videoId = videoId,
        autoPlay = true
    )
}
