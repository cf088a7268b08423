package window

import com.solvilix.biz.ws.window.WindowAttribute

/** A window over a screen (a word look-up) whose opening and closing a listener hears. */
interface WindowHost<T> {
    interface Listener {
        fun onWindowOpened(host: WindowHost<*>?, attribute: WindowAttribute?)

        fun onWindowClosed(host: WindowHost<*>?)
    }
}
