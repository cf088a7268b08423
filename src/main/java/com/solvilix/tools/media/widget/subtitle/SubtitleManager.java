package com.solvilix.tools.media.widget.subtitle;

import java.util.List;

/**
 * Finds the subtitle line shown at a playback position.
 */
public class SubtitleManager {

    private final List<Subtitle> subtitles;

    public SubtitleManager(List<Subtitle> subtitles) {
        this.subtitles = subtitles;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    /**
     * The line whose [startTime, endTime) holds the position in milliseconds, null between lines.
     */
    public Subtitle getSubtitleAt(long position) {
        if (subtitles == null) {
            return null;
        }
        for (Subtitle subtitle : subtitles) {
            if (position >= subtitle.startTime && position < subtitle.endTime) {
                return subtitle;
            }
        }
        return null;
    }
}
