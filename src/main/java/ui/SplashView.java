package ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.runtime.ui.Renderable;

/**
 * A Renderable that is backed by an activity and tells registered callbacks about that
 * activity's lifecycle.
 */
public interface SplashView extends Renderable {

    Activity getActivity();

    void addLifecycleCallback(@NonNull SplashLifecycleCallback callback);

    interface SplashLifecycleCallback {

        void onCreate(Activity activity, @Nullable Intent intent, @Nullable Bundle savedInstanceState);

        void onStart(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onStop(Activity activity);

        void onDestroy(Activity activity);
    }
}
