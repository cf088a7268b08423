// Stand-in for the Flutter engine's BinaryMessenger (the engine is not available here): a named
// channel carries binary messages to the handler registered for that name, with an optional reply.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    void send(@NonNull String channel, @Nullable ByteBuffer message, @Nullable BinaryReply callback);

    void setMessageHandler(@NonNull String channel, @Nullable BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(@Nullable ByteBuffer message, @NonNull BinaryReply reply);
    }

    interface BinaryReply {
        /** A null reply means nobody handled the message. */
        void reply(@Nullable ByteBuffer reply);
    }
}
