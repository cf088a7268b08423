/*
 * Describes one playback request: cache lookup keys, source URLs, a cache flag, an asset path, and
 * a mutable resolved local file.
 */
package com.solvilix.biz.base.media.audio.player

import com.solvilix.base.http.Model

import java.io.File

data class AudioData(
    val audioName: String = "",
    val audioUrls: List<String> = emptyList(),
    val bizName: String,
    var audioFile: File? = null,
    val useCache: Boolean = false,
    val assetsFile: String = ""
) : Model()
