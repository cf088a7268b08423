/* The user agreement's page, the one the sign-in screens link (ServiceAgreementUrls). */
package agreement

import web.config.ServiceAgreementUrls

object UserAgreement {
    @JvmStatic
    fun url(): String? = ServiceAgreementUrls.getServiceAgreementUrl()
}
