package util;

import java.io.Closeable;

public class IoUtils {

    /**
     * Closes a stream, reader, writer or okio source/sink; null is skipped and close errors are
     * dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
