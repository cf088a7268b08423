/*
 * Fulfils the guidance intent factory by delegating to GuidanceCourseActivity.createIntent, so
 * that callers holding only the interface can open the course screen.
 */
package guidance.bridge

import android.content.Context
import android.content.Intent
import com.solvilix.biz.course.guidance.GuidanceCourseActivity
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import guidance.GuidanceIntentFactory

class GuidanceIntentFactoryImpl : GuidanceIntentFactory {
    override fun createIntent(context: Context, course: VModelGuidanceCourse): Intent {
        return GuidanceCourseActivity.createIntent(context, course)
    }
}
