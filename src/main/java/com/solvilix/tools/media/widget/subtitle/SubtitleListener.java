/*
 * Receives cue changes: setCue shows a cue and clear removes what is shown.
 */
package com.solvilix.tools.media.widget.subtitle;

public interface SubtitleListener {

    void setCue(SubtitleCue subtitleCue);

    void clear();
}
