/*
 * Walks a MediaSource's url list one entry at a time and forwards cache, naming and subtitle
 * queries to that source. Because index starts at -1, nextUrl must be called before currentUrl
 * returns anything but null.
 */
package app.player4;

import androidx.annotation.RestrictTo;

import com.solvilix.tools.media.widget.subtitle.CueSearcher;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;

import media2.MediaSource;

/**
 * 一个mediaItem可能会有多个uri，依次maybe播放
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MediaItemCursor {

    /**
     * With two urls, hasNextUrl is true at -1 and at 0. nextUrl returns url 0, then url 1, and a
     * third call moves index to 2 and returns null.
     */
    private int index = -1;
    private boolean cacheEnabled = false;

    private final MediaSource source;

    public MediaItemCursor(MediaSource source) {
        this.source = source;
    }

    /**
     * Out-of-range indexes, including the starting -1, give null instead of throwing.
     */
    private String urlAt(int i) {
        if (i < 0 || i >= source.getUrls().size()) {
            return null;
        }
        return source.getUrls().get(i);
    }

    public String getHeader() {
        return source.getUniqueId();
    }

    public SubtitleCue getSubtitleAt(long position) {
        CueSearcher subtitle = source.getSubtitle();
        if (subtitle == null) {
            return null;
        }
        // The position is scaled by 1000 before the lookup, so 1500 is searched as 1500000.
        return subtitle.findCue(position * 1000);
    }

    public String currentUrl() {
        return urlAt(index);
    }

    public MediaSource getMedia() {
        return source;
    }

    public String getCacheKey() {
        return source.getUniqueTag();
    }

    public String getCacheName() {
        return source.getMediaType();
    }

    public String getName() {
        return source.getAssetPath();
    }

    public boolean hasNextUrl() {
        int next = index + 1;
        return next >= 0 && next < source.getUrls().size();
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public String nextUrl() {
        return urlAt(++index);
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

}
