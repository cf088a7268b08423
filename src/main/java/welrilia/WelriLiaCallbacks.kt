/*
 * Holds the two optional actions the bottom component fires, installed through the two functions
 * while the property setters stay private.
 */
package welrilia

class WelriLiaCallbacks {

    var sectionChangedAction: ((String, String) -> Unit)? = null
        private set

    var originalTextAction: ((String) -> Unit)? = null
        private set

    fun onSectionChanged(action: (String, String) -> Unit) {
        sectionChangedAction = action
    }

    fun onOriginalTextClick(action: (String) -> Unit) {
        originalTextAction = action
    }

}
