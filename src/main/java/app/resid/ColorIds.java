package app.resid;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorIds {
    public static final int biz_post_graduate_color_efefef = 2131100990;
    public static final int biz_post_graduate_color_ffffff = 2131100991;
    public static final int color_base_text1 = 2131100406;
    public static final int color_base_text5 = 2131100410;
}
