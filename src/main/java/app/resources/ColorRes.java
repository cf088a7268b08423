package app.resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorRes {
    public static final int color_base_text1 = 2131100406;
    public static final int color_base_text5 = 2131100410;
}
