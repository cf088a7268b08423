package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorIds {
    public static final int biz_reading_color_212121_24p = 2131101030;
    public static final int biz_reading_color_212121_84p = 2131101031;
    public static final int biz_reading_color_base_theme = 2131101032;
    public static final int color_212121 = 2131100158;
    public static final int color_222222 = 2131100159;
    public static final int color_f3f6f9 = 2131100559;
    public static final int color_fdcb27 = 2131101033;
}
