/*
 * Response model listing sensitive words; a missing list becomes an empty one.
 */
package com.solvilix.biz.broadcast.common.api.model

import com.solvilix.base.http.Model

data class SensitiveWords(
    val objects: List<String> = emptyList()
) : Model()
