/*
 * Contract for turning a guidance course into an Intent; both context and course are declared
 * non-null.
 */
package guidance;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse;

public interface GuidanceIntentFactory {
    Intent createIntent(@NonNull Context context, @NonNull VModelGuidanceCourse course);
}
