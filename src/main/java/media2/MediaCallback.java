/*
 * Callback contract for media playback: progress, start, play state changes, next item, end and
 * failure.
 */
package media2;

public interface MediaCallback {

    void onProgress(long evoProgress, long videoProgress);

    void onStart(MediaSource mediaSource);

    void onPlayingChanged(boolean playing);

    void onNext(MediaSource next);

    void onEnd(MediaSource mediaSource);

    void onFailure(Throwable throwable);

}
