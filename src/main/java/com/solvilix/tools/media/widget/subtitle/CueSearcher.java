/*
 * Finds the subtitle cue whose time span contains a given time in microseconds, using a binary
 * search over a list filled at construction. A comparator treats any overlap between two spans as
 * equal. findCue reuses one mutable key cue, setting both its start and end to the query time, so
 * a lookup allocates no new cue.
 */
package com.solvilix.tools.media.widget.subtitle;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CueSearcher {

    /**
     * Returns negative when the first cue ends before the second starts, positive when it starts
     * after the second ends, and zero when the spans overlap. The binary search gives correct
     * results only if the list is sorted by time and has no overlapping cues.
     */
    private static final Comparator<SubtitleCue> cueComparator =
            new Comparator<SubtitleCue>() {
                @Override
                public int compare(SubtitleCue first, SubtitleCue second) {
                    return first.endTimeUs < second.startTimeUs
                            ? -1
                            : (first.startTimeUs > second.endTimeUs ? 1 : 0);
                }
            };

    private final List<SubtitleCue> cues = new ArrayList<>();

    /**
     * Every findCue call writes into this one key, so calls on the same instance must not run at
     * the same time.
     */
    private final SubtitleCue searchKey = new SubtitleCue();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public CueSearcher(List<SubtitleCue> subCues) {
        this.cues.addAll(subCues);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public SubtitleCue findCue(long timeUs) {
        searchKey.startTimeUs = timeUs;
        searchKey.endTimeUs = timeUs;
        // A negative result means no cue covers timeUs, for example a time that falls between two
        // cues, and null is returned.
        int index = Collections.binarySearch(cues, searchKey, cueComparator);
        if (index >= 0 && index < cues.size()) {
            return cues.get(index);
        }
        return null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public List<SubtitleCue> getCues() {
        return cues;
    }
}
