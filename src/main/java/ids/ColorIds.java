package ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorIds {
    public static final int biz_broadcast_color_88cf4f = 2131101005;
    public static final int color_base_text2 = 2131100407;
    public static final int color_base_text3 = 2131100408;
}
