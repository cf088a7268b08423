package exercise

import recycler.AdapterItem

/** The exercise list's title rows. */
object TitleItem {

    const val TYPE_HEADER = 1

    /** The lesson's title with the membership upgrade button (shown to non-members). */
    class Header(val title: String) : AdapterItem() {
        override val viewType: Int get() = TYPE_HEADER

        private var upgradeVisible = false
        private var buttonText: String? = null

        fun isUpgradeVisible(): Boolean = upgradeVisible

        fun setUpgradeVisible(visible: Boolean) {
            upgradeVisible = visible
        }

        fun getButtonText(): String? = buttonText

        fun setButtonText(text: String?) {
            buttonText = text
        }
    }
}
