/*
 * Declares start, pause, resume, finish and a running check for playback.
 */
package list;

public interface PlaybackControl {

    boolean isRunning();

    void pause();

    void resume();

    void finish();

    void start();
}
