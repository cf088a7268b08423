/*
 * Response body for the memory request, holding only the direction text.
 */
package com.solvilix.biz.base.ws.api.memory

import androidx.annotation.Keep

@Keep
data class MemoryContent(
  val direction: String,
)
