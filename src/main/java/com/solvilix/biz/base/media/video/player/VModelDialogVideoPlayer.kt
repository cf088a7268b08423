/*
 * Carries a video's sources, cover, title, display settings, tags and ids, and toVModelVideoPlayer
 * turns it into VideoData.
 */
package com.solvilix.biz.base.media.video.player

import androidx.annotation.Keep
import com.solvilix.biz.base.tpfoundation.api.model.VideoTag
import java.io.File

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class VModelDialogVideoPlayer(
    var videoUrls: List<String> = listOf(),
    var videoFile: File? = null,
    val title: String = "",
    val coverUrls: List<String> = listOf(),
    val fullscreenIconVisible: Boolean = true,
    val videoScale: Double = 16 / 9.0,
    // 历史播放进度
    val historyProgress: Long = 0L,
    val videoName: String? = "",
    val private: String? = "",
    var tags: List<VideoTag>? = null,
    val videoId: String? = ""
)
