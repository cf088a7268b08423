/*
 * Holds one shared SuppressionHelper, built as a SuppressingThrowable and exposed as a static
 * field.
 */
package app.util3

object SuppressionHolder {

    @JvmField
    val DEFAULT: SuppressionHelper =
        app.throwable.SuppressingThrowable()

}
