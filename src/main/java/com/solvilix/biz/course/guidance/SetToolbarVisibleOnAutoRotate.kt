/*
 * Passes the received Boolean straight to the activity's setToolbarVisible method.
 */
package com.solvilix.biz.course.guidance

internal class SetToolbarVisibleOnAutoRotate(private val activity: GuidanceCourseActivity) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        activity.setToolbarVisible(visible)
    }
}
