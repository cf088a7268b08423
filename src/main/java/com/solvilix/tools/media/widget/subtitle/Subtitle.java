package com.solvilix.tools.media.widget.subtitle;

/**
 * A subtitle line: text is the primary line, subText the secondary one, times in milliseconds.
 */
public class Subtitle extends SubtitleCue {

    public long startTime;

    public long endTime;
}
