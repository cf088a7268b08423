package we;

/**
 * One tab of the lesson screen: its type (0 exercises, 1 text, 2 listen carefully, 4 vocabulary,
 * 5 speaking), the title shown on the tab and the name its clicks are tracked under.
 */
public class ReviewTab {

    private final int type;
    private final String title;
    private final String buttonName;

    public ReviewTab(int type, String title, String buttonName) {
        this.type = type;
        this.title = title;
        this.buttonName = buttonName;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonName() {
        return buttonName;
    }
}
