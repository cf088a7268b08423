/*
 * Keeps ActivityCallbacks in insertion order for subclasses. Adding the same callback twice stores
 * it twice, and remove drops only the first matching entry.
 */
package app.navigation2;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

import activity.ActivityDelegate;

public abstract class ListenerRegistry implements ActivityDelegate {

    private final List<ActivityCallbacks> listeners = new ArrayList<>();

    @Override
    public void removeCallbacks(@NonNull ActivityCallbacks callbacks) {
        listeners.remove(callbacks);
    }

    @Override
    public void addCallbacks(@NonNull ActivityCallbacks callbacks) {
        listeners.add(callbacks);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public List<ActivityCallbacks> getListeners() {
        // Returns the live list, not a copy, so changes made through it act on the registry
        // directly.
        return listeners;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void clearListeners() {
        listeners.clear();
    }

}
