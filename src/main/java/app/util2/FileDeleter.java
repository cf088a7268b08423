package app.util2;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import util.IoUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Path helpers accept both '/' and '\\' as separators on every platform, regardless of
 * File.separatorChar.
 */
public class FileDeleter {
    private static char separator;
    private static final char platformSeparator = File.separatorChar;

    static {
        // The chosen separator is the opposite of the platform one; nothing in this class reads it
        // afterwards.
        if (isWindows()) {
            separator = '/';
        } else {
            separator = '\\';
        }
    }

    public static void deleteRecursively(String str) {
        if (isExistingDirectory(str)) {
            File file = new File(str);
            // Files are deleted before the directory itself, because File.delete only removes an
            // empty directory; a failed delete of any child leaves the parent in place silently.
            File[] files = file.listFiles();
            for (File file2 : files != null ? files : new File[0]) {
                if (file2.isFile()) {
                    file2.delete();
                } else if (file2.isDirectory()) {
                    deleteRecursively(file2.getAbsolutePath());
                }
            }
            file.delete();
        }
    }

    /**
     * Unlike deleteRecursively, this empties the tree but keeps every directory, including the
     * root, and returns true even when deletes fail.
     */
    public static boolean deleteDirectory(String str) {
        if (!isExistingDirectory(str)) {
            return true;
        }
        File[] files = new File(str).listFiles();
        for (File file : files != null ? files : new File[0]) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirectory(file.getAbsolutePath());
            }
        }
        return true;
    }

    public static boolean deleteFile(String str) {
        // A path that is missing, blank or a directory counts as already deleted and yields true.
        if (!isExistingFile(str)) {
            return true;
        }
        return new File(str).delete();
    }

    /**
     * The second argument is added to the last separator index, so 1 keeps the trailing separator:
     * "C:\\a\\b.txt" gives "a\\", and the root "C:\\" is cut off.
     */
    private static String extractPath(String str, int i) {
        if (str == null) {
            return null;
        }
        int rootLength = getRootLength(str);
        if (rootLength < 0) {
            return null;
        }
        int lastSeparatorIndex = getLastSeparatorIndex(str);
        // With no separator after the root, or nothing after the root, the result is the empty
        // string, not null.
        if (rootLength < str.length() && lastSeparatorIndex >= 0) {
            return str.substring(rootLength, lastSeparatorIndex + i);
        }
        return "";
    }

    public static String getFileName(String str) {
        if (str == null) {
            return null;
        }
        // With no separator the index is -1, so the whole string is the name; a trailing separator
        // gives "".
        return str.substring(getLastSeparatorIndex(str) + 1);
    }

    public static String getFolderPath(String str) {
        return extractPath(str, 1);
    }

    // Length of the path's prefix (drive, UNC host or ~user part), or -1 if the path is invalid.
    public static int getRootLength(String str) {
        if (str == null) {
            return -1;
        }
        int length = str.length();
        if (length == 0) {
            return 0;
        }
        char charAt = str.charAt(0);
        if (charAt == ':') {
            return -1;
        }
        if (length == 1) {
            if (charAt == '~') {
                // A lone "~" reports 2, one past its length, as if an implied separator followed.
                return 2;
            }
            return isSeparator(charAt) ? 1 : 0;
        } else if (charAt == '~') {
            int indexOf = str.indexOf(47, 1);
            int indexOf2 = str.indexOf(92, 1);
            if (indexOf == -1 && indexOf2 == -1) {
                // "~user" with no separator likewise reports length + 1; callers that substring
                // with this value must handle it exceeding the string length.
                return length + 1;
            }
            if (indexOf == -1) {
                indexOf = indexOf2;
            }
            if (indexOf2 != -1) {
                indexOf = Math.min(indexOf, indexOf2);
            }
            return indexOf + 1;
        } else {
            char charAt2 = str.charAt(1);
            if (charAt2 == ':') {
                char upperCase = Character.toUpperCase(charAt);
                // "X:" needs an ASCII letter drive; "1:" is invalid. "C:\\x" gives 3, "C:x" gives
                // 2.
                if (upperCase < 'A' || upperCase > 'Z') {
                    return -1;
                }
                if (length != 2 && isSeparator(str.charAt(2))) {
                    return 3;
                }
                return 2;
            }
            if (isSeparator(charAt) && isSeparator(charAt2)) {
                int indexOf3 = str.indexOf(47, 2);
                int indexOf4 = str.indexOf(92, 2);
                // A UNC prefix needs a host: "\\\\" alone or "\\\\\\" (empty host) is invalid;
                // "\\\\host\\share" gives 7, the host plus its separator.
                if ((indexOf3 == -1 && indexOf4 == -1) || indexOf3 == 2 || indexOf4 == 2) {
                    return -1;
                }
                if (indexOf3 == -1) {
                    indexOf3 = indexOf4;
                }
                if (indexOf4 != -1) {
                    indexOf3 = Math.min(indexOf3, indexOf4);
                }
                return indexOf3 + 1;
            }
            return isSeparator(charAt) ? 1 : 0;
        }
    }

    public static int getLastSeparatorIndex(String str) {
        if (str == null) {
            return -1;
        }
        // Takes whichever separator kind occurs last, so mixed paths like "a/b\\c" work; -1 when
        // there is none.
        return Math.max(str.lastIndexOf(47), str.lastIndexOf(92));
    }

    private static boolean isExistingDirectory(String str) {
        // Blank input is treated as not existing rather than resolving to the working directory.
        if (StringUtils.isBlank(str)) {
            return false;
        }
        File file = new File(str);
        return file.exists() && file.isDirectory();
    }

    public static boolean isExistingFile(String str) {
        if (StringUtils.isBlank(str)) {
            return false;
        }
        File file = new File(str);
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

    public static String readFile(String str) {
        String str2 = null;
        char[] value;
        if (!isExistingFile(str)) {
            return null;
        }
        FileReader reader = null;
        try {
            StringBuilder sb = new StringBuilder("");
            // FileReader uses the platform default charset. On IOException the partial content is
            // dropped and null is returned.
            reader = new FileReader(str);
            value = new char[512];
            while (true) {
                int read = reader.read(value);
                if (read == -1) {
                    break;
                }
                sb.append(value, 0, read);
            }
            str2 = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return str2;
    }

    public static boolean writeFile(String str, String str2) {
        // An empty or blank content is refused, so this cannot be used to truncate a file to zero
        // length.
        if (StringUtils.isBlank(str2) || StringUtils.isBlank(str)) {
            return false;
        }
        Writer writer = null;
        try {
            writer = new FileWriter(str);
            writer.write(str2);
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // After an I/O failure the partly written file is removed so no truncated file
            // remains; errors from that delete are ignored.
            if (e instanceof IOException) {
                try {
                    deleteFile(str);
                } catch (Exception e2) {
                }
            }
            return false;
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }
}
