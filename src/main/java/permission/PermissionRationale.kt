package permission

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Tells the user why a permission is needed; the action (the request) runs when the user agrees. */
object PermissionRationale {

    @JvmStatic
    fun show(activity: Activity, @StringRes message: Int, onAgree: () -> Unit) {
        AlertDialog.Builder(activity).setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onAgree() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
