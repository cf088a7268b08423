/*
 * Saves each of the listener's pending events to the system calendar and emits one result to the
 * flow collector. The emitted text joins a JSON object (title, message) for every failed event.
 * The emitted number is the index of the first event saved with a positive id, or -1 if none was;
 * a null pendingEvents list emits an empty text with -1.
 */
package com.solvilix.biz.web.handler.calendar

import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 添加日历事件
 */
internal class BayCalendarListenerSetEventsClosure1x1(
    private val listener: BayCalendarListener
) : suspend (FlowCollector<Pair<String, Int>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Pair<String, Int>>) {
        var resultJsonMsg = ""
        var successIndex = -1
        listener.pendingEvents?.forEachIndexed { index, event ->
            var eventId: Long = -1
            var msg = ""
            try {
                val localEventInserter = listener.toCalendarEventInfo(event)
                val activity = listener.host.activity
                eventId = localEventInserter.saveToCalendar(activity)
                // Reached only when saving did not throw, so a non-positive id without an
                // exception reports this fixed failure text; a thrown exception with no message
                // turns into the text "null".
                msg = "添加失败"
            } catch (t: Throwable) {
                msg = t.message.toString()
            }

            if (eventId <= 0) {
                resultJsonMsg += (if (resultJsonMsg.isEmpty()) {
                    "{\"title\":${JSONObject.quote(event.title)},\"message\":${JSONObject.quote(msg)}}"
                } else {
                    ",{\"title\":${JSONObject.quote(event.title)},\"message\":${JSONObject.quote(msg)}}"
                })
            } else if (successIndex < 0) {
                successIndex = index
            }
        }
        collector.emit(Pair(resultJsonMsg, successIndex))
    }
}
