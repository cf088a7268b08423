package file;

import hash.HashUtils;

/** File names for cached files. */
public final class FileNames {
    private FileNames() {
    }

    /** A file name safe on any file system for a cache key (its MD5). */
    public static String fromKey(String key) {
        return HashUtils.md5(key);
    }
}
