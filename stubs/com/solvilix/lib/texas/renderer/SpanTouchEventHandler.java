// Stand-in for the company's "texas" text renderer (com.solvilix.lib.texas), which can't be had:
// decides which span payloads a touch may act on and which neighbouring spans one long press
// selects together.
package com.solvilix.lib.texas.renderer;

import androidx.annotation.Nullable;

public interface SpanTouchEventHandler {

    enum EventType {
        CLICK,
        LONG_CLICK
    }

    boolean isTouchable(@Nullable Object span);

    boolean isSameClickTarget(@Nullable Object first, @Nullable Object second);

    boolean isSameSelectionTarget(@Nullable Object first, @Nullable Object second);

    /** Returns true when the event was consumed here; by default the view handles it. */
    default boolean handleEvent(EventType eventType, Object span) {
        return false;
    }
}
