/*
 * Receives the end of an advert sequence from AdvertSequence.
 */
package app.splash;

public interface SequenceListener {
    void onSequenceFinished();
}
