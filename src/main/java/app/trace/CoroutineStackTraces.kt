/*
 * Builds a marker stack frame whose class is "_COROUTINE." plus the trace name and whose method is
 * "_". The file and line are taken from the given throwable's top frame.
 */
package app.trace

internal object CoroutineStackTraces {

    private val PREFIX = "_COROUTINE"

    fun create(baseStackTraceFrom: Throwable, traceName: String): StackTraceElement {
        return createStackTraceElement(baseStackTraceFrom, traceName)
    }

    private fun createStackTraceElement(baseStackTraceFrom: Throwable, traceName: String): StackTraceElement {
        // Requires at least one frame; an empty stack trace throws here.
        val baseStackTrace = baseStackTraceFrom.stackTrace[0]
        return StackTraceElement("$PREFIX.$traceName", "_", baseStackTrace.fileName, baseStackTrace.lineNumber)
    }
}
