/*
 * Passes a looked-up phrase and its possibly null translation straight to the activity.
 */
package com.solvilix.school.video.ui

internal class SentenceLookupHandler(private val activity: SchoolVideoActivity) : (String, String?) -> Unit {
    override fun invoke(phrase: String, translation: String?) {
        activity.onSentenceLookup(phrase, translation)
    }
}
