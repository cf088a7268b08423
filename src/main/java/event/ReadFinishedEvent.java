package event;

/** Posted by the read-aloud record screen once the user's reading of an article has been saved. */
public class ReadFinishedEvent {
}
