/*
 * Word entry returned by both lookup endpoints. id and audioName are var so that the service can
 * fill them in after a partner-endpoint fetch.
 */
package com.solvilix.biz.base.ws.api.pg.model

import androidx.annotation.Keep

@Keep
data class PgVocabulary(
    var id: String = "", // 新接口中由vocabId赋值
    val vocabId: String = "",// 单词id
    val word: String, // 生词原始形态
    var audioName: String = "",  // 生词语音名称
    val audioUrl: String, // 生词语音
    val structuredDefinitions: List<Definition>, // 分词性展示的义项
    val preciseDefinition: Definition?,  // 单个精准义项
    val favorite: Int, // 是否收藏过
    val ipa: String,
    val labels: List<PgVocabularyLabel>?
)
