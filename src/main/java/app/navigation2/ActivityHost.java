/*
 * Adapts one Activity to the ActivityDelegate contract. Listener bookkeeping comes from
 * ListenerRegistry, and each getter reads from the wrapped activity.
 */
package app.navigation2;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import aldanor.ActivityViewFinder;
import aldanor.ViewFinder;

public final class ActivityHost extends ListenerRegistry {

    private final Activity activity;

    public ActivityHost(@NonNull Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewFinder getPresenter() {
        // Builds a new ViewFinder on every call rather than reusing one.
        return new ActivityViewFinder(activity);
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return activity;
    }

    @Nullable
    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }
}
