/*
 * Holds an announcement's key, description text and visibility flag as an immutable data class.
 */
package com.solvilix.biz.broadcast.detail.components.announcement

import com.solvilix.base.http.Model

data class VModelAnnouncement(
    val spKey: String,
    val desc: String,
    val isVisible: Boolean
) : Model()
