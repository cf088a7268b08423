/*
 * Holds an icon URL together with its list of Train entries.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class Group(val iconUrl: String, val trains: List<Train>)
