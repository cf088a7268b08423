package dialog

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.solvilix.biz.ws.window.WindowAttribute
import window.WindowHost

/**
 * The word look-up window of the vocabulary cards: a word picked in a card's text opens it at the
 * bottom of the screen with that word; a tap on it or dismiss closes it, and the listener hears
 * both (the card then clears its highlight).
 */
class SearchDialog(private val activity: Activity?) : WindowHost<String> {

    private var listener: WindowHost.Listener? = null
    private var view: TextView? = null

    val isShowing: Boolean
        get() = view?.parent != null

    fun setListener(listener: WindowHost.Listener?) {
        this.listener = listener
    }

    /** Opens the window with the picked word. */
    fun setWord(word: String?) {
        val host = activity ?: return
        if (word.isNullOrEmpty()) return
        val text = view ?: TextView(host).also { created ->
            created.setBackgroundColor(Color.WHITE)
            val padding = (16 * host.resources.displayMetrics.density).toInt()
            created.setPadding(padding, padding, padding, padding)
            created.setOnClickListener { dismiss() }
            view = created
        }
        text.text = word
        if (text.parent == null) {
            host.findViewById<ViewGroup>(android.R.id.content).addView(
                text,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            )
        }
        listener?.onWindowOpened(this, WindowAttribute.COLLAPSE)
    }

    fun dismiss() {
        val text = view ?: return
        val parent = text.parent as? ViewGroup ?: return
        parent.removeView(text)
        listener?.onWindowClosed(this)
    }
}
