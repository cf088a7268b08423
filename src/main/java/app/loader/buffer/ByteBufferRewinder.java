/*
 * Lets a ByteBuffer be read again from its start. The nested Factory builds a rewinder around a
 * caller's buffer. Each rewind call then resets that same buffer's position to zero and returns
 * it.
 */
package app.loader.buffer;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import rewind.Rewinder;

public class ByteBufferRewinder implements Rewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    /**
     * The rewinder owns no resource of its own, so cleanup leaves the buffer untouched.
     */
    @Override // rewind.Rewinder
    public void cleanup() {
    }

    public static class Factory implements Rewinder.Factory<ByteBuffer> {
        @Override // rewind.Rewinder.Factory
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override // rewind.Rewinder.Factory
        @NonNull
        public Rewinder<ByteBuffer> build(ByteBuffer buffer) {
            return new ByteBufferRewinder(buffer);
        }
    }

    public ByteBufferRewinder(ByteBuffer buffer2) {
        this.buffer = buffer2;
    }

    /**
     * Only the position changes, so bytes past the current limit stay hidden. A buffer whose limit
     * was lowered reads just up to that limit after rewinding.
     */
    @Override // rewind.Rewinder
    @NonNull
    public ByteBuffer rewind() {
        ((Buffer) this.buffer).position(0);
        return this.buffer;
    }
}
