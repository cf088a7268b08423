package util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Closes streams at the end of a copy; a stream that fails to close is left as it is.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void closeInput(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeOutput(OutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
