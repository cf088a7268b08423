package util;

import android.net.Uri;

/**
 * Uri helpers for the web layer.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * The uri without every value of the query parameter key; the other parameters keep their
     * order.
     */
    public static Uri removeQueryParameter(Uri uri, String key) {
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build();
    }
}
