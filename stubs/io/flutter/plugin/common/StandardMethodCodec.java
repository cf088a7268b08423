// Stand-in for the Flutter engine's StandardMethodCodec (the engine is not available here): encodes
// method calls and success/error reply envelopes with StandardMessageCodec.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class StandardMethodCodec {

    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);

    private static final int SUCCESS = 0;
    private static final int ERROR = 1;

    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(@NonNull StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    @NonNull
    public ByteBuffer encodeMethodCall(@NonNull MethodCall methodCall) {
        // Name and arguments go inside a two-element list, unlike Flutter, which writes the two
        // values one after the other with no list tag or count.
        return messageCodec.encodeMessage(Arrays.asList(methodCall.method, methodCall.arguments));
    }

    @NonNull
    public MethodCall decodeMethodCall(@Nullable ByteBuffer methodCall) {
        Object decoded = messageCodec.decodeMessage(methodCall);
        if (decoded instanceof List && ((List<?>) decoded).size() == 2
                && ((List<?>) decoded).get(0) instanceof String) {
            List<?> list = (List<?>) decoded;
            return new MethodCall((String) list.get(0), list.get(1));
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @NonNull
    public ByteBuffer encodeSuccessEnvelope(@Nullable Object result) {
        // The status travels as an Integer list element, unlike Flutter, which writes a bare
        // status byte before the value or the error fields.
        return messageCodec.encodeMessage(Arrays.asList(SUCCESS, result));
    }

    @NonNull
    public ByteBuffer encodeErrorEnvelope(@NonNull String errorCode, @Nullable String errorMessage,
                                          @Nullable Object errorDetails) {
        return messageCodec.encodeMessage(Arrays.asList(ERROR, errorCode, errorMessage, errorDetails));
    }

    /** Hands a reply envelope to result: null means no handler (notImplemented). */
    void deliverEnvelope(@Nullable ByteBuffer envelope, @NonNull MethodChannel.Result result) {
        if (envelope == null) {
            result.notImplemented();
            return;
        }
        Object decoded = messageCodec.decodeMessage(envelope);
        List<?> list = decoded instanceof List ? (List<?>) decoded : null;
        if (list != null && list.size() == 2 && Integer.valueOf(SUCCESS).equals(list.get(0))) {
            result.success(list.get(1));
        } else if (list != null && list.size() == 4 && Integer.valueOf(ERROR).equals(list.get(0))) {
            result.error((String) list.get(1), (String) list.get(2), list.get(3));
        } else {
            throw new IllegalArgumentException("Envelope corrupted");
        }
    }
}
