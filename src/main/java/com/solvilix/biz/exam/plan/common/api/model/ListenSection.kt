/*
 * Listening section data with id, audio URLs and text ids, all defaulting empty.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class ListenSection(
        val id: String = "",
        val audioUrls: List<String> = listOf(),
        val listeningTextIds: List<String> = listOf()) : Model()
