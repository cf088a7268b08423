/*
 * Reports whether the user has any social binding whose provider name is phone.
 */
package broadcast.common.user

import com.solvilix.biz.broadcast.common.api.model.BayUser

fun BayUser.hasPhoneBinding(): Boolean {
    return socials.filterNotNull().find { it.providerName == "phone" } != null
}
