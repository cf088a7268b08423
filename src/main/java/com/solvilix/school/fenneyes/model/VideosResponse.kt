/*
 * Wraps a list of Video objects, which is empty by default.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class VideosResponse(
    val objects: List<Video> = listOf()
)
