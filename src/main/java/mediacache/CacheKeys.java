package mediacache;

/** Names of cached media files. */
public final class CacheKeys {

    private CacheKeys() {
    }

    /** The cache file name of a media item known by its id. */
    public static String forId(String id) {
        return "media_" + id;
    }
}
