/*
 * Holds color resource ids as static final int constants. Java copies such constant values into
 * the classes that use them at compile time, so a changed value here takes effect only after those
 * callers are recompiled.
 */
package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorIds {
    public static final int biz_listen_learning_color_a7a7a7_797979 = 2131101020;
    public static final int biz_listen_learning_color_dfaf5e_d49845 = 2131101021;
    public static final int biz_pg_daily_paper_color_00aeb3 = 2131100992;
    public static final int biz_pg_daily_paper_color_f1f1f1 = 2131100993;
    /**
     * The same name with the same value also appears in resource.ColorRes, and color_222222 below
     * shares its value with resources.ColorIds. A change must be made in every copy.
     */
    public static final int biz_pg_daily_paper_color_ffc652 = 2131100994;
    public static final int biz_pg_daily_paper_color_ffffff = 2131100995;
    public static final int color_007aff = 2131101016;
    public static final int color_222222 = 2131100159;
    public static final int color_86c227 = 2131101018;
    public static final int color_d49845_to_b9863f = 2131101022;
    public static final int color_fe4c4c = 2131101019;
    public static final int color_ffa726_24p = 2131101023;
    public static final int cview_color_298_green_165_green = 2131100720;
    public static final int cview_tab_normal = 2131100723;
    public static final int cview_tab_selected = 2131100724;
}
