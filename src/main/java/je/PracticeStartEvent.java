package je;

/** Posted on the bus when the listen-carefully tab starts a practice (ListenPracticeActivity). */
public class PracticeStartEvent {
}
