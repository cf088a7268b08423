package app.util2;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;

import okio.Sink;
import okio.Source;

/**
 * Closes streams, ignoring null and any IOException from close.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeWriter(Writer writer) {
        closeQuietly(writer);
    }

    public static void closeSink(Sink sink) {
        closeQuietly(sink);
    }

    public static void closeSource(Source source) {
        closeQuietly(source);
    }
}
