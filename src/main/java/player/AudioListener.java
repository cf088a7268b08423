package player;

import audio.AudioItem;

/**
 * What the shared MediaPlayer tells the read-aloud record screen about the recording it plays: the
 * end, an item that has nothing to play, a stop before the end, and a playback failure.
 */
public interface AudioListener {
    void onComplete(AudioItem audioInfo);

    void onError(AudioItem audioItem);

    void onStop(AudioItem audioInfo);

    void onFailure(Throwable throwable);
}
