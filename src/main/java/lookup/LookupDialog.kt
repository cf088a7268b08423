/*
 * The lookup shown when a learner picks a word or sentence on a school screen: the request's text
 * goes to the app's word search panel (WordSearchController), which fetches and shows its senses.
 */
package lookup

import android.app.Activity

class LookupDialog(activity: Activity) {

    private val controller = app.wordsearch.WordSearchController(activity)

    class Word(val text: String)

    class Request private constructor(val word: Word) {
        companion object {
            @JvmStatic
            fun of(word: Word): Request = Request(word)
        }
    }

    fun show(request: Request) {
        controller.show(request.word.text)
    }

    fun release() {
        controller.dismiss()
    }
}
