package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorRes {
    public static final int biz_exam_plan_color_21ba9b = 2131101024;
    public static final int color_base_bg3 = 2131100392;
    public static final int color_base_text1 = 2131100406;
}
