/*
 * Each invocation calls the activity's setToolbarVisible with true, requesting a visible toolbar.
 */
package com.solvilix.biz.course.guidance

internal class ShowToolbarOnComplete(private val activity: GuidanceCourseActivity) : () -> Unit {
    override fun invoke() {
        activity.setToolbarVisible(true)
    }
}
