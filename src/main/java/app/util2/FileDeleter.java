/*
 * Static helpers for deleting files and trees, reading and writing whole text files, and splitting
 * path strings, where '/' and '\' both count as separators on any platform. The I/O methods first
 * check isExistingFile or isExistingDirectory, so blank or missing paths return early.
 * getFolderPath goes through extractPath, which cuts the path between the lengths given by
 * getRootLength and getLastSeparatorIndex.
 */
package app.util2;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import util.IoUtils;

import org.apache.commons.lang3.StringUtils;

public class FileDeleter {
    private static char separator;
    private static final char platformSeparator = File.separatorChar;

    static {
        if (isWindows()) {
            separator = '/';
        } else {
            separator = '\\';
        }
    }

    /**
     * Deletes the contents depth-first and then the directory itself, because File.delete fails on
     * a non-empty directory; each delete result is ignored, and a blank or missing path does
     * nothing.
     */
    public static void deleteRecursively(String path) {
        if (isExistingDirectory(path)) {
            File dir = new File(path);
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error, which is treated as an empty listing.
            for (File child : files != null ? files : new File[0]) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteRecursively(child.getAbsolutePath());
                }
            }
            dir.delete();
        }
    }

    /**
     * Unlike deleteRecursively, this removes only the files in the tree and leaves every
     * directory, including this one, in place; it returns true whether or not each delete
     * succeeded.
     */
    public static boolean deleteDirectory(String path) {
        if (!isExistingDirectory(path)) {
            return true;
        }
        File[] files = new File(path).listFiles();
        for (File file : files != null ? files : new File[0]) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirectory(file.getAbsolutePath());
            }
        }
        return true;
    }

    /**
     * True when there is nothing to delete (a blank, missing or directory path); otherwise the
     * result of File.delete.
     */
    public static boolean deleteFile(String path) {
        if (!isExistingFile(path)) {
            return true;
        }
        return new File(path).delete();
    }

    /**
     * Returns the text from the end of the root to the last separator plus endOffset; e.g.
     * "C:\dir\a.txt" has root 3 and last separator 6, so endOffset 1 gives "dir\". Empty when the
     * path is only a root or has no separator, null when it is null or invalid.
     */
    private static String extractPath(String path, int endOffset) {
        if (path == null) {
            return null;
        }
        int rootLength = getRootLength(path);
        if (rootLength < 0) {
            return null;
        }
        int lastSeparatorIndex = getLastSeparatorIndex(path);
        if (rootLength < path.length() && lastSeparatorIndex >= 0) {
            return path.substring(rootLength, lastSeparatorIndex + endOffset);
        }
        return "";
    }

    /**
     * With no separator the index -1 plus one is 0, so the whole string is the name; a trailing
     * separator gives an empty name.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(getLastSeparatorIndex(path) + 1);
    }

    public static String getFolderPath(String path) {
        return extractPath(path, 1);
    }

    // Length of the path's prefix (drive, UNC host or ~user part), or -1 if the path is invalid.
    public static int getRootLength(String path) {
        if (path == null) {
            return -1;
        }
        int length = path.length();
        if (length == 0) {
            return 0;
        }
        char first = path.charAt(0);
        if (first == ':') {
            return -1;
        }
        if (length == 1) {
            if (first == '~') {
                return 2;
            }
            return isSeparator(first) ? 1 : 0;
        } else if (first == '~') {
            int separatorIndex = path.indexOf(47, 1);
            int backslashIndex = path.indexOf(92, 1);
            if (separatorIndex == -1 && backslashIndex == -1) {
                return length + 1;
            }
            if (separatorIndex == -1) {
                separatorIndex = backslashIndex;
            }
            if (backslashIndex != -1) {
                separatorIndex = Math.min(separatorIndex, backslashIndex);
            }
            return separatorIndex + 1;
        } else {
            char second = path.charAt(1);
            // Drive form: a letter and ':' give 2, or 3 when a separator follows, e.g. "C:\x"
            // gives 3 and "C:x" gives 2; a non-letter such as "1:" is invalid.
            if (second == ':') {
                char upperCase = Character.toUpperCase(first);
                if (upperCase < 'A' || upperCase > 'Z') {
                    return -1;
                }
                if (length != 2 && isSeparator(path.charAt(2))) {
                    return 3;
                }
                return 2;
            }
            // UNC form: the root runs through the separator after the host name, e.g.
            // "\\host\share" gives 7; a missing or empty host gives -1.
            if (isSeparator(first) && isSeparator(second)) {
                int separatorIndex = path.indexOf(47, 2);
                int backslashIndex = path.indexOf(92, 2);
                if ((separatorIndex == -1 && backslashIndex == -1) || separatorIndex == 2 || backslashIndex == 2) {
                    return -1;
                }
                if (separatorIndex == -1) {
                    separatorIndex = backslashIndex;
                }
                if (backslashIndex != -1) {
                    separatorIndex = Math.min(separatorIndex, backslashIndex);
                }
                return separatorIndex + 1;
            }
            return isSeparator(first) ? 1 : 0;
        }
    }

    public static int getLastSeparatorIndex(String path) {
        if (path == null) {
            return -1;
        }
        // 47 and 92 are the character codes of '/' and '\'; the larger index is the last separator
        // of either kind, or -1 if neither occurs.
        return Math.max(path.lastIndexOf(47), path.lastIndexOf(92));
    }

    private static boolean isExistingDirectory(String path) {
        if (StringUtils.isBlank(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    public static boolean isExistingFile(String path) {
        if (StringUtils.isBlank(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    private static boolean isSeparator(char c) {
        if (c == '/' || c == '\\') {
            return true;
        }
        return false;
    }

    static boolean isWindows() {
        return platformSeparator == '\\';
    }

    /**
     * Reads the whole file in 512-char chunks using the platform default charset; returns null for
     * a blank, missing or non-file path, and also when reading throws an IOException.
     */
    public static String readFile(String path) {
        String content = null;
        char[] value;
        if (!isExistingFile(path)) {
            return null;
        }
        FileReader reader = null;
        try {
            StringBuilder sb = new StringBuilder("");
            reader = new FileReader(path);
            value = new char[512];
            while (true) {
                int read = reader.read(value);
                if (read == -1) {
                    break;
                }
                sb.append(value, 0, read);
            }
            content = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return content;
    }

    /**
     * Creates or truncates the file; blank content or path returns false without touching the
     * file, so an empty string cannot be written this way.
     */
    public static boolean writeFile(String path, String content) {
        if (StringUtils.isBlank(content) || StringUtils.isBlank(path)) {
            return false;
        }
        Writer writer = null;
        try {
            writer = new FileWriter(path);
            writer.write(content);
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // After an I/O failure the possibly partial file is removed; errors from that cleanup
            // are swallowed, so false is still returned.
            if (e instanceof IOException) {
                try {
                    deleteFile(path);
                } catch (Exception ignored) {
                }
            }
            return false;
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }
}
