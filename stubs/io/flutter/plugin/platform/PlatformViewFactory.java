// Stand-in for the Flutter engine's PlatformViewFactory (the engine is not available here): makes a
// PlatformView for a view id; creation arguments are decoded with the factory's codec.
package io.flutter.plugin.platform;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    private final MessageCodec<Object> createArgsCodec;

    public PlatformViewFactory(@Nullable MessageCodec<Object> createArgsCodec) {
        this.createArgsCodec = createArgsCodec;
    }

    @NonNull
    public abstract PlatformView create(Context context, int viewId, @Nullable Object args);

    @Nullable
    public final MessageCodec<Object> getCreateArgsCodec() {
        return createArgsCodec;
    }
}
