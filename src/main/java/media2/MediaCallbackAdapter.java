/*
 * Implements every MediaCallback method with an empty body, so a listener can extend it and
 * override only the events it handles.
 */
package media2;

public class MediaCallbackAdapter implements MediaCallback {

    @Override
    public void onProgress(long evoProgress, long videoProgress) {

    }

    @Override
    public void onStart(MediaSource mediaSource) {

    }

    @Override
    public void onPlayingChanged(boolean playing) {

    }

    @Override
    public void onNext(MediaSource next) {

    }

    @Override
    public void onEnd(MediaSource mediaSource) {

    }

    @Override
    public void onFailure(Throwable throwable) {

    }

}
