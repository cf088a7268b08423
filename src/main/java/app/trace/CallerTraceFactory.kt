/*
 * Returns a synthetic trace frame that points at getCallerStackTraceElement itself and is labelled
 * with TraceCaller's simple name.
 */
package app.trace

internal class CallerTraceFactory {
    fun getCallerStackTraceElement(): StackTraceElement =
        CoroutineStackTraces.create(Exception(), TraceCaller::class.java.simpleName)

}
