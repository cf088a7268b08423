package theme;

/**
 * Border and shadow colors of the audio bar's bubble in a reading theme.
 */
public class AudioTheme {
    public int borderColor;
    public int shadowColor;
}
