/*
 * Copies an input stream into a temporary file in the target directory in 8 KiB steps, then
 * renames it to the requested name once the stream ends. After each step the optional progress
 * listener gets the running count and the optional check is polled; a true result cancels. Any
 * failure or cancellation returns null.
 */
package app.download;

import com.tencent.mars.xlog.Log;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import rx.functions.Func0;
import rx.functions.Action1;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public class FileSaver {
    /**
     * Both close helpers accept null because the finally block may run before the buffers were
     * created.
     */
    private static void closeSourceQuietly(Source bufferedSource) {
        if (bufferedSource != null) {
            try {
                bufferedSource.close();
            } catch (IOException ignored) {
                //ignored
            }
        }
    }

    private static void closeSinkQuietly(Sink bufferedSink) {
        if (bufferedSink != null) {
            try {
                bufferedSink.close();
            } catch (IOException ignored) {
                //ignored
            }
        }
    }

    private static void logInfo(String msg) {
        Log.i("BayDownloader", msg);
    }

    public static File saveStream(String directory, String fileName, InputStream inputStream, Action1<Long> progressListener, Func0<Boolean> check) {
        File outputFile = new File(directory, fileName);
        File tmpFile = new File(directory, TempFileUtils.generateTempName());
        logInfo("saveFileSteam path: " + outputFile.getAbsolutePath() + " " + tmpFile.getAbsolutePath());
        BufferedSource bufferedSource = null;
        BufferedSink bufferedSink = null;
        try {
            bufferedSource = Okio.buffer(Okio.source(inputStream));
            bufferedSink = Okio.buffer(Okio.sink(tmpFile));
            long totalSize = 0;
            // The loop exits only by exception: write throws EOFException when the source ends
            // before a full 8 KiB step, and that is treated as completion.
            while (true) {
                bufferedSink.write(bufferedSource, 8 * 1024);
                // Counted only after a full step, so a 20000-byte stream reports 8192 and 16384,
                // and the last 3616 bytes are written but never reported.
                totalSize += 8 * 1024;
                if (progressListener != null) {
                    progressListener.call(totalSize);
                }
                if (check != null && check.call()) {
//                    cancel
                    throw new RuntimeException("Canceled");
                }
            }
        } catch (EOFException ignore) {
            TempFileUtils.renameFile(tmpFile, outputFile);
        } catch (Exception e) {
            logInfo("saveFileStream: " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            // After a successful rename the temp path no longer exists, so this removes only
            // partial data from failed or cancelled copies.
            tmpFile.delete();
            closeSinkQuietly(bufferedSink);
            closeSourceQuietly(bufferedSource);
        }
        return outputFile;
    }
}
