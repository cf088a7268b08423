/*
 * Countdown timer data: visibility, hour, minute and second as text, and a Long countdown value.
 */
package com.solvilix.biz.broadcast.detail.components.timer

import com.solvilix.base.http.Model

data class VModelCountTimer(
    val isVisible: Boolean,
    val timeHour: String,
    val timeMin: String,
    val timeSecond: String,
    val countDownMill: Long,
) : Model()
