/*
 * Describes one video for the player: its sources, title, cover, scale, saved progress, autoplay
 * flag and business code.
 */
package com.solvilix.biz.base.media.video.player

import java.io.File

/**
 * As a data class, its var fields count in equals and hashCode, so changing title or
 * historyProgress alters an instance's hash after it is used as a key.
 */
data class VideoData(
    var videoUrls: List<String> = listOf(),
    var videoFile: File? = null,
    var title: String = "",
    val coverUrls: List<String> = listOf(),
    val fullscreenIconVisible: Boolean = true,
    val videoScale: Double = 16 / 9.0,
    // 历史播放进度
    var historyProgress: Long = 0L,
    val videoId: String? = "",
    // 视频是否自动播放
    val autoPlay: Boolean = false,
    var businessCode: Int = 0
) {
    /**
     * Prints every constructor property under the label VModelVideoPlayer.
     */
    override fun toString(): String {
        return "VModelVideoPlayer(videoUrls=$videoUrls, videoFile=$videoFile, title=$title, coverUrls=$coverUrls" +
            ", fullscreenIconVisible=$fullscreenIconVisible, videoScale=$videoScale, historyProgress=$historyProgress" +
            ", videoId=$videoId, autoPlay=$autoPlay, businessCode=$businessCode)"
    }
}
