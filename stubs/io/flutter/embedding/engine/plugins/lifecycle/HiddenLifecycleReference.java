// Stand-in for the Flutter engine's HiddenLifecycleReference (the engine is not available here):
// wraps the host's androidx Lifecycle, as returned by ActivityPluginBinding.getLifecycle().
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class HiddenLifecycleReference {
    private final Lifecycle lifecycle;

    public HiddenLifecycleReference(@NonNull Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @NonNull
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
