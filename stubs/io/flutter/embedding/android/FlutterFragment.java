// Stand-in for the Flutter embedding's FlutterFragment (the engine and its renderer are not
// available here, so nothing is drawn and the UI-displayed callbacks never fire): on attach it
// creates a FlutterEngine, attaches the engine's plugins to the host Activity and lets a host that
// is a FlutterEngineConfigurator configure it; on detach it undoes that and destroys the engine.
// Activity events forwarded by the host reach the listeners on the ActivityPluginBinding.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public class FlutterFragment extends Fragment {
    private static final String ARG_INITIAL_ROUTE = "initial_route";

    @Nullable
    private FlutterEngine engine;

    public FlutterFragment() {
    }

    @NonNull
    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    public static class NewEngineFragmentBuilder {
        private String initialRoute = "/";

        @NonNull
        public NewEngineFragmentBuilder initialRoute(@NonNull String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        @NonNull
        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_INITIAL_ROUTE, initialRoute);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Nullable
    public FlutterEngine getFlutterEngine() {
        return engine;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        engine = new FlutterEngine(context);
        Activity host = getActivity();
        if (host != null) {
            engine.getActivityControlSurface().attachToActivity(host, getLifecycle());
        }
        if (host instanceof FlutterEngineConfigurator) {
            ((FlutterEngineConfigurator) host).configureFlutterEngine(engine);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (engine != null) {
            engine.getActivityControlSurface().onRestoreInstanceState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // No Flutter renderer here: an empty container takes the Flutter view's place.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (engine != null) {
            engine.getActivityControlSurface().onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDetach() {
        if (engine != null) {
            engine.getActivityControlSurface().detachFromActivity();
            Activity host = getActivity();
            if (host instanceof FlutterEngineConfigurator) {
                ((FlutterEngineConfigurator) host).cleanUpFlutterEngine(engine);
            }
            engine.destroy();
            engine = null;
        }
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (engine != null) {
            engine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (engine != null) {
            engine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onNewIntent(@NonNull Intent intent) {
        if (engine != null) {
            engine.getActivityControlSurface().onNewIntent(intent);
        }
    }

    /**
     * Asks whoever handles "popRoute" on the "flutter/navigation" channel to pop; when nothing
     * handles it (no Dart navigator here) the host Activity is finished, as at the root route.
     */
    public void onBackPressed() {
        if (engine == null) {
            return;
        }
        new MethodChannel(engine.getDartExecutor(), "flutter/navigation").invokeMethod("popRoute", null,
                new MethodChannel.Result() {
                    @Override
                    public void success(@Nullable Object result) {
                    }

                    @Override
                    public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                        finishHost();
                    }

                    @Override
                    public void notImplemented() {
                        finishHost();
                    }
                });
    }

    private void finishHost() {
        Activity host = getActivity();
        if (host != null) {
            host.finish();
        }
    }

    /** No renderer or Dart VM to resume here. */
    public void onPostResume() {
    }

    /** No renderer or Dart VM whose memory could be trimmed here. */
    public void onTrimMemory(int level) {
    }

    /** No plugin listener type for user-leave hints is offered here. */
    public void onUserLeaveHint() {
    }
}
