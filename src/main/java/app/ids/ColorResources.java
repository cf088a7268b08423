package app.ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorResources {
    public static final int biz_exam_training_color_2ba_green = 2131100987;
    public static final int biz_exam_training_color_fc1_orange = 2131100988;
    public static final int color_2ba_green_186_green = 2131100192;
    public static final int color_base_bg3 = 2131100392;
    public static final int color_base_text1 = 2131100406;
    public static final int color_base_text3 = 2131100408;
}
