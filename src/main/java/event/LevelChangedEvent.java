package event;

/** The lesson text's font-size level (0..4) changed. */
public class LevelChangedEvent {

    public final int level;

    public LevelChangedEvent(int level) {
        this.level = level;
    }

    /** The level as the step the lesson's tabs add to their text sizes. */
    public int getScale() {
        return level;
    }
}
