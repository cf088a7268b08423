package jq

import android.view.View
import android.widget.PopupMenu

/** The "more" menu of a review: report it. */
object MoreMenu {
    @JvmStatic
    fun show(anchor: View, onReport: () -> Unit) {
        val menu = PopupMenu(anchor.context, anchor)
        menu.menu.add("举报").setOnMenuItemClickListener {
            onReport()
            true
        }
        menu.show()
    }
}
