/*
 * Frames a Payload for the wrapped stream in a fixed order: a length covering the four magic bytes
 * plus the payload, then the magic number, then the payload. Payloads over 5242880 bytes are
 * rejected before anything is written, and checked I/O failures are rethrown as RuntimeException.
 */
package share;

import com.xingin.xhssharesdk.a.g_2;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

import message.Payload;

public abstract class LengthPrefixedWriter<T> implements Closeable {

    public final g_2 stream;

    public LengthPrefixedWriter(g_2.d_2 stream) {
        this.stream = stream;
    }

    public final void writeMessage(Payload message) {
        try {
            byte[] content = message.toBytes();
            int value = MessageConstants.MAGIC_NUMBER;

            // Big-endian split, e.g. 0x12345678 becomes 12 34 56 78.
            byte[] magicNumber = new byte[]{
                    (byte) (value >> 24 & 0xFF),
                    (byte) ((value >> 16) & 0xFF),
                    (byte) ((value >> 8) & 0xFF),
                    (byte) (value & 0xFF),
            };

            if (content.length > 5242880) {
                throw new IOException("Byte array length exceed! Required: <5242880, but got:" + content.length);
            }

            // content.length + 4 counts the magic-number bytes, e.g. a 100-byte payload gives 104.
            stream.y(content.length + 4);
            stream.u(magicNumber, 0, magicNumber.length);
            stream.u(content, 0, content.length);
            stream.h();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }
}
