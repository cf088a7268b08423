package windowdialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.solvilix.biz.ws.window.WindowAttribute

/**
 * A panel that slides over the bottom of an activity's content (the lesson screen's vocabulary
 * explanation, for one): an action bar over a content view, both made by the subclass. show(data)
 * opens it collapsed (half the screen); changeWindowAttribute expands it to the full height,
 * collapses it again or, with DISMISS, closes it. Each change binds the data again with the new
 * state; the listener hears when it opens and when it closes (with the state it closed from).
 */
abstract class BaseWindowDialog<T>(private val activity: Activity) {

    interface Listener {
        fun onShow(dialog: BaseWindowDialog<*>?)

        fun onDismiss(dialog: BaseWindowDialog<*>?, attribute: WindowAttribute?)
    }

    val context: Context
        get() = activity

    private var listener: Listener? = null
    private var panel: LinearLayout? = null
    private var data: T? = null
    var windowAttribute: WindowAttribute = WindowAttribute.DISMISS
        private set

    val isShowing: Boolean
        get() = panel?.parent != null

    protected abstract fun createActionbarView(inflater: LayoutInflater?, parent: ViewGroup?): View

    protected abstract fun createContentView(inflater: LayoutInflater?, parent: ViewGroup?): View

    protected abstract fun onBindData(windowAttribute: WindowAttribute, data: T)

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private fun root(): ViewGroup = activity.findViewById(android.R.id.content)

    private fun buildPanel(): LinearLayout {
        val inflater = LayoutInflater.from(activity)
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(Color.WHITE)
        layout.isClickable = true
        layout.addView(createActionbarView(inflater, layout))
        layout.addView(
            createContentView(inflater, layout),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        )
        return layout
    }

    private fun heightFor(attribute: WindowAttribute): Int {
        val height = root().height.takeIf { it > 0 } ?: activity.resources.displayMetrics.heightPixels
        return if (attribute == WindowAttribute.EXPAND) height else height / 2
    }

    fun show(data: T) {
        this.data = data
        val view = panel ?: buildPanel().also { panel = it }
        if (view.parent == null) {
            root().addView(
                view,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightFor(WindowAttribute.COLLAPSE), Gravity.BOTTOM)
            )
        } else {
            view.layoutParams = view.layoutParams.also { it.height = heightFor(WindowAttribute.COLLAPSE) }
        }
        windowAttribute = WindowAttribute.COLLAPSE
        onBindData(windowAttribute, data)
        listener?.onShow(this)
    }

    fun changeWindowAttribute(attribute: WindowAttribute) {
        if (attribute == WindowAttribute.DISMISS) {
            dismiss()
            return
        }
        val view = panel ?: return
        val current = data ?: return
        windowAttribute = attribute
        view.layoutParams = view.layoutParams.also { it.height = heightFor(attribute) }
        onBindData(attribute, current)
    }

    fun dismiss() {
        val view = panel ?: return
        if (view.parent == null) {
            return
        }
        val closedFrom = windowAttribute
        (view.parent as ViewGroup).removeView(view)
        windowAttribute = WindowAttribute.DISMISS
        listener?.onDismiss(this, closedFrom)
    }
}
