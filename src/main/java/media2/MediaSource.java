/*
 * Describes one playable item: an ordered list of URL strings plus id, tag, type, subtitle
 * searcher and extra data. The nested Builder collects the inputs and writes these private fields
 * directly in build. MediaSource itself exposes only getters.
 */
package media2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solvilix.tools.media.annotaions.Unique;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaSource {

    private final List<String> urls = new ArrayList();
    private String assetPath;
    private String uniqueId;
    private String mediaType;
    private Object extra;
    private com.solvilix.tools.media.widget.subtitle.CueSearcher subtitle;
    private String uniqueTag;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUniqueTag() {
        return uniqueTag;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public com.solvilix.tools.media.widget.subtitle.CueSearcher getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes this source.
     */
    public List<String> getUrls() {
        return urls;
    }

    public static class Builder {

        private String assetPath;
        private String filePath;
        private final List<String> urls = new ArrayList();
        private String overrideMediaType;
        private String mediaType = "default";
        private String uniqueId;
        private Object extra = null;
        private com.solvilix.tools.media.widget.subtitle.CueSearcher subtitle;
        private String uniqueTag;

        public Builder setAssetPath(String assetPath) {
            this.assetPath = assetPath;
            return this;
        }

        public MediaSource build() {
            MediaSource source = new MediaSource();
            source.subtitle = subtitle;
            source.uniqueTag = uniqueTag;
            source.uniqueId = uniqueId;
            if (!TextUtils.isEmpty(assetPath)) {
                source.urls.add(Uri.parse("file:///android_asset/" + assetPath).toString());
            }
            if (!TextUtils.isEmpty(filePath)) {
                source.urls.add(Uri.fromFile(new File(filePath)).toString());
            }
            // Empty added URLs are skipped. Duplicates, whether among the added URLs or of the
            // asset and file entries, are dropped, and the first occurrence is kept.
            for (String url : urls) {
                if (!TextUtils.isEmpty(url) && !source.urls.contains(url)) {
                    source.urls.add(url);
                }
            }
            if (!TextUtils.isEmpty(overrideMediaType)) {
                source.mediaType = overrideMediaType;
            }
            source.assetPath = mediaType;
            source.extra = extra;
            return source;
        }

        public Builder setUnique(@Unique String uniqueId, @Unique String tag) {
            this.uniqueId = uniqueId;
            this.uniqueTag = tag;
            return this;
        }

        public Builder setFile(File file) {
            // Stores the absolute path, so a relative File is resolved against the working
            // directory at this call rather than in build.
            return setFilePath(file.getAbsolutePath());
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setMediaType(@NonNull String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public Builder addUrl(String url) {
            // Null or empty values are kept here and only skipped by build.
            urls.add(url);
            return this;
        }

        public Builder addUrls(List<String> urls) {
            // Appends in the given order; build does the filtering, not this method.
            this.urls.addAll(urls);
            return this;
        }
    }

}
