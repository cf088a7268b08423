package textstyle;

/** A reading theme's colours (a book skin part, or the default palette). */
public class TextStyle {
    public final String name;
    public int backgroundColor;
    public int textColor;
    public int secondaryTextColor;
    public int accentColor;

    public TextStyle(String name) {
        this.name = name;
    }
}
