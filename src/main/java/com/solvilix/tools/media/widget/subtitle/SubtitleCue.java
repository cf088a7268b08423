package com.solvilix.tools.media.widget.subtitle;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SubtitleCue {

    /**
     * Long.MIN_VALUE + 1 until a time is assigned. Times are in microseconds.
     */
    public long startTimeUs = -9223372036854775807L;

    public long endTimeUs = -9223372036854775807L;

    public CharSequence text;

    public CharSequence subText;
}
