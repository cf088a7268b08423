/*
 * Player control contract: the inherited PlaybackListener callbacks plus release.
 */
package app.player;

import mvp.PlaybackListener;

public interface PlayerController extends PlaybackListener {

    void release();
}
