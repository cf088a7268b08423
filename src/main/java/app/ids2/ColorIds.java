package app.ids2;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorIds {
    public static final int biz_broadcast_color_21ba9b = 2131100989;
    public static final int color_666666 = 2131100281;
}
