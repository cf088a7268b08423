/*
 * Wraps an ActivityDelegate and passes every delegate call through by Kotlin class delegation.
 * addLifecycleListener registers a full ActivityCallbacks object on the delegate that forwards
 * only activity results and saved or restored instance state to a LifecycleListener. All other
 * callbacks do nothing, and the boolean ones return false.
 */
package ll

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import activity.ActivityDelegate

/**
 * A web listener's host (the page's ActivityDelegate) with lifecycle listeners that take only the
 * callbacks they need: activity results and the instance state.
 */
class ActivityHost(private val delegate: ActivityDelegate) : ActivityDelegate by delegate {

    interface LifecycleListener {
        /**
         * The empty default bodies let an implementer override only the callbacks it needs.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
        fun onRestoreInstanceState(savedInstanceState: Bundle) {}
        fun onSaveInstanceState(outState: Bundle) {}
    }

    fun addLifecycleListener(listener: LifecycleListener) {
        delegate.addCallbacks(object : ActivityDelegate.ActivityCallbacks {
            override fun onCreate(intent: Intent?, savedInstanceState: Bundle?) {}
            override fun onOptionsItemSelected(item: MenuItem) = false
            override fun onCreateOptionsMenu(menu: Menu) = false
            override fun onResume() {}
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
                listener.onActivityResult(requestCode, resultCode, data)
            override fun onBackPressed() = false
            override fun onDestroy() {}
            override fun onNewIntent(intent: Intent) {}
            override fun onPause() {}
            override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) = false
            override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
                // A null restore bundle is skipped, because the listener's parameter is non-null.
                if (savedInstanceState != null) listener.onRestoreInstanceState(savedInstanceState)
            }
            override fun onSaveInstanceState(outState: Bundle) = listener.onSaveInstanceState(outState)
            override fun onStart() {}
            override fun onStop() {}
        })
    }
}
