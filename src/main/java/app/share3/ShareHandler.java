/*
 * Contract for share operations: building a URL from a domain, path and query; sharing text with a
 * link on a channel; and sharing a mini program with a title, a size and a filter value.
 */
package app.share3;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ShareHandler {

    String buildUrl(@NonNull String domain, @NonNull String path, @NonNull String query);

    void shareText(@NonNull Context context, @NonNull String channel, @NonNull String content, @NonNull String url);

    void shareMiniProgram(@NonNull Context context, @NonNull String channel, @NonNull String url,
                          @NonNull String title, @NonNull String url2, int width, int height, int filterSize);
}
