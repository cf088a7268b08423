package app.popup;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorIds {
    public static final int color_base_bg1 = 2131100390;
}
