package app.player;

import media.PlaybackListener;

public interface PlayerController extends PlaybackListener {

    void release();
}
