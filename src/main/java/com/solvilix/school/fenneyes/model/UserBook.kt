/*
 * Holds one book's metadata; every field has a default, so omitted values become zero, empty or,
 * for description, null.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class UserBook(
        val id: Int = 0,
        val audioLength: Int = 0,
        val bookType: Int = 0,
        val coverUrls: List<String> = listOf(),
        val description: String? = null,
        val finishedCount: Int = 0,
        val name: String = "",
        val wordLength: Int = 0
)
