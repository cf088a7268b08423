package af;

/**
 * Asks the lesson screen to switch to the tab of this type.
 */
public class TabSelectEvent {

    public final int type;

    public TabSelectEvent(int type) {
        this.type = type;
    }
}
