package law;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorRes {
    public static final int biz_law_color_28bea0_28bea0 = 2131099856;
}
