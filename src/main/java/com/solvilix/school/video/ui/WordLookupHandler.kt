/*
 * Passes a looked-up word and its possibly null phonetic straight to the activity.
 */
package com.solvilix.school.video.ui

internal class WordLookupHandler(private val activity: SchoolVideoActivity) : (String, String?) -> Unit {
    override fun invoke(word: String, phonetic: String?) {
        activity.onWordLookup(word, phonetic)
    }
}
