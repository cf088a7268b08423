/*
 * States of the word screen's word load: loading, the loaded words, or an error.
 */
package com.solvilix.school.fenneyes.ui.word

import com.solvilix.school.fenneyes.model.Word

sealed class WordState {
    object Loading : WordState()
    data class Success(val words: List<Word>) : WordState()
    object Error : WordState()
}
