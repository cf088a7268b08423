/*
 * Keeps every activity reported through its lifecycle callbacks in a stack ordered by creation,
 * each with an optional string tag, so callers can finish everything opened after a tagged
 * activity. Creation pushes the activity with a null tag, destruction removes it from both
 * structures, setActivityTag tags only activities already tracked, and finishActivitiesAbove walks
 * the stack from the top. getInstance lazily creates the single shared instance under a lock.
 */
package activity2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityStack instance;

    /**
     * Newest activity is on top; destroy can remove an entry from any position.
     */
    private final Stack<Activity> activityStack = new Stack<>();
    private final Map<Activity, String> activityTags = new HashMap<>();


    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }


    /**
     * Returns false for a null or empty tag or when no tracked activity holds it; otherwise
     * finishes, top down, every activity above the newest one with that tag and returns true, even
     * if nothing sits above it. Example: stack A(tag "home"), B, C with "home" finishes C then B
     * and leaves A.
     */
    public boolean finishActivitiesAbove(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        boolean contains = false;
        for (String value : activityTags.values()) {
            if (TextUtils.equals(value, tag)) {
                contains = true;
            }
        }
        if (!contains) {
            return false;
        }

        // Collected first so no activity is finished while the stack is still being indexed.
        List<Activity> finishList = new ArrayList<>();
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            String tagOfActivity = activityTags.get(activity);
            if (TextUtils.equals(tagOfActivity, tag)) {
                break;
            }
            finishList.add(activity);
        }
        for (Activity activity : finishList) {
            activity.finish();
        }
        return true;
    }

    public void setActivityTag(Activity activity, String tag) {
        boolean contains = activityTags.containsKey(activity);
        if (contains) {
            activityTags.put(activity, tag);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        activityStack.push(activity);
        // The null value still registers the key, which setActivityTag requires before it accepts
        // a tag.
        activityTags.put(activity, null);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityStack.remove(activity);
        activityTags.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

}
