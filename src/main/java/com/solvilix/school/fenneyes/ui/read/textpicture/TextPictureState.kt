/*
 * States of the text-picture reader's sentence load: loading, the loaded sentences, or a failure
 * with a message to show.
 */
package com.solvilix.school.fenneyes.ui.read.textpicture

import com.solvilix.school.fenneyes.model.ArticleSentence

sealed class ArticleSentencesState {
    object Loading : ArticleSentencesState()
    data class Loaded(val sentences: List<ArticleSentence>) : ArticleSentencesState()
    data class Failed(val message: String) : ArticleSentencesState()
}
