package userconfig

import android.content.Context
import app.lorvodex.ReviewStatusHelper

/**
 * The signed-in user's current postgraduate camp plan: the plan that the camp's routes last opened
 * (kept per user by ReviewStatusHelper), empty when none was opened.
 */
object UserConfigHelper {
    fun currentPlanId(context: Context): String = ReviewStatusHelper.getPlanId(context)
}
