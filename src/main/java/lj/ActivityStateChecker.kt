package lj

import android.app.Activity

/** Whether an activity can no longer show anything (finishing or destroyed). */
object ActivityStateChecker {
    @JvmStatic
    fun isInvalid(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed
}
