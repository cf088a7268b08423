package commonres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorRes {
    public static final int color_28bea0 = 2131100181;
    public static final int color_37b_blue_169_blue = 2131100219;
    public static final int color_4ca_green_186_green = 2131100253;
    public static final int color_555_gray = 2131100267;
    public static final int color_c41_red = 2131100429;
}
