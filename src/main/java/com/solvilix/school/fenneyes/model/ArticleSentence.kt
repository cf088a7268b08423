/*
 * One article sentence with its audio, an optional image, translation, explanation, chapter title
 * and reading questions.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class ArticleSentence(
    val audioName: String = "",
    val audioUrls: List<String> = listOf(),
    val imageName: String? = null,
    val imageUrl: String? = null,
    val sentence: String = "",
    val trans: String? = null,
    val explain: String? = null,
    val chapterTitle: String? = null,
    val preReadingQuestion: String? = null,
    val postReadingQuestion: String? = null,
) {
    /**
     * True if the text contains "Story town", or if its last character is a word character
     * (letter, digit or underscore). For example, "Hi" matches and "Hi." does not.
     */
    val isSpecial: Boolean
        get() = sentence.contains("Story town") || sentence.contains("\\w$".toRegex())
}
