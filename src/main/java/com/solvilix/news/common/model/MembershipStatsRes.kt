package com.solvilix.news.common.model

import androidx.annotation.Keep

/** A user's reading membership figures, as the membership stats endpoint answers them. */
@Keep
data class MembershipStatsRes(
    val expiredAt: String?,
    val membershipAmount: Int,
    val leftDays: Int,
    val moneySavedAmount: Double,
    val moneySavedAverage: Double,
    val status: Int,
    val totalBookAmount: Int,
    val userId: String?,
    val validAt: String?,
    val weekBookAmount: Int
)
