/*
 * Response of the favorite query, with the state given as an integer.
 */
package com.solvilix.biz.base.ws.api.cet.model

import androidx.annotation.Keep

@Keep
data class CetWsFavoriteResp(

  val favorite: Int

)
