/*
 * Process-wide holder for a single Activity, kept through a WeakReference so that this holder
 * never keeps the Activity from being garbage collected. Because of that, getActivity can return
 * null after clear or after the Activity is collected.
 */
package io.sentry.android.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Internal
public class o0_2
  {
    @NotNull
    private static final o0_2 INSTANCE = new o0_2();
    @Nullable
    private WeakReference<Activity> activityRef;

    private o0_2()
      {
      }

    @NonNull
    public static o0_2 getInstance()
      {
        return INSTANCE;
      }

    public void clear()
      {
        this.activityRef = null;
      }

    @Nullable
    public Activity getActivity()
      {
        WeakReference weakReference = this.activityRef;
        return weakReference != null ? (Activity) weakReference.get() : null;
      }

    public void setActivity(@NonNull Activity activity)
      {
        // Setting the same instance again keeps the existing reference instead of allocating a new
        // one.
        if (activityRef != null && activityRef.get() == activity) return;
        activityRef = new WeakReference<>(activity);
      }
  }
