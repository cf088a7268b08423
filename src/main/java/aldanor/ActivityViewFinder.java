/*
 * Resolves view IDs against an Activity's current content by passing each lookup to findViewById.
 */
package aldanor;

import android.app.Activity;
import android.view.View;

public class ActivityViewFinder implements ViewFinder {

    private Activity activity;

    public ActivityViewFinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View findView(int resId) {
        return activity.findViewById(resId);
    }

}
