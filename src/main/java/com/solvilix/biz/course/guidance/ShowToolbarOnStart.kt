/*
 * Each invocation asks the activity to show its toolbar via setToolbarVisible(true).
 */
package com.solvilix.biz.course.guidance

internal class ShowToolbarOnStart(private val activity: GuidanceCourseActivity) : () -> Unit {
    override fun invoke() {
        activity.setToolbarVisible(true)
    }
}
