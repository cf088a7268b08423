package search

import android.app.Activity
import com.solvilix.biz.ws.window.WindowAttribute
import popup.PopupController
import window.WindowHost

/**
 * The exercise tab's word look-up: the lesson screen's look-up window (dialog.SearchDialog) for a
 * word of the lesson, under the names the exercise tab uses.
 */
class SearchDialog(activity: Activity?) : PopupController<String> {

    private val window = dialog.SearchDialog(activity)
    private var lessonId: String? = null

    fun setListener(listener: PopupController.Listener) {
        window.setListener(object : WindowHost.Listener {
            override fun onWindowOpened(host: WindowHost<*>?, attribute: WindowAttribute?) {
                listener.onAttributeChanged(this@SearchDialog, attribute)
            }

            override fun onWindowClosed(host: WindowHost<*>?) {
                listener.onDismiss(this@SearchDialog)
            }
        })
    }

    fun setLessonId(id: String?) {
        lessonId = id
    }

    fun search(word: String) {
        window.setWord(word)
    }

    fun dismiss() {
        window.dismiss()
    }
}
