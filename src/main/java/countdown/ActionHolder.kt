/*
 * Holds the optional callback to run when a countdown finishes; onFinish(action) is the only way
 * to set it.
 */
package countdown

class ActionHolder {
    var onFinish: (() -> Unit)? = null
        private set

    fun onFinish(action: () -> Unit) {
        onFinish = action
    }
}
