/*
 * One playlist entry whose urls play in order; Player fills in duration during playback.
 */
package com.solvilix.school.media

import androidx.annotation.Keep

@Keep
data class PlayerItem(
    val title: String,
    var urls: List<String>,
    val coverUrl: String? = null,
    var duration: Long? = 0
)
