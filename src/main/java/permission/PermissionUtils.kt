/*
 * Request is a builder: rationale and permissions fill its fields, then callback either shows the
 * rationale dialog before asking or asks at once. ask registers a one-off launcher on the
 * activity's result registry, launches it and splits the result map into granted and denied names
 * for the PermissionCallback.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Checks runtime permissions and asks for them, explaining why first when a rationale is given. */
object PermissionUtils {

    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun request(activity: Activity) = Request(activity)

    class Request(private val activity: Activity) {
        private var rationale = ""
        private var permissions = arrayOf<String>()

        fun rationale(text: String) = apply { rationale = text }

        fun permissions(list: Array<String>) = apply { permissions = list }

        fun callback(callback: PermissionCallback) {
            // With no rationale, or only whitespace, no dialog is shown; cancelling the dialog
            // reports every requested permission as denied with never false.
            if (rationale.isBlank()) return ask(callback)
            AlertDialog.Builder(activity).setMessage(rationale)
                .setPositiveButton(android.R.string.ok) { _, _ -> ask(callback) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onDenied(permissions.toMutableList(), false) }
                .show()
        }

        private fun ask(callback: PermissionCallback) {
            // Throws ClassCastException unless the activity is a ComponentActivity.
            val host = activity as ComponentActivity
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            // The nanoTime key gives each request its own registration; lateinit lets the callback
            // unregister the launcher it belongs to.
            launcher = host.activityResultRegistry.register("permission_${System.nanoTime()}", ActivityResultContracts.RequestMultiplePermissions()) { result ->
                launcher.unregister()
                val granted = result.filterValues { it }.keys.toMutableList()
                val denied = result.filterValues { !it }.keys.toMutableList()
                // onGranted's all is always true here. never is true only when no denied
                // permission would get a rationale: CAMERA denied with
                // shouldShowRequestPermissionRationale false gives never true.
                if (denied.isEmpty()) callback.onGranted(granted, true)
                else callback.onDenied(denied, denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
            }
            launcher.launch(permissions)
        }
    }
}
