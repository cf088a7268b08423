package io

/**
 * Closes this [AutoCloseable], suppressing possible exception or error thrown by [AutoCloseable.close] function when
 * it's being closed due to some other [cause] exception occurred.
 *
 * The suppressed exception is added to the list of suppressed exceptions of [cause] exception.
 */
@PublishedApi
internal fun AutoCloseable?.closeWithSuppressed(cause: Throwable?) {
    // A null receiver does nothing, so callers can pass a resource that may never have been
    // opened.
    when {
        this == null -> {
        }
        cause == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                // The close failure is attached to the original cause rather than replacing it, so
                // the first error is still the one reported.
                cause.addSuppressed(closeException)
            }
    }
}
