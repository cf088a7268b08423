package app.resource.ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorIds {
    public static final int biz_pg_daily_paper_color_00aeb3 = 2131100992;
    public static final int biz_pg_daily_paper_color_f1f1f1 = 2131100993;
    public static final int biz_pg_daily_paper_color_ffc652 = 2131100994;
    public static final int biz_pg_daily_paper_color_ffffff = 2131100995;
    public static final int color_base_text1 = 2131100406;
    public static final int color_base_text2 = 2131100407;
}
