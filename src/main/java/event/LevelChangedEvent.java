package event;

/** The lesson text's font-size level (0..4) changed. */
public class LevelChangedEvent {

    public final int level;

    public LevelChangedEvent(int level) {
        this.level = level;
    }
}
