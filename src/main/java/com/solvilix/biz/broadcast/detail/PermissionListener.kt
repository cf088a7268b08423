/*
 * Answers the permission prompt: agreement leads to a system request for phone-state access, and
 * refusal closes the screen.
 */
package com.solvilix.biz.broadcast.detail

import android.widget.Toast

/**
 * 权限授予、拒绝监听器。
 */
internal class PermissionListener(
    private val activity: BroadcastDetailActivity
) : BroadcastDetailActivity.PermissionEventListener {

    override fun onAgreed() {
        // requestPermissions is the runtime permission API; the grant result returns to the
        // activity with code 4097.
        activity.requestPermissions(arrayOf(android.Manifest.permission.READ_PHONE_STATE), 4097)
    }

    override fun onDenied() {
        Toast.makeText(activity, "权限开启失败", Toast.LENGTH_SHORT).show()
        // A short failure toast is shown first, then the activity is finished.
        activity.finish()
    }

}
