/*
 * Holds the trace header fields and renders them as version-traceId-parentId-flags, with version
 * and flags as two-digit uppercase hex, for example 00-…-…-01.
 */
package app.trace2

class TraceHeader(
    private val version: Int,
    private val traceId: String,
    private val parentId: String,
    private val flags: Int,
) {

    override fun toString(): String {
        return "%02X-%s-%s-%02X".format(version, traceId, parentId, flags)
    }

}
