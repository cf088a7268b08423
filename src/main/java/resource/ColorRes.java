package resource;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorRes {
    public static final int biz_pg_daily_paper_color_ffc652 = 2131100994;
    public static final int color_base_text5 = 2131100410;
}
