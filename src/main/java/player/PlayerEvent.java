package player;

/**
 * Posted on the app's event bus when another of the app's players starts: the lesson text stops
 * its own playback so that two players never sound at once.
 */
public class PlayerEvent {
}
