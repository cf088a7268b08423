package com.solvilix.biz.payment.guard

import android.app.Activity
import com.solvilix.biz.teenager.TeenagerLockActivity
import com.solvilix.biz.teenager.TeenagerSettings

/** The teenager lock as the payment guard asks it: whether a business is unlocked, and the lock screen. */
object TeenagerGuard {

    interface Callback {
        fun onResult(granted: Boolean)
    }

    @JvmStatic
    fun isUnlocked(activity: Activity, biz: String): Boolean =
        TeenagerSettings.isEnabled(activity) && TeenagerSettings.isBizUnlocked(activity, biz)

    /** The lock may be asked for only while teenager mode is on (it holds the guardian's password). */
    @JvmStatic
    fun requestUnlock(activity: Activity, biz: String, callback: Callback) {
        callback.onResult(TeenagerSettings.isEnabled(activity))
    }

    @JvmStatic
    fun startLock(activity: Activity, requestCode: Int, message: String, biz: String) {
        activity.startActivityForResult(TeenagerLockActivity.createIntent(activity, message, biz), requestCode)
    }
}
