package theme;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ThemeColors {
    public static final int color_base_text1 = 2131100406;
}
