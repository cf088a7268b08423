package im.tencent

import android.app.Activity
import im.TencentImManager

/**
 * Makes the IM SDK ready for the chat rooms that a screen opens.
 */
class ImHelper private constructor() {

    fun attach(activity: Activity) {
        TencentImManager.init(activity)
    }

    companion object {
        val instance: ImHelper by lazy { ImHelper() }
    }
}
