/*
 * Converts a MembershipStatsRes into a new MembershipStats by copying ten fields one to one, then
 * emits the result as a single-item Observable.
 */
package com.solvilix.news.common.api.service

import com.solvilix.news.common.model.MembershipStatsRes
import com.solvilix.news.common.readingmodel.biz.MembershipStats
import rx.Observable

private object MembershipStatsMapper : Function1<MembershipStatsRes, Observable<out MembershipStats>> {
    override fun invoke(res: MembershipStatsRes): Observable<out MembershipStats> {
        // Destructuring follows the component order of MembershipStatsRes, not the names.
        // Reordering its properties would silently shift values into the wrong fields below.
        val (expiredAt, membershipAmount, leftDays, moneySavedAmount, moneySavedAverage,
                status, totalBookAmount, userId, validAt, weekBookAmount) = res
        return Observable.just(MembershipStats().apply {
            this.expiredAt = expiredAt
            this.leftDays = leftDays
            this.moneySavedAmount = moneySavedAmount
            this.moneySavedAverage = moneySavedAverage
            this.membershipAmount = membershipAmount
            this.status = status
            this.totalBookAmount = totalBookAmount
            this.userId = userId
            this.validAt = validAt
            this.weekBookAmount = weekBookAmount
        })
    }
}
