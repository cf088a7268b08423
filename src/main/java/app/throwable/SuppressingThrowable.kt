/*
 * Attaches a suppressed exception to a cause. It uses Throwable.addSuppressed when the runtime is
 * API 19 or newer, and falls back to SuppressionHelper otherwise.
 */
package app.throwable

import app.util3.SuppressionHelper
import kotlin.jvm.JvmField

open class SuppressingThrowable : SuppressionHelper() {
    private object SdkVersionHolder {
        @JvmField
        val sdkInt =
            runCatching {
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            }.getOrNull()?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(sdkLevel: Int): Boolean {
        return SdkVersionHolder.sdkInt == null || SdkVersionHolder.sdkInt >= sdkLevel
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
