package tabs

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.ui.cview.tabs.TabAdapter

/** The vocabulary tab's word strip: one text tab a word, the selected one bold. */
class TabsAdapter(context: Context) : TabAdapter<tabs.TabItem>(context) {

    override fun createTabView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = TextView(parent.context)
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        return view
    }

    override fun bindTabView(tabView: View, tabItem: tabs.TabItem) {
        val view = tabView as TextView
        view.text = tabItem.title
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabItem.dimens.wordSize)
        view.paint.isFakeBoldText = tabItem.isSelected
    }

    /** Redraws the tabs (the text sizes changed). */
    fun refresh() {
        notifyDataChanged()
    }
}
