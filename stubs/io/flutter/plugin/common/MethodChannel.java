// Stand-in for the Flutter engine's MethodChannel (the engine is not available here): method calls
// are encoded with StandardMethodCodec and sent over a BinaryMessenger under the channel name; the
// handler registered for that name receives them and its Result goes back as the reply.
package io.flutter.plugin.common;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;

public class MethodChannel {
    private static final String TAG = "MethodChannel";

    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMethodCodec codec = StandardMethodCodec.INSTANCE;

    public MethodChannel(@NonNull BinaryMessenger messenger, @NonNull String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(@NonNull String method, @Nullable Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(@NonNull String method, @Nullable Object arguments, @Nullable final Result callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)),
                callback == null ? null : new BinaryMessenger.BinaryReply() {
                    @Override
                    public void reply(@Nullable ByteBuffer reply) {
                        // A corrupted envelope, or an exception thrown by the callback, escapes
                        // from reply here, unlike Flutter's MethodChannel, which catches such a
                        // RuntimeException and logs it.
                        codec.deliverEnvelope(reply, callback);
                    }
                });
    }

    /** A null handler unregisters the channel. */
    public void setMethodCallHandler(@Nullable final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(@Nullable ByteBuffer message, @NonNull BinaryMessenger.BinaryReply reply) {
                ReplyingResult result = new ReplyingResult(reply);
                try {
                    handler.onMethodCall(codec.decodeMethodCall(message), result);
                } catch (RuntimeException e) {
                    Log.e(TAG + "#" + name, "Failed to handle method call", e);
                    if (!result.replied) {
                        StringWriter trace = new StringWriter();
                        e.printStackTrace(new PrintWriter(trace));
                        // The stack trace goes in errorDetails of a four-part error envelope,
                        // unlike Flutter, which sends null details and adds the trace as a fifth
                        // element.
                        result.error("error", e.getMessage(), trace.toString());
                    }
                }
            }
        });
    }

    /** Encodes the handler's outcome as the reply; only one outcome may be given per call. */
    private final class ReplyingResult implements Result {
        private final BinaryMessenger.BinaryReply reply;
        volatile boolean replied;

        ReplyingResult(BinaryMessenger.BinaryReply reply) {
            this.reply = reply;
        }

        private synchronized void send(ByteBuffer envelope) {
            if (replied) {
                throw new IllegalStateException("Reply already submitted on channel " + name);
            }
            replied = true;
            reply.reply(envelope);
        }

        @Override
        public void success(@Nullable Object result) {
            send(codec.encodeSuccessEnvelope(result));
        }

        @Override
        public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
            send(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
        }

        @Override
        public void notImplemented() {
            send(null);
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(@NonNull MethodCall call, @NonNull Result result);
    }

    public interface Result {
        void success(@Nullable Object result);

        void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails);

        void notImplemented();
    }
}
