/* The privacy policy's page, the one the sign-in screens link (PrivacyManager's content URL). */
package privacy

import android.content.Context
import privacypolicy.PrivacyManager

object PrivacyPolicy {
    @JvmStatic
    fun url(context: Context): String? = PrivacyManager.getContentUrl(context)
}
