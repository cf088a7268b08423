/*
 * Holds one share request: the video URL plus an optional title and hashtag, exactly as the
 * constructor receives them.
 */
package app.share5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShareData {
    @NonNull
    public String url; // 视频地址
    @Nullable
    public String title; // 视频标题
    @Nullable
    public String hashTag; // 话题

    public ShareData(@NonNull String videoUrl, @Nullable String title, @Nullable String hashTag) {
        this.url = videoUrl;
        this.title = title;
        this.hashTag = hashTag;
    }
}
