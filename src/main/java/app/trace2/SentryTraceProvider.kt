/*
 * Builds trace headers by reusing a given SentryId as the trace id or making a fresh one from a
 * UUID with its dashes removed, adding a random parent span id, and encoding sampling as flag 1 or
 * 0.
 */
package app.trace2

import io.sentry.protocol.SentryId

import java.util.UUID

object SentryTraceProvider {

    private fun newTraceId(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }

    private fun newSpanId(): String {
        // A UUID without dashes has 32 hex characters, and substring(3, 19) keeps 16 of them.
        return UUID.randomUUID().toString().replace("-", "").substring(3, 19)
    }

    private fun Boolean.toFlag(): Int {
        return if (this) 0x01 else 0x00
    }

    fun create(
        traceId: SentryId?,
        sampled: Boolean,
    ): TraceHeader {
        return TraceHeader(
            version = 0x00,
            traceId = traceId?.toString() ?: newTraceId(),
            parentId = newSpanId(),
            flags = sampled.toFlag(),
        )
    }

}
