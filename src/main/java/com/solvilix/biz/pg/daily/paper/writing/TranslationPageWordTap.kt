/*
 * Passes a word tapped on the translation page, with its view, to the activity's word search.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.view.View

/**
 * 点击单词的回调
 */
internal class TranslationPageWordTap(private val activity: WritingTrainingActivity) :
    (View, String) -> Unit {
    override fun invoke(view: View, word: String) {
        activity.showWordSearch(view, word)
    }
}
