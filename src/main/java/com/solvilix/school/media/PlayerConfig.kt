/*
 * Gap between passes and the number of passes per item, with defaults 1000 and 3.
 */
package com.solvilix.school.media

import androidx.annotation.Keep

@Keep
data class PlayerConfig(
    val interval: Int = 1000,
    val singleTimes: Int = 3,
    val iconUrl: String? = null
)
