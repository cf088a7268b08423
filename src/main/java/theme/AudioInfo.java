package theme;

/**
 * Colors of a book's audio bar: the background and the decoration that tints its icons.
 */
public class AudioInfo {
    public int backgroundColor;
    public int decorationColor;
}
