/*
 * Mutable subtitle entry: start and end times in microseconds, unset until assigned, plus a main
 * text and a secondary text that goes on a second line when both are shown.
 */
package com.solvilix.tools.media.widget.subtitle;

import androidx.annotation.RestrictTo;

import com.google.android.exoplayer2.C;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SubtitleCue {

    public long startTimeUs = C.TIME_UNSET;

    public long endTimeUs = C.TIME_UNSET;

    public CharSequence text;

    public CharSequence subText;
}
