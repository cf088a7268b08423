// Stand-in for the Flutter engine's plugin registry and activity control (the engine is not
// available here): attaches plugins to the engine, attaches ActivityAware plugins to the host
// Activity, and dispatches activity results, permission results, new intents and state saves to
// the listeners registered on the ActivityPluginBinding.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Does less than Flutter's engine plugin registry: plugins can only be removed all together
 * through removeAll, and no plugin is ever sent onDetachedFromActivityForConfigChanges or
 * onReattachedToActivityForConfigChanges, because this stub offers no configuration-change detach.
 */
public final class EnginePlugins implements PluginRegistry {
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private final PlatformViewRegistryImpl platformViews;
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private Binding activityBinding;

    EnginePlugins(@NonNull FlutterPlugin.FlutterPluginBinding pluginBinding, @NonNull PlatformViewRegistryImpl platformViews) {
        this.pluginBinding = pluginBinding;
        this.platformViews = platformViews;
    }

    @Override
    public void add(@NonNull FlutterPlugin plugin) {
        if (plugins.containsKey(plugin.getClass())) {
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (plugin instanceof ActivityAware && activityBinding != null) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    @Override
    @Nullable
    public FlutterPlugin get(@NonNull Class<? extends FlutterPlugin> pluginClass) {
        return plugins.get(pluginClass);
    }

    /** Detaches every plugin from the activity (if attached) and from the engine. */
    public void removeAll() {
        detachFromActivity();
        for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
            plugin.onDetachedFromEngine(pluginBinding);
        }
        plugins.clear();
    }

    /**
     * Where Flutter reattaches plugins that were detached for a configuration change with
     * onReattachedToActivityForConfigChanges, this stub always runs a full detachFromActivity for
     * any earlier activity and then calls onAttachedToActivity.
     */
    public void attachToActivity(@NonNull Activity activity, @NonNull Lifecycle lifecycle) {
        detachFromActivity();
        activityBinding = new Binding(activity, lifecycle);
        platformViews.setContext(activity);
        for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
        activityBinding = null;
        platformViews.setContext(pluginBinding.getApplicationContext());
    }

    /** Every listener sees the result; returns true if any of them handled it. */
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        boolean handled = false;
        if (activityBinding != null) {
            for (io.flutter.plugin.common.PluginRegistry.ActivityResultListener l : activityBinding.resultListeners) {
                handled = l.onActivityResult(requestCode, resultCode, data) || handled;
            }
        }
        return handled;
    }

    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean handled = false;
        if (activityBinding != null) {
            for (io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener l : activityBinding.permissionListeners) {
                handled = l.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
            }
        }
        return handled;
    }

    public boolean onNewIntent(@NonNull Intent intent) {
        boolean handled = false;
        if (activityBinding != null) {
            for (io.flutter.plugin.common.PluginRegistry.NewIntentListener l : activityBinding.intentListeners) {
                handled = l.onNewIntent(intent) || handled;
            }
        }
        return handled;
    }

    public void onSaveInstanceState(@NonNull Bundle bundle) {
        if (activityBinding != null) {
            for (ActivityPluginBinding.OnSaveInstanceStateListener l : activityBinding.stateListeners) {
                l.onSaveInstanceState(bundle);
            }
        }
    }

    public void onRestoreInstanceState(@Nullable Bundle bundle) {
        if (activityBinding != null) {
            for (ActivityPluginBinding.OnSaveInstanceStateListener l : activityBinding.stateListeners) {
                l.onRestoreInstanceState(bundle);
            }
        }
    }

    private static final class Binding implements ActivityPluginBinding {
        final Activity activity;
        final HiddenLifecycleReference lifecycle;
        final List<io.flutter.plugin.common.PluginRegistry.ActivityResultListener> resultListeners = new CopyOnWriteArrayList<>();
        final List<io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener> permissionListeners = new CopyOnWriteArrayList<>();
        final List<io.flutter.plugin.common.PluginRegistry.NewIntentListener> intentListeners = new CopyOnWriteArrayList<>();
        final List<OnSaveInstanceStateListener> stateListeners = new CopyOnWriteArrayList<>();

        Binding(Activity activity, Lifecycle lifecycle) {
            this.activity = activity;
            this.lifecycle = new HiddenLifecycleReference(lifecycle);
        }

        @NonNull
        @Override
        public Activity getActivity() {
            return activity;
        }

        @NonNull
        @Override
        public Object getLifecycle() {
            return lifecycle;
        }

        @Override
        public void addActivityResultListener(@NonNull io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            resultListeners.add(listener);
        }

        @Override
        public void removeActivityResultListener(@NonNull io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            resultListeners.remove(listener);
        }

        @Override
        public void addRequestPermissionsResultListener(@NonNull io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
            permissionListeners.add(listener);
        }

        @Override
        public void removeRequestPermissionsResultListener(@NonNull io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
            permissionListeners.remove(listener);
        }

        @Override
        public void addOnNewIntentListener(@NonNull io.flutter.plugin.common.PluginRegistry.NewIntentListener listener) {
            intentListeners.add(listener);
        }

        @Override
        public void removeOnNewIntentListener(@NonNull io.flutter.plugin.common.PluginRegistry.NewIntentListener listener) {
            intentListeners.remove(listener);
        }

        @Override
        public void addOnSaveStateListener(@NonNull OnSaveInstanceStateListener listener) {
            stateListeners.add(listener);
        }

        @Override
        public void removeOnSaveStateListener(@NonNull OnSaveInstanceStateListener listener) {
            stateListeners.remove(listener);
        }
    }
}
