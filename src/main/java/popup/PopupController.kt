package popup

import com.solvilix.biz.ws.window.WindowAttribute

/** A pop-up window over a screen (the exercise tab's word look-up) and what its owner hears of it. */
interface PopupController<T> {
    interface Listener {
        fun onDismiss(controller: PopupController<*>?)

        fun onAttributeChanged(controller: PopupController<*>?, windowAttribute: WindowAttribute?)
    }
}
