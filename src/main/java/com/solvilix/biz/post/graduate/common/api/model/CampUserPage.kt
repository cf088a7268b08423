/*
 * Pairs the integer targetScore with a list of Section objects.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class CampUserPage(
    val targetScore: Int,
    val objects: List<Section>,
)
