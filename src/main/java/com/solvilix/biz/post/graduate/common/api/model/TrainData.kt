/*
 * Immutable record of a paper with its parts, word text and count, and PDF, page and icon URLs.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class TrainData(
    val id:String,
    val paperWords:String,
    val parts:List<Part>,
    val pdfUrl:String,
    val title:String,
    val url:String,
    val paperWordsCount:Int,
    val iconUrl:String
)
