/*
 * Passes the collected failure text to the listener wrapped in brackets as a JSON array, with code
 * 0 when the text is empty and 2 otherwise; the pair's index is not passed on.
 */
package com.solvilix.biz.web.handler.calendar

import kotlinx.coroutines.flow.FlowCollector

// 将日历事件添加结果回传给 listener
internal class ResultCollector(private val listener: BayCalendarListener) :
    FlowCollector<Pair<String, Int>> {

    override suspend fun emit(value: Pair<String, Int>) {
        // For example, an empty text calls notifyEventsAdded(0, "[]").
        if (value.first.isEmpty()) {
            listener.notifyEventsAdded(
                0,
                "[${value.first}]"
            )
        } else {
            listener.notifyEventsAdded(
                2,
                "[${value.first}]"
            )
        }
    }

}
