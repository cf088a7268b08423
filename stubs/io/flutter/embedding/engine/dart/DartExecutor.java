// Stand-in for the Flutter engine's DartExecutor (the engine and its Dart isolate are not available
// here): an in-process BinaryMessenger. A message sent to a channel name goes to the handler
// registered for that name on the calling thread; with no handler the reply is null.
package io.flutter.embedding.engine.dart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private final ConcurrentHashMap<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

    @Override
    public void send(@NonNull String channel, @Nullable ByteBuffer message, @Nullable BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        BinaryReply reply = callback != null ? callback : new BinaryReply() {
            @Override
            public void reply(@Nullable ByteBuffer ignored) {
            }
        };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(message == null ? null : message.duplicate(), reply);
    }

    @Override
    public void setMessageHandler(@NonNull String channel, @Nullable BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
