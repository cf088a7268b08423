// Stand-in for the Flutter engine's platform-view bookkeeping (the engine is not available here):
// holds the registered factories and the live views, and serves "create"/"dispose" calls on the
// "flutter/platform_views" channel of the engine's messenger as well as direct Java calls.
package io.flutter.plugin.platform;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class also owns the live views and answers the platform-views channel, unlike Flutter's
 * PlatformViewRegistryImpl, which only stores factories while the engine's platform-views
 * controller creates and disposes views.
 */
public final class PlatformViewRegistryImpl implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private Context context;

    public PlatformViewRegistryImpl(@NonNull Context context, @NonNull BinaryMessenger messenger) {
        this.context = context;
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler(this::onMethodCall);
    }

    /** Views are created with this context (the host activity while one is attached). */
    public synchronized void setContext(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public synchronized boolean registerViewFactory(@NonNull String viewTypeId, @NonNull PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    /** Asks the factory registered for viewType to create view id with already-decoded args. */
    @NonNull
    public synchronized PlatformView createView(@NonNull String viewType, int id, @Nullable Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("No factory registered for view type: " + viewType);
        }
        if (views.containsKey(id)) {
            throw new IllegalStateException("A platform view with id " + id + " already exists");
        }
        PlatformView view = factory.create(context, id, args);
        views.put(id, view);
        return view;
    }

    @Nullable
    public synchronized PlatformView getView(int id) {
        return views.get(id);
    }

    public void disposeView(int id) {
        PlatformView view;
        synchronized (this) {
            view = views.remove(id);
        }
        if (view != null) {
            view.dispose();
        }
    }

    public void disposeAll() {
        List<PlatformView> all;
        synchronized (this) {
            all = new ArrayList<>(views.values());
            views.clear();
        }
        for (PlatformView view : all) {
            view.dispose();
        }
    }

    private void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            if ("create".equals(call.method)) {
                Integer id = call.argument("id");
                String viewType = call.argument("viewType");
                // Only id, viewType and params are read, unlike Flutter, whose create call also
                // carries the view's size and layout direction and uses them.
                Object params = call.argument("params");
                if (id == null || viewType == null) {
                    result.error("error", "create needs id and viewType", null);
                    return;
                }
                PlatformViewFactory factory;
                synchronized (this) {
                    factory = factories.get(viewType);
                }
                if (factory != null && params instanceof byte[] && factory.getCreateArgsCodec() != null) {
                    MessageCodec<Object> codec = factory.getCreateArgsCodec();
                    params = codec.decodeMessage(ByteBuffer.wrap((byte[]) params));
                }
                createView(viewType, id, params);
                result.success(id);
            } else if ("dispose".equals(call.method)) {
                Integer id = call.arguments instanceof Integer ? (Integer) call.arguments : call.argument("id");
                if (id == null) {
                    result.error("error", "dispose needs an id", null);
                    return;
                }
                disposeView(id);
                result.success(null);
            } else {
                result.notImplemented();
            }
        } catch (RuntimeException e) {
            result.error("error", e.getMessage(), null);
        }
    }
}
