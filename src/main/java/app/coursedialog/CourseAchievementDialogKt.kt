/*
 * Shows the dialog only when it is not already on screen.
 */
package app.coursedialog

fun CourseAchievementDialog.showIfNotShowing() {
    if (!isShowing) {
        show()
    }
}
