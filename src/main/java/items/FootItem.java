package items;

/** The row after the lesson text: its listen-carefully button shows when the lesson offers it. */
public class FootItem {

    private final boolean carefulListenAvailable;

    public FootItem(boolean carefulListenAvailable) {
        this.carefulListenAvailable = carefulListenAvailable;
    }

    public boolean isCarefulListenAvailable() {
        return carefulListenAvailable;
    }
}
