package app.download;

import java.io.File;

public class FileUtils {
    private static final char SEPARATOR_CHAR = File.separatorChar;
    private static char NORMALIZED_SEPARATOR;
    static {
        if (isWindowsSystem()) {
            NORMALIZED_SEPARATOR = '/';
        } else {
            NORMALIZED_SEPARATOR = '\\';
        }
    }

    /**
     * Returns the path up to the last separator, including that separator if requested.
     */
    private static String getPathInternal(String filename, boolean addTrailingSeparator) {
        if (filename == null) {
            return null;
        } else {
            int prefixLength = getPrefixLength(filename);
            if (prefixLength < 0) {
                return null;
            }

            // The prefix covers the whole name, e.g. "C:", or "~user" with length 6 for 5 chars.
            // getPrefix then adds the missing slash, giving "~user/".
            if (prefixLength >= filename.length()) {
                if (addTrailingSeparator) {
                    return getPrefix(filename);
                }
                return filename;
            }

            int index = lastSeparatorIndex(filename);
            // A name with no separator keeps only its prefix, e.g. "C:a.txt" gives "C:" and
            // "a.txt" gives "".
            if (index < 0) {
                return filename.substring(0, prefixLength);
            }

            // For C:\a\b.txt the last separator is at 4, so end is 5 and the result is C:\a\.
            int end = index + (addTrailingSeparator ? 1 : 0);
            return filename.substring(0, end);
        }
    }

    /**
     * Returns the path between the prefix and the last separator, extended by the given offset.
     */
    private static String getPathWithOffset(String filename, int addTrailingSeparator) {
        if (filename == null) {
            return null;
        } else {
            int prefixLength = getPrefixLength(filename);
            if (prefixLength < 0) {
                return null;
            } else {
                int index = lastSeparatorIndex(filename);
                // Leaves out the prefix. For "/a/b/c.txt" the prefix is 1 and the last separator
                // is 4, so offset 1 gives "a/b/". No separator gives "".
                if (prefixLength < filename.length() && index >= 0) {
                    return filename.substring(prefixLength, index + addTrailingSeparator);
                } else {
                    return "";
                }
            }
        }
    }

    public static String getPath(String filename) {
        return getPathInternal(filename, true);
    }

    public static String getFileName(String filename) {
        if (filename == null) {
            return null;
        } else {
            int index = lastSeparatorIndex(filename);
            // With no separator the index is -1 and the whole string is returned. A trailing
            // separator gives "".
            return filename.substring(index + 1);
        }
    }

    public static String getDirectoryPath(String filename) {
        // Offset 1 keeps the trailing separator. Prefixes such as "/" or C:\ are dropped.
        return getPathWithOffset(filename, 1);
    }

    public static String getPrefix(String filename) {
        if (filename == null) {
            return null;
        } else {
            int prefixLength = getPrefixLength(filename);
            if (prefixLength < 0) {
                return null;
            } else {
                // Only "~" and "~user" report a length one past the string. The slash they count
                // is appended here.
                if (prefixLength > filename.length()) {
                    return filename + "/";
                }

                return filename.substring(0, prefixLength);
            }
        }
    }

    /**
     * Returns the length of the filename prefix, such as <code>C:/</code> or <code>~/</code>.
     * <p>This method will handle a file in either Unix or Windows format.
     * <p>The prefix length includes the first slash in the full filename
     * if applicable. Thus, it is possible that the length returned is greater
     * than the length of the input string.
     * <pre>
     * Windows:
     * a\b\c.txt           --> ""          --> relative
     * \a\b\c.txt          --> "\"         --> current drive absolute
     * C:a\b\c.txt         --> "C:"        --> drive relative
     * C:\a\b\c.txt        --> "C:\"       --> absolute
     * \\server\a\b\c.txt  --> "\\server\" --> UNC
     *
     * Unix:
     * a/b/c.txt           --> ""          --> relative
     * ~/a/b/c.txt         --> "~/"        --> current user
     * ~                   --> "~/"        --> current user (slash added)
     * ~user/a/b/c.txt     --> "~user/"    --> named user
     * ~user               --> "~user/"    --> named user (slash added)
     * /a/b/c.txt          --> "/"         --> absolute
     * </pre>
     * <p>The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename  the filename to find the prefix in, null returns -1
     * @return the length of the prefix, -1 if invalid or null
     */
    public static int getPrefixLength(String filename) {
        if (filename == null) {
            return -1;
        } else {
            int len = filename.length();
            if (len == 0) {
                return 0;
            } else {
                char ch0 = filename.charAt(0);
                // A leading colon is invalid in both formats.
                if (ch0 == ':') {
                    return -1;
                } else if (len == 1) {
                    if (ch0 == '~') {
                        return 2;
                    } else {
                        return isSeparator(ch0) ? 1 : 0;
                    }
                } else {
                    int posUnix;
                    if (ch0 == '~') {
                        // 47 and 92 are the ASCII codes of '/' and '\'. The prefix ends after
                        // whichever comes first, e.g. "~user/a" gives 6.
                        posUnix = filename.indexOf(47, 1);
                        int posWindows = filename.indexOf(92, 1);
                        if (posUnix != -1 || posWindows != -1) {
                            posUnix = posUnix == -1 ? posWindows : posUnix;
                            posWindows = posWindows == -1 ? posUnix : posWindows;
                            return Math.min(posUnix, posWindows) + 1;
                        } else {
                            // "~user" with no separator gives len + 1, counting a slash that is
                            // not there.
                            return len + 1;
                        }
                    } else {
                        char ch1 = filename.charAt(1);
                        if (ch1 == ':') {
                            ch0 = Character.toUpperCase(ch0);
                            if (ch0 >= 'A' && ch0 <= 'Z') {
                                // C:\a gives 3, while "C:a" and "C:" give 2. A non-letter before
                                // the colon is invalid.
                                return len != 2 && isSeparator(filename.charAt(2)) ? 3 : 2;
                            } else {
                                return -1;
                            }
                        } else if (isSeparator(ch0) && isSeparator(ch1)) {
                            posUnix = filename.indexOf(47, 2);
                            int posWindows = filename.indexOf(92, 2);
                            // The UNC form needs a server name: \\server\a gives 9. A name like
                            // "///a", or one with no further separator, is invalid.
                            if ((posUnix != -1 || posWindows != -1) && posUnix != 2 && posWindows != 2) {
                                posUnix = posUnix == -1 ? posWindows : posUnix;
                                posWindows = posWindows == -1 ? posUnix : posWindows;
                                return Math.min(posUnix, posWindows) + 1;
                            } else {
                                return -1;
                            }
                        } else {
                            return isSeparator(ch0) ? 1 : 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the last directory separator character.
     * <p>
     * This method will handle a file in either Unix or Windows format.
     * The position of the last forward or backslash is returned.
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename  the filename to find the last path separator in, null returns -1
     * @return the index of the last separator character, or -1 if there
     * is no such character
     */
    public static int lastSeparatorIndex(String filename) {
        if (filename == null) {
            return -1;
        } else {
            int lastUnixPos = filename.lastIndexOf(47);
            int lastWindowsPos = filename.lastIndexOf(92);
            // Either separator counts, so in mixed a\b/c the result is 3.
            return Math.max(lastUnixPos, lastWindowsPos);
        }
    }

    private static boolean isSeparator(char ch) {
        return ch == '/' || ch == '\\';
    }

    static boolean isWindowsSystem() {
        // Based on File.separatorChar, which is '/' on Android, so this is false there.
        return SEPARATOR_CHAR == '\\';
    }
}
