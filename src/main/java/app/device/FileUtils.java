/*
 * Handles file access by path: existence checks, deletion, whole-file reads and overwriting
 * writes, each reporting failure through its return value instead of throwing. readFile and
 * writeFile check their input first and close their stream through closeQuietly in a finally
 * block.
 */
package app.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class FileUtils {

    public static void closeQuietly(Reader closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeQuietly(Writer closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * A path that is empty, missing or names a directory counts as already absent, so the result
     * is true and nothing is deleted.
     */
    public static boolean deleteFile(@Nullable String filePath) {
        if (!fileExists(filePath)) {
            return true;
        }
        File file = new File(filePath);
        return file.delete();
    }

    public static boolean fileExists(@Nullable String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    @Nullable
    public static String readFile(@NonNull String filePath) {
        if (!FileUtils.fileExists(filePath)) {
            return null;
        }

        FileReader reader = null;
        String content = null;

        try {
            StringBuilder builder = new StringBuilder();
            reader = new FileReader(filePath);
            // Reads 512 characters at a time using the platform default charset. content is set
            // only after the loop, so an error partway through gives null rather than partial
            // text.
            char buff[] = new char[512];
            int read;
            while ((read = reader.read(buff)) != -1) {
                builder.append(buff, 0, read);
            }
            content = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(reader);
        }

        return content;
    }

    public static boolean writeFile(@NonNull String filePath, @NonNull String content) {
        // Empty content is refused too, so this method never truncates a file to zero length.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(filePath)) {
            return false;
        }

        FileWriter writer = null;
        try {
            writer = new FileWriter(filePath);
            writer.write(content);
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // After an I/O failure the file may be partly written, so it is removed; other
            // exceptions leave it in place.
            if (e instanceof IOException) {
                try {
                    deleteFile(filePath);
                } catch (Exception ignored) {
                    // ignore
                }
            }
            return false;
        } finally {
            FileUtils.closeQuietly(writer);
        }

    }
}
