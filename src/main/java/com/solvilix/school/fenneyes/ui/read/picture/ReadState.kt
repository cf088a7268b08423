/*
 * States of the picture reading screen's sentence load; a failure carries a message to show.
 */
package com.solvilix.school.fenneyes.ui.read.picture

import com.solvilix.school.fenneyes.model.ArticleSentence

sealed class ReadState {
    object Loading : ReadState()
    data class Success(val sentences: List<ArticleSentence>) : ReadState()
    data class Failure(val message: String) : ReadState()
}
