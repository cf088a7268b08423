/*
 * Declares registration of PlaybackControl listeners plus one separately set control.
 */
package list;

public interface PlaybackListenerRegistry {

    void addListener(PlaybackControl playback);

    void removeListener(PlaybackControl playback);

    void setControl(PlaybackControl control);
}
