package baseres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorResIds {
    public static final int color_base_toolbar_bg = 2131100412;
}
