package com.solvilix.biz.broadcast.sdk.im.model

import androidx.annotation.Keep
import com.solvilix.biz.model.User

@Keep
data class UserWrapper(
    val user: User,
    val userSig: String,
    val sensitiveWords: List<String>
) {
    // Falls back to a generic name when the nickname contains a sensitive word
    val filteredNickname by lazy {
        val nickname = user.nickname
        // With an empty word list nothing is tested, so a null nickname still reaches the fallback
        // below.
        sensitiveWords.firstOrNull {
            nickname?.contains(it) == true
        }.let {
            // A match maps to null so the elvis fallback replaces the whole nickname rather than
            // masking the word.
            if (it != null) null else nickname
        } ?: "同学"
    }
}
